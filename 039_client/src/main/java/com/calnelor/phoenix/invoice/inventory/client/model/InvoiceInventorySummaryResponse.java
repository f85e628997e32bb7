/*
 * In the service tests, result holds one entry per status, each with its name and row count.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import java.util.List;
import lombok.Data;

/**
 * 发票库存分类汇总的统一返回
 */
@Data
public class InvoiceInventorySummaryResponse {

    private Integer code;

    private String message;

    private List<InvoiceInventorySummaryModel> result;
}
