/*
 * Reports on bill import tasks through BillImportService: fetching the result of an import batch
 * and producing Excel output for rows that failed import or for file-parse errors. Every parameter
 * is an optional request parameter, so a missing value reaches the service as null and any
 * required checks must happen there.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillImportApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.core.service.BillImportService;
import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillImportApiController implements BillImportApi {

    @Autowired
    private BillImportService billImportService;

    @Override
    public ImportResponse getImportResult(@ApiParam("任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo) {
        return billImportService.getImportResult(importBatchNo);
    }

    /**
     * The method name is spelled geneate, matching the service method and the BillImportApi
     * contract it overrides.
     */
    @Override
    public Response geneateImportFailReasonExcel(@ApiParam("任务id")@RequestParam(value = "importBatchNo", required = false)  Long importBatchNo,
                                                 @ApiParam("原文件名")@RequestParam(value = "fileOriginName", required = false) String fileOriginName) {
        return billImportService.geneateImportFailReasonExcel(importBatchNo,fileOriginName);
    }

    /**
     * The third optional parameter carries the parse error text, passed to the service together
     * with the batch number and the original file name.
     */
    @Override
    public Response generateParseExcelPharseError(@ApiParam("任务id")@RequestParam(value = "importBatchNo", required = false)  Long importBatchNo,
                                                  @ApiParam("原文件名")@RequestParam(value = "fileOriginName", required = false) String fileOriginName,
                                                  @ApiParam("解析excel错误信息")@RequestParam(value = "parseErrorMessage", required = false) String parseErrorMessage) {
        return billImportService.generateParseExcelPharseError(importBatchNo,fileOriginName,parseErrorMessage);
    }
}
