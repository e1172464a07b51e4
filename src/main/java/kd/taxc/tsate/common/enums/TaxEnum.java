/*
 * Lists the property and behaviour tax types by their Chinese names. valueOfName scans them in
 * order and returns null for a name not listed, such as 增值税.
 */
package kd.taxc.tsate.common.enums;

/**
 * @descripition 财产和行为税税种
 */
public enum TaxEnum {

    FCS("房产税"),
    CZTDSYS("城镇土地使用税"),
    YHS("印花税"),
    CCS("车船税"),
    GDZYS("耕地占用税"),
    ZYS("资源税"),
    TDZZS("土地增值税"),
    QS("契税"),
    HJBHS("环境保护税"),
    YYS("烟叶税");

    private final String name;

    TaxEnum(String name) {
        this.name = name;
    }

    /**
     * 根据税种名称获取税种，未找到时返回 null
     */
    public static TaxEnum valueOfName(String name) {
        for (TaxEnum tax : values()) {
            if (tax.name.equals(name)) {
                return tax;
            }
        }
        return null;
    }
}
