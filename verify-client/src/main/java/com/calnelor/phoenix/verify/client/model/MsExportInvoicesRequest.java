/*
 * Body of exportInvoices: the invoices by id and the layout.
 */
package com.calnelor.phoenix.verify.client.model;

import java.util.List;

import lombok.Data;

/**
 * 导出发票请求: exportType 0 列表格式, 1 打印格式.
 */
@Data
public class MsExportInvoicesRequest {

    private List<Long> invoiceIds;

    private Integer exportType;

    /**
     * Spelled groupid, so its JSON key is groupid, not groupId as in the batch and import
     * requests.
     */
    private Long groupid;

    private Long operatorId;

    private String operatorName;
}
