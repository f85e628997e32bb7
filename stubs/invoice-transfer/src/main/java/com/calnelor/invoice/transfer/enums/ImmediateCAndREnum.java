// Stand-in for the maker's invoice transfer library (not served): kinds of immediate levy and refund (即征即退), written from its callers.
package com.calnelor.invoice.transfer.enums;

public enum ImmediateCAndREnum {

    SOFTWARE("软件产品"),
    RESOURCE_RECYCLING("资源综合利用产品"),
    PIPELINE_TRANSPORT("管道运输服务"),
    FINANCE_LEASE("有形动产融资租赁服务"),
    SALE_AND_LEASEBACK("有形动产融资性售后回租服务"),
    NEW_WALL_MATERIAL("新型墙体材料"),
    WIND_POWER("风力发电产品"),
    PHOTOVOLTAIC_POWER("光伏发电产品"),
    ANIMATION_SOFTWARE("动漫软件产品"),
    AIRCRAFT_REPAIR("飞机维修劳务"),
    GOLD("黄金"),
    PLATINUM("铂金");

    private final String desc;

    ImmediateCAndREnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The kind named in a policy text, or null. The longest name wins, so "动漫软件产品" is not
     * read as "软件产品".
     */
    public static ImmediateCAndREnum in(String taxPreCon) {
        ImmediateCAndREnum found = null;
        for (ImmediateCAndREnum value : values()) {
            if (taxPreCon.contains(value.desc) && (found == null || value.desc.length() > found.desc.length())) {
                found = value;
            }
        }
        return found;
    }
}
