/*
 * Two-digit item type codes with Chinese labels; unlike its neighbours it does not implement
 * ValueEnum, so the code is read through value().
 */
package com.calnelor.phoenix.seller.openapi.enums;

public enum ItemTypeCode {

    _01("01", "成品油"),
    _02("02", "稀土"),
    _03("03", "建筑服务"),
    _04("04", "货物运输服务"),
    _05("05", "不动产销售"),
    _06("06", "不动产经营租赁服务"),
    _12("12", "农产品");

    private final String value;
    private final String desc;

    ItemTypeCode(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String value() {
        return value;
    }

    public String getDescription() {
        return desc;
    }

}
