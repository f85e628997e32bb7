/*
 * One invoice's outcome in a batch: number, code, success flag and remark.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 批量处理中一张发票的结果.
 */
@Data
public class InvoiceResponseItem {

    private String invoiceNo;
    private String invoiceCode;
    /**
     * A boxed Boolean, so it stays null until set, and Lombok names its getter getIsSuccess.
     */
    private Boolean isSuccess;
    private String remark;

    /**
     * Each setter returns this, so an item can be built as new
     * InvoiceResponseItem().invoiceNo(no).invoiceCode(code).isSuccess(false).remark(why).
     */
    public InvoiceResponseItem invoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
        return this;
    }

    public InvoiceResponseItem invoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
        return this;
    }

    public InvoiceResponseItem isSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
        return this;
    }

    public InvoiceResponseItem remark(String remark) {
        this.remark = remark;
        return this;
    }
}
