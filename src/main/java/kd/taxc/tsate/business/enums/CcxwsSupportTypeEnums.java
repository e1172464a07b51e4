/*
 * Maps a count of tax types on a declaration to the tax types allowed at that count. SINGLE (1)
 * allows any of the three types and DOUBLE (2) allows only 房产税 and 城镇土地使用税. SUPPORT uses -1, which
 * no set size can equal, to list every supported type.
 */
package kd.taxc.tsate.business.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * @descripition 财产行为税直连申报支持的税种，按申报表税种个数划分
 */
public enum CcxwsSupportTypeEnums {

    /**
     * 支持直连申报的税种
     */
    SUPPORT(-1, "房产税", "城镇土地使用税", "印花税"),
    /**
     * 单税种申报
     */
    SINGLE(1, "房产税", "城镇土地使用税", "印花税"),
    /**
     * 可同时申报的两个税种
     */
    DOUBLE(2, "房产税", "城镇土地使用税");

    private final int size;
    private final Set<String> taxTypes;

    CcxwsSupportTypeEnums(int size, String... taxTypes) {
        this.size = size;
        this.taxTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(taxTypes)));
    }

    /**
     * Takes the first constant in declared order whose size matches, so 2 gives the 房产税/城镇土地使用税
     * set and 0 or 3 give an empty set.
     */
    public static Set<String> getSupportTaxTypeBySize(int size) {
        for (CcxwsSupportTypeEnums type : values()) {
            if (type.size == size) {
                return type.taxTypes;
            }
        }
        return Collections.emptySet();
    }
}
