/*
 * Lets clients read the result of a goods import batch and request a failure-reason spreadsheet
 * for that batch. Both calls are keyed by the batch number and are delegated unchanged to
 * GoodsImportService.
 */
package com.calnelor.phoenix.taxcode.service.controller;

import com.calnelor.phoenix.taxcode.client.annotation.MsTaxcodeApiV1;
import com.calnelor.phoenix.taxcode.client.api.GoodsImportApi;
import com.calnelor.phoenix.taxcode.core.service.GoodsImportService;
import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商品导入接口
 */
@RestController
@MsTaxcodeApiV1
public class MsGoodsImportApiController implements GoodsImportApi{

    @Autowired
    private GoodsImportService goodsImportService;

    @Override
    public ImportResponse getImportResult(@ApiParam(value = "任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo) {
        return goodsImportService.getImportResult(importBatchNo);
    }

    @Override
    public Response geneateImportFailReasonExcel(@ApiParam(value = "任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo,
                                                 @ApiParam(value = "原文件名") @RequestParam(value = "fileOriginName", required = false) String fileOriginName) {
        return goodsImportService.geneateImportFailReasonExcel(importBatchNo, fileOriginName);
    }
}
