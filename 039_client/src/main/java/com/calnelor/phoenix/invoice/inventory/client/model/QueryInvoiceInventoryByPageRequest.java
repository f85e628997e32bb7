/*
 * pageNo counts from 1: in the service test, pageNo 2 with pageSize 1 returns the second matching
 * row.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import lombok.Data;

/**
 * 分页查询发票库存的请求
 */
@Data
public class QueryInvoiceInventoryByPageRequest {

    private InventoryFilterCondition conditions;

    private Integer pageNo;

    private Integer pageSize;

    private Long groupId;

    private Integer userRole;
}
