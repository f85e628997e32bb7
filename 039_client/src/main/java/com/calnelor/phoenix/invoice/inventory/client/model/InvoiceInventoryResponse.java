/*
 * In the service tests, code 1 marks success and 0 a refused request, with result then null.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import lombok.Data;

/**
 * 发票库存查询的统一返回
 */
@Data
public class InvoiceInventoryResponse {

    private Integer code;

    private String message;

    private InvoiceInventoryInfo result;
}
