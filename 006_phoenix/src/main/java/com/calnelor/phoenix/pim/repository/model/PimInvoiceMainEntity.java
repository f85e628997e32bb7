/*
 * Invoice main entity: purchaser group, invoice number and code, paper draw date, two integer
 * status codes and the update time, each a plain property.
 */
package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

import java.util.Date;

/**
 * 发票池发票主信息（旧发票池）（表 pim_invoice_main），主键 id 在 BaseEntity。
 */
public class PimInvoiceMainEntity extends BaseEntity {

    /**
     * Matched by PimInvoiceMainExample.andPurchaserGroupIdEqualTo.
     */
    private Long purchaserGroupId;

    private String invoiceNo;

    private String invoiceCode;

    /**
     * Kept as text, so the example's andPaperDrewDateBetween takes String bounds rather than Date
     * values.
     */
    private String paperDrewDate;

    /**
     * Filtered with andStatusNotEqualTo, and authStatus with andAuthStatusEqualTo; both are boxed
     * and may be null.
     */
    private Integer status;

    private Integer authStatus;

    /**
     * A java.util.Date, matched by andUpdateTimeBetween with two Date bounds.
     */
    private Date updateTime;

    public Long getPurchaserGroupId() {
        return purchaserGroupId;
    }

    public void setPurchaserGroupId(Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getPaperDrewDate() {
        return paperDrewDate;
    }

    public void setPaperDrewDate(String paperDrewDate) {
        this.paperDrewDate = paperDrewDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
