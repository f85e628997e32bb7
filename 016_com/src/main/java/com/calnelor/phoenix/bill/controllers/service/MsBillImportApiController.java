/*
 * Reports on asynchronous bill imports by batch number. One endpoint returns the import result.
 * The other two produce failure output, either the row failure reasons or an Excel parse error
 * message, and both take the original file name. Every parameter is an optional query parameter
 * passed straight to BillImportService, so a missing importBatchNo or file name arrives there as
 * null.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillImportApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.services.BillImportService;
import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 异步导入导出控制器
 */
@RestController
@MsPhoenixBillApi
public class MsBillImportApiController implements BillImportApi {

  @Autowired
  private BillImportService billImportService;

  @Override
  public ImportResponse getImportResult(
      @ApiParam("任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo) {

    return billImportService.getImportResult(importBatchNo);
  }

  @Override
  public Response geneateImportFailReasonExcel(
      @ApiParam("任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo,
      @ApiParam("原文件名") @RequestParam(value = "fileOriginName", required = false) String fileOriginName) {

    return billImportService.geneateImportFailReasonExcel(importBatchNo,fileOriginName);
  }

  /**
   * parseErrorMessage carries the text of an Excel parse failure, which goes to the service
   * together with the batch number and file name. It is not checked for emptiness here.
   */
  @Override
  public Response generateParseExcelPharseError(
      @ApiParam("任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo,
      @ApiParam("原文件名") @RequestParam(value = "fileOriginName", required = false) String fileOriginName,
      @ApiParam("解析excel错误信息") @RequestParam(value = "parseErrorMessage", required = false) String parseErrorMessage) {

    return billImportService.generateParseExcelPharseError(importBatchNo,fileOriginName,parseErrorMessage);
  }
}
