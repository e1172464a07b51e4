/*
 * Names one group of tax types, 房产税 and 城镇土地使用税, as a set built once in the constructor;
 * getTaxTypes hands out that set, and it cannot be changed.
 */
package kd.taxc.tsate.business.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * @descripition 财产行为税拆分申报的税种组
 */
public enum CcxwsSplitTypeEnums {

    /**
     * 房产税和城镇土地使用税
     */
    CZFZTDS("房产税", "城镇土地使用税");

    private final Set<String> taxTypes;

    CcxwsSplitTypeEnums(String... taxTypes) {
        this.taxTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(taxTypes)));
    }

    public Set<String> getTaxTypes() {
        return taxTypes;
    }
}
