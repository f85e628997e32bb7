package com.calnelor.phoenix.invoice.inventory.client.model;

import lombok.Data;

/**
 * 一台设备的发票库存
 */
@Data
public class InvoiceInventoryModel {

    private String deviceUn;

    private Integer invoiceNum;
}
