/*
 * Serves one GET endpoint that reports the outcome of a bill import batch. It only adapts the
 * query parameter type and passes it to BillImportService, which builds the ImportResponse.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.services.BillImportService;
import com.calnelor.xplatframework.apimodel.file.ImportResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@PhoenixBillApiV1
public class BillImportApiController {
  private static final Logger log = LoggerFactory.getLogger(BillImportApiController.class);

  @Autowired
  private BillImportService billImportService;

  @ApiOperation(value = "查询单据导入结果",
    notes = "",
    response = ImportResponse.class,
    authorizations = @Authorization(value = "x-access-token"),
    tags = {"BillImport", })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "查询结果", response = ImportResponse.class) })
  @RequestMapping(value = "/bill-import/result",
    produces = { "application/json" }, 
    method = RequestMethod.GET)
  public ImportResponse getImportResult(
    @ApiParam(value = "导入批次号" )  @RequestParam(value = "taskId", required = false) Integer importBatchNo
  ) {
    // The batch number comes in as the optional query parameter "taskId". When it is absent, null
    // is passed on; otherwise it is widened to long, so taskId=42 becomes 42L. Handling of null is
    // left to getImportResult.
    return billImportService.getImportResult(importBatchNo == null ? null : importBatchNo.longValue());
  }
}
