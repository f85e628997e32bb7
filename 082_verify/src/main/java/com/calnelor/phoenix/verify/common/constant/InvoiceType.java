/*
 * Invoice kinds keyed by short string codes, each with a display message; toString returns the
 * code, so string concatenation yields "ce" rather than the constant name.
 */
package com.calnelor.phoenix.verify.common.constant;

public enum InvoiceType {

    SPECIAL_INVOICE("s", "增值税专用发票"),
    GENERAL_INVOICE("c", "增值税普通发票"),
    ELECTRONIC_GENERAL_INVOICE("ce", "增值税电子普通发票"),
    ROLL_GENERAL_INVOICE("ju", "增值税普通发票(卷票)"),
    TOLL_GENERAL_INVOICE("ct", "通行费增值税电子普通发票"),
    VEHICLE_INVOICE("v", "机动车统一销售发票"),
    /**
     * INVALID_INVOICE, with code "0000", is the one constant left out of
     * VryConstant.INVOICE_TYPES.
     */
    INVALID_INVOICE("0000", "无效的发票类型");

    private String code;
    private String message;

    private InvoiceType(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String toString() {
        return this.code();
    }

    public String code() {
        return this.code;
    }

    public String message() {
        return this.message;
    }
}
