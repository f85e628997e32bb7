/*
 * A field left blank adds no filter in InvoiceInventoryManager's page query.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import lombok.Data;

/**
 * 发票库存的筛选条件
 */
@Data
public class InventoryFilterCondition {

    private String companyTaxNo;

    private String deviceUn;

    private String invoiceType;
}
