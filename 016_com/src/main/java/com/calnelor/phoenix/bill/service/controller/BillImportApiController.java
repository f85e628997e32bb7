/*
 * Serves the bill-import endpoints over REST: each request's batch number, plus the original file
 * name for failure reports, goes straight to the import service, and its result comes back
 * unchanged.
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
public class BillImportApiController implements BillImportApi {

	/**
	 * Injected by Spring; both endpoints share this service and keep no state of their own.
	 */
	@Autowired
    private BillImportService billImportService;
	
	@Override
	public ImportResponse getImportResult(@ApiParam(value = "任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo) {
		
		// The batch number is optional, so null reaches the service when the client omits it.
		return billImportService.getImportResult(importBatchNo);
	}
	@Override
	public Response geneateImportFailReasonExcel(
			@ApiParam(value="任务id") @RequestParam(value="importBatchNo", required=false) Long importBatchNo,
			@ApiParam(value="原文件名") @RequestParam(value="fileOriginName", required=false) String fileOriginName) {
		
		// Both parameters are optional; any nulls are passed on in the same order.
		return billImportService.geneateImportFailReasonExcel(importBatchNo, fileOriginName);
	}





}
