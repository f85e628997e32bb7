package com.calnelor.phoenix.invoice.inventory.repository.model;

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

    private String companyTaxNo;

    private String deviceUn;

    private String invoiceType;

    private Integer invoiceNum;

    private Integer status;
}
