/*
 * Describes one invoice row in an upload: number and code, an Integer status, drawing date, buyer
 * and seller names and tax numbers, three amounts as strings and a business number. Each fluent
 * method assigns its field and returns this, so an item is built as new
 * MsInvoiceUploadRequestItem().invoiceNo(a).invoiceCode(b). Lombok also generates plain getters
 * and setters.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 上传的单张发票
 */
@Data
public class MsInvoiceUploadRequestItem {

    private String invoiceNo;

    private String invoiceCode;

    private Integer status;

    private String paperDrewDate;

    private String purchaserName;

    private String purchaserTaxNo;

    private String sellerName;

    private String sellerTaxNo;

    /**
     * The three amounts are strings and are not checked against each other here. For example,
     * taxAmount "13.00" and amountWithoutTax "100.00" only match amountWithTax "113.00" if the
     * caller supplies them that way.
     */
    private String taxAmount;

    private String amountWithTax;

    private String amountWithoutTax;

    private String businessNo;

    /**
     * The fluent setters accept null and do no trimming or format check, so passing null
     * overwrites any earlier value.
     */
    public MsInvoiceUploadRequestItem invoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
        return this;
    }

    public MsInvoiceUploadRequestItem invoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
        return this;
    }

    public MsInvoiceUploadRequestItem status(Integer status) {
        this.status = status;
        return this;
    }

    public MsInvoiceUploadRequestItem paperDrewDate(String paperDrewDate) {
        this.paperDrewDate = paperDrewDate;
        return this;
    }

    public MsInvoiceUploadRequestItem purchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
        return this;
    }

    public MsInvoiceUploadRequestItem purchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
        return this;
    }

    public MsInvoiceUploadRequestItem sellerName(String sellerName) {
        this.sellerName = sellerName;
        return this;
    }

    public MsInvoiceUploadRequestItem sellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
        return this;
    }

    public MsInvoiceUploadRequestItem taxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
        return this;
    }

    public MsInvoiceUploadRequestItem amountWithTax(String amountWithTax) {
        this.amountWithTax = amountWithTax;
        return this;
    }

    public MsInvoiceUploadRequestItem amountWithoutTax(String amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
        return this;
    }

    public MsInvoiceUploadRequestItem businessNo(String businessNo) {
        this.businessNo = businessNo;
        return this;
    }
}
