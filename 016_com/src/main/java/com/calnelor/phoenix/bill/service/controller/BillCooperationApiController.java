/*
 * Read-only endpoints offered to the cooperation side, implementing BillCooperationApi. Each
 * method takes a list of ids from the request body and passes it straight to CooperationService.
 * The controller returns that service's summary response object as is.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillCooperationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.SimpleBillItemResponse;
import com.calnelor.phoenix.bill.client.model.SimpleBillMainResponse;
import com.calnelor.phoenix.bill.core.service.CooperationService;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 向协同开放的接口
 */
@RestController
@MsPhoenixBillApi
public class BillCooperationApiController implements BillCooperationApi {

    @Autowired
    private CooperationService cooperationService;

    /**
     * Bill-header ids go to querySimpleBillMain, and all the requested bills are answered in one
     * SimpleBillMainResponse rather than one call per id.
     */
    @Override
    public SimpleBillMainResponse querySimpleInfoOfSalesBill(
        @ApiParam(value = "单据id", required = true)@RequestBody List<Long> salesBillIdList){
        return cooperationService.querySimpleBillMain(salesBillIdList);
    }

    /**
     * Same pattern at item level: bill item ids, not bill ids, are passed to querySimpleBillItem.
     */
    @Override
    public SimpleBillItemResponse querySimpleInfoOfSalesBillItem (
        @ApiParam(value = "单据明细id", required = true)@RequestBody
        List<Long> itemIdList){
        return cooperationService.querySimpleBillItem(itemIdList);
    }

}
