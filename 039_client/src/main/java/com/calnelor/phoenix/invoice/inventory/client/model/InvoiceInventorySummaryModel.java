package com.calnelor.phoenix.invoice.inventory.client.model;

import lombok.Data;

/**
 * 一类发票库存的数量: status, its name and the count
 */
@Data
public class InvoiceInventorySummaryModel {

    private Integer status;

    private String name;

    private Integer totalCount;
}
