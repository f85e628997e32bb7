/*
 * A REST controller for editing bill items and working with goods data. Each of its four handlers
 * passes its input unchanged to the field-injected BillItemOperationService and returns that
 * service's result. None of them reads the current user or checks the input. Only parseGoodsFile
 * takes request parameters instead of a JSON body.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillItemOperationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.phoenix.bill.core.service.BillItemOperationService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@MsPhoenixBillApi
public class MsBillItemOperationController implements BillItemOperationApi {

    /**
     * Injected by field, so the class has no constructor of its own, and every handler uses this
     * one service.
     */
    @Autowired
    private BillItemOperationService itemOperationService;

    @Override
    public BillEditItemInfoResponse saveBillItemEditInfo(@RequestBody BillEditItemInfoRequest request) {
        // Saves item edits and returns the service's BillEditItemInfoResponse as is.
        return itemOperationService.saveBillItemEditInfo(request);
    }

    /**
     * Both parameters use Spring's default required=true. A call without salesbillId or without
     * the multipart file is therefore rejected before this method runs.
     */
    @Override
    public ParseBillGoodsItemResponse parseGoodsFile(@RequestParam(value = "salesbillId")Long salesbillId, @RequestParam(value = "file") MultipartFile file) {
        return itemOperationService.parseGoodsFile(salesbillId,file);
    }


    @Override
    public Response synchroGood(@RequestBody CenterGoodsSynchroRequest request) {
        // Goods synchronisation returns only a plain Response.
        return itemOperationService.synchroGood(request);
    }

    @Override
    public QueryGoodsResponse queryGoods(@RequestBody QueryGoodsRequest request) {
        // Goods lookup is a JSON-body request and is passed straight through.
        return itemOperationService.queryGoods(request);
    }

}
