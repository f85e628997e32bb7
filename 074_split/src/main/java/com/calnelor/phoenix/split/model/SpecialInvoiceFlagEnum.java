/*
 * Enumerates special invoice kinds, each with a string code from "0" to "9" and a Chinese label.
 * DEFAULT has code "0" and an empty label.
 */
package com.calnelor.phoenix.split.model;

/**
 * description: 特殊票种标识
 */
public enum SpecialInvoiceFlagEnum {
    /** 默认 **/
    DEFAULT("0", ""),
    /** 通行费 **/
    TOLL("1", "通行费"),
    /** 成品油 **/
    OIL("2", "成品油"),
    /** 区块链发票 **/
    CHAIN("3", "区块链发票"),
    /** 机动车专票 **/
    VEHICLE("4", "机动车专票"),
    /** 建筑服务 **/
    BUILDING("5", "建筑服务"),
    /** 货物运输服务 **/
    CARGO_TRANSPORT("6", "货物运输服务"),
    /** 不动产销售 **/
    PROPERTY_SALE("7", "不动产销售"),
    /** 不动产经营租赁服务 **/
    PROPERTY_RENT("8", "不动产经营租凭服务"),
    /** 矿产品 **/
    MINERALS("9", "矿产品");


    /**
     * Only getters are shown and there is no lookup by code, so callers compare against getValue
     * themselves.
     */
    private String value;

    private String description;

    SpecialInvoiceFlagEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
