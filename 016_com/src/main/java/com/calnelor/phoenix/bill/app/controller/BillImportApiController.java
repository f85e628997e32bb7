package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.BillImportApi;
import com.calnelor.phoenix.bill.core.service.BillImportService;
import com.calnelor.xplatframework.apimodel.file.ImportResponse;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * api : 导入
 */
@PhoenixBillApiV1
public class BillImportApiController implements BillImportApi {


  @Autowired
  private BillImportService billImportService;


  @Override
  public ImportResponse getImportResult(
      @ApiParam(value = "导入批次号")
      @RequestParam(value = "taskId", required = false)
      Integer importBatchNo) {
    // The taskId request parameter binds to importBatchNo and is widened to long, because the
    // service looks up import results by a long batch number. A missing taskId stays null.
    return billImportService.getImportResult(importBatchNo == null ? null : importBatchNo.longValue());
  }

}
