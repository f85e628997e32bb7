package com.calnelor.phoenix.invoice.inventory.repository.model;

import java.util.Date;

import lombok.Data;

/**
 * 表 inv_invoice_inventory: 一台税控设备的一种发票的库存
 */
@Data
public class InvInvoiceInventoryEntity {

    /**
     * Column id, under the name the models it is copied into (InvoiceInventoryModel, InvoiceInventoryExportData) read it.
     */
    private Long invoiceInventoryId;

    private Long groupId;

    private String companyName;

    private String companyTaxNo;

    private String deviceUn;

    private String deviceNo;

    private String invoiceType;

    private Integer invoiceNum;

    private String startNo;

    private String endNo;

    private String nextInvoiceCode;

    private String nextInvoiceNo;

    private Integer status;

    private String inventoryOrigin;

    private String applyUserName;

    private Date applyDate;
}
