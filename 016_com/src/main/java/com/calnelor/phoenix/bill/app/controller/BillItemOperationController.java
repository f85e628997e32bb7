/*
 * Exposes bill line-item editing, goods-file parsing, goods synchronisation and goods queries by
 * passing each request unchanged to BillItemOperationService and returning its result as is. This
 * class does no validation, null checks or role setting, so a request body reaches the service
 * exactly as it was bound.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.client.api.BillItemOperationApi;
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
import org.springframework.web.multipart.MultipartFile;

/**
 * 账单明细--解析服务、以及编辑功能--控制层
 */

@PhoenixBillApiV1
public class BillItemOperationController implements BillItemOperationApi {

    /**
     * The one service behind every endpoint in this controller.
     */
    @Autowired
    private BillItemOperationService itemOperationService;

    @Override
    public BillEditItemInfoResponse saveBillItemEditInfo(@RequestBody BillEditItemInfoRequest request) {
        return itemOperationService.saveBillItemEditInfo(request);
    }

    @Override
    public ParseBillGoodsItemResponse parseGoodsFile(@RequestParam("salesbillId")Long salesbillId, @RequestParam("file")MultipartFile file) {
        return itemOperationService.parseGoodsFile(salesbillId, file);
    }

    @Override
    public Response synchroGood(@RequestBody CenterGoodsSynchroRequest request) {
        return itemOperationService.synchroGood(request);
    }

    @Override
    public QueryGoodsResponse queryGoods(@RequestBody QueryGoodsRequest request) {
        return itemOperationService.queryGoods(request);
    }
}
