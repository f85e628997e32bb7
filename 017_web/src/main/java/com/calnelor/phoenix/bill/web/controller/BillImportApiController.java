/*
 * Exposes one endpoint that returns the result of an import batch. It passes the taskId query
 * parameter, bound to importBatchNo, to BillImportService. The parameter is optional, so null
 * reaches the service when taskId is absent.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.BillImportApi;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.core.service.BillImportService;
import com.calnelor.xplatframework.apimodel.file.ImportResponse;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;

@PhoenixBillApiV1
public class BillImportApiController implements BillImportApi  {

    @Autowired
    private BillImportService billImportService;

    @Override
    public ImportResponse getImportResult(@ApiParam("导入批次号") @RequestParam(value = "taskId", required = false) Integer importBatchNo) {
        return billImportService.getImportResult(importBatchNo);
    }
}
