/*
 * Exposes the invoice inventory client API over REST and hands each call to
 * InvoiceInventoryService, which holds all query and export logic. Paged, summary, count and
 * scheduler queries return the service's response unchanged. The condition export is the one
 * reshaping step: it turns the service's inventory models into export rows inside a generic
 * Response. Reset is answered here without calling the service at all.
 */
package com.calnelor.phoenix.invoice.inventory.service.controller;

import com.calnelor.phoenix.invoice.inventory.client.api.InvoiceInventoryApi;
import com.calnelor.phoenix.invoice.inventory.client.client.MsInvoiceInventoryApi;
import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryByConditionRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryCountByConditionRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryExportData;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryExportResult;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryModel;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventorySummaryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventoryByPageRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventorySummaryRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.ResetInventoryModel;
import com.calnelor.phoenix.invoice.inventory.core.service.InvoiceInventoryService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsInvoiceInventoryApi
public class InvoiceInventoryApiController implements InvoiceInventoryApi {

    /**
     * Every query and export method delegates to this service, so its results and status codes
     * reach callers as the service builds them.
     */
    private InvoiceInventoryService invoiceInventoryService;

    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Constructor injection lets Spring supply both collaborators before any request method runs.
     */
    @Autowired
    public InvoiceInventoryApiController(
        InvoiceInventoryService invoiceInventoryService,
        UserInfoHolder<UserInfo> userInfoHolder) {
        this.invoiceInventoryService = invoiceInventoryService;
        this.userInfoHolder = userInfoHolder;
    }

    @Override
    public InvoiceInventoryResponse queryInvoiceInventoryByPage(
        @ApiParam(value = "分页查询发票库存") @RequestBody QueryInvoiceInventoryByPageRequest queryInvoiceInventoryByPageRequest) {
        // Paging and filtering happen in the service, and its response object goes back to the
        // caller as is.
        return invoiceInventoryService
            .queryInvoiceInventoryByPage(queryInvoiceInventoryByPageRequest);

    }

    @Override
    public InvoiceInventorySummaryResponse queryInvoiceInventorySummary(
        @ApiParam(value = "分类查询发票库存数量") @RequestBody QueryInvoiceInventorySummaryRequest queryInvoiceInventorySummaryRequest) {
        // The summary request and its response pass through untouched.
        return invoiceInventoryService.queryInvoiceInventorySummary(queryInvoiceInventorySummaryRequest);
    }

    @Override
    public Response<InvoiceInventoryExportResult> exportInvoiceInventoryByCondition(
        @ApiParam(value = "查询待导出发票库存") @RequestBody ExportInvoiceInventoryByConditionRequest exportInvoiceInventoryByConditionRequest) {
        // The export reuses the service's model response shape, which this method then converts
        // for the client contract.
        InvoiceInventoryResponse invoiceInventoryResponse = invoiceInventoryService
            .exportInvoiceInventoryByCondition(exportInvoiceInventoryByConditionRequest);
        // The client API carries the rows as export data in a Response: each model is copied over.
        InvoiceInventoryExportResult invoiceInventoryExportResult = null;
        // When the service returns no result, the export payload stays null, but the code and
        // message are still passed on below.
        if (invoiceInventoryResponse.getResult() != null) {
            invoiceInventoryExportResult = new InvoiceInventoryExportResult();
            // One export row is built for each model, in list order, so three models give three
            // rows in the same sequence.
            for (InvoiceInventoryModel invoiceInventoryModel : invoiceInventoryResponse.getResult().getInvoiceInventoryModelList()) {
                InvoiceInventoryExportData invoiceInventoryExportData = new InvoiceInventoryExportData();
                // Spring copies only properties whose names and types match on both beans, and
                // fields with no counterpart keep their defaults.
                BeanUtils.copyProperties(invoiceInventoryModel, invoiceInventoryExportData);
                // Rows reach the result only through the list returned by
                // getInventoryExportDataList, so that getter must hand back the result's own
                // mutable list.
                invoiceInventoryExportResult.getInventoryExportDataList().add(invoiceInventoryExportData);
            }
        }
        // The service's code and message carry over unchanged, so a failed export still reports
        // the service's status.
        return Response.from(invoiceInventoryResponse.getCode(), invoiceInventoryResponse.getMessage(), invoiceInventoryExportResult);
    }

    @Override
    public Response exportInvoiceInventoryCountByCondition(
        @ApiParam(value = "查询待导出发票库存数量") @RequestBody ExportInvoiceInventoryCountByConditionRequest exportInvoiceInventoryCountByConditionRequest) {
        // The count result is returned as the service builds it, with no conversion.
        return invoiceInventoryService.exportInvoiceInventoryCountByCondition(exportInvoiceInventoryCountByConditionRequest);
    }

    /**
     * The scheduler sends a page request without page bounds: it gets every row of the conditions.
     */
    @Override
    public InvoiceInventoryResponse queryInvoiceInventoryForScheduler(
        @ApiParam(value = "定时任务查询发票库存") @RequestBody QueryInvoiceInventoryByPageRequest queryInvoiceInventoryByPageRequest) {
        // This calls the same service method as the paged query, so any difference between
        // scheduler and paged results comes only from the request contents.
        return invoiceInventoryService.queryInvoiceInventoryByPage(queryInvoiceInventoryByPageRequest);
    }

    /**
     * This version of the service keeps no reset of inventory quantities: the call is refused.
     */
    @Override
    public Response resetInventory(@ApiParam(value = "重置库存数量") @RequestBody ResetInventoryModel reset) {
        // The reset body is never read and nothing is changed, whatever the request holds.
        return Response.failed("不支持重置库存数量.");
    }
}
