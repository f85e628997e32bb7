package com.calnelor.phoenix.collaborative.dto;

import com.calnelor.phoenix.collaborative.repository.model.InvSellerInvoiceEntity;

/**
 * 发票信息: the invoice row with its red status, the red flag as a number (0 when it is none).
 */
public class InvoiceInfo extends InvSellerInvoiceEntity {

    private Integer redStatus;

    public Integer getRedStatus() {
        return redStatus;
    }

    public void setRedStatus(Integer redStatus) {
        this.redStatus = redStatus;
    }
}
