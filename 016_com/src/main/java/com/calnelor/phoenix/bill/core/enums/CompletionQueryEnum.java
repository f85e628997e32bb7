/*
 * Lists the four keys a conditional query can be made by, each holding a code string and a Chinese
 * label.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 条件查询 枚举
 */
public enum CompletionQueryEnum {

    /**
     * 公司编号
     */
    COMPANY_NO("COMPANY_NO","公司编号"),

    /**
     * 公司税号
     */
    COMPANY_TAX_NO("COMPANY_TAX_NO","公司税号"),

    /**
     * 客商编号
     */
    MERCHANT_NO("MERCHANT_NO","客商编号"),

    /**
     * 商品税转码
     */
    TAX_CONVERT_NO("TAX_CONVERT_NO", "商品税转码");


    /**
     * Each code is spelled the same as its constant's name, so getValue() and name() return equal
     * strings.
     */
    private String value;

    private String description;

    CompletionQueryEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue(){
        return this.value;
    }

    public String getDescription(){
        return this.description;
    }


}
