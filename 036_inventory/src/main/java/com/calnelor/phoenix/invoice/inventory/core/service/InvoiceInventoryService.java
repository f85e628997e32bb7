package com.calnelor.phoenix.invoice.inventory.core.service;

import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryByConditionRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryCountByConditionRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventorySummaryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventoryByPageRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventorySummaryRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * 发票库存服务
 */
public interface InvoiceInventoryService {

    /**
     * 分页查询发票库存
     */
    InvoiceInventoryResponse queryInvoiceInventoryByPage(QueryInvoiceInventoryByPageRequest queryInvoiceInventoryByPageRequest);

    /**
     * 分类查询发票库存数量
     */
    InvoiceInventorySummaryResponse queryInvoiceInventorySummary(QueryInvoiceInventorySummaryRequest queryInvoiceInventorySummaryRequest);

    /**
     * 查询待导出发票库存
     */
    InvoiceInventoryResponse exportInvoiceInventoryByCondition(ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest);

    /**
     * 查询待导出发票库存数量
     */
    Response exportInvoiceInventoryCountByCondition(ExportInvoiceInventoryCountByConditionRequest exportInvoiceInventoryCountByConditionRequest);

    /**
     * 从税控设备同步发票库存
     */
    void syncInvoiceInventoryFromTaxDevice();
}
