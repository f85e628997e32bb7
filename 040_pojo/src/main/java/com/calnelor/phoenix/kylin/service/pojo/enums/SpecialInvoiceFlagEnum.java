/*
 * Maps two-digit special industry invoice codes to their Chinese industry names; the static
 * finders resolve a constant from either the code or the name and return UNKNOWN when nothing
 * matches.
 */
package com.calnelor.phoenix.kylin.service.pojo.enums;

/**
 * 特殊行业发票枚举
 */
public enum SpecialInvoiceFlagEnum {
    UNKNOWN("unknown","未知特殊行业标签"),
    _03("03","建筑服务"),
    _04("04","货物运输服务"),
    _05("05","不动产销售"),
    _06("06","不动产经营租赁服务")
    ;

    /**
     * Held as a zero-padded string, so lookups must pass "03" rather than "3".
     */
    private String specialInvoiceCode;
    private String specialInvoiceDesc;

    SpecialInvoiceFlagEnum(String specialInvoiceCode, String specialInvoiceDesc){
        this.specialInvoiceCode = specialInvoiceCode;
        this.specialInvoiceDesc = specialInvoiceDesc;
    }

    public String getSpecialInvoiceCode() {
        return specialInvoiceCode;
    }

    public void setSpecialInvoiceCode(String specialInvoiceCode) {
        this.specialInvoiceCode = specialInvoiceCode;
    }

    public String getSpecialInvoiceDesc() {
        return specialInvoiceDesc;
    }

    public void setSpecialInvoiceDesc(String specialInvoiceDesc) {
        this.specialInvoiceDesc = specialInvoiceDesc;
    }

    /**
     * Matches on the industry code: "05" gives _05, while "07" or a null input gives UNKNOWN
     * because none of the literal codes equals them.
     */
    public static SpecialInvoiceFlagEnum getSourceClassEnumByClassCode(String specialBusinessCode){
        for(SpecialInvoiceFlagEnum specialInvoiceFlagEnum : SpecialInvoiceFlagEnum.values()){
            if(specialInvoiceFlagEnum.getSpecialInvoiceCode().equals(specialBusinessCode)){
                return specialInvoiceFlagEnum;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the exact description text, so "建筑服务" gives _03 and any other string gives UNKNOWN.
     */
    public static SpecialInvoiceFlagEnum getSourceClassEnumByClassDesc(String specialInvoiceDesc){
        for(SpecialInvoiceFlagEnum specialInvoiceFlagEnum : SpecialInvoiceFlagEnum.values()){
            if(specialInvoiceFlagEnum.getSpecialInvoiceDesc().equals(specialInvoiceDesc)){
                return specialInvoiceFlagEnum;
            }
        }
        return UNKNOWN;
    }
}
