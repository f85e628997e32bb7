package com.calnelor.phoenix.verify.app.model;

import java.util.List;

import lombok.Data;

/**
 * 导出发票请求: the chosen invoices, or all of them.
 */
@Data
public class ExportInvoicesRequest {

    /** 发票id */
    private List<Long> invoiceIds;

    /** 导出方式 */
    private Integer exportType;
}
