/*
 * Extends the invoice row with its list of item rows, so one object carries an invoice's header
 * fields and its lines. The list stays null until set.
 */
package com.calnelor.phoenix.verify.bean;

import com.calnelor.phoenix.verify.repository.model.VryInvoiceEntity;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceItemEntity;

import java.util.List;

/**
 * 发票主信息及其明细（InvoiceDetailDaoExt.selectByPrimaryKey）.
 */
public class InvoiceDetailEntity extends VryInvoiceEntity {

    private List<VryInvoiceItemEntity> vryInvoiceItems;

    public List<VryInvoiceItemEntity> getVryInvoiceItems() {
        return vryInvoiceItems;
    }

    public void setVryInvoiceItems(List<VryInvoiceItemEntity> vryInvoiceItems) {
        this.vryInvoiceItems = vryInvoiceItems;
    }
}
