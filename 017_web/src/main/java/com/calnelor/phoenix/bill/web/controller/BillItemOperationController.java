/*
 * Exposes bill item operations: saving edited item info, parsing an uploaded goods file for a
 * sales bill, synchronising goods and querying goods. Each request goes unchanged to the injected
 * BillItemOperationClient, and the client's result is returned as is. The controller keeps no
 * state besides that client and does no validation or conversion of its own, so null input and
 * failures are handled wherever the client handles them.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.BillItemOperationApi;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.client.BillItemOperationClient;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@PhoenixBillApiV1
public class BillItemOperationController implements BillItemOperationApi {

    /**
     * The only collaborator; every endpoint below is a one-line delegation to the method of the
     * same name on it.
     */
    @Autowired
    private BillItemOperationClient itemOperationClient;

    @Override
    public BillEditItemInfoResponse saveBillItemEditInfo(@RequestBody BillEditItemInfoRequest request) {
        return itemOperationClient.saveBillItemEditInfo(request);
    }

    /**
     * The sales bill id and the multipart file are bound from request parameters rather than a
     * JSON body, and both are forwarded together without checks.
     */
    @Override
    public ParseBillGoodsItemResponse parseGoodsFile(@RequestParam("salesbillId") Long salesbillId, @RequestParam("file") MultipartFile file) {
        return itemOperationClient.parseGoodsFile(salesbillId, file);
    }

    @Override
    public Response synchroGood(@RequestBody CenterGoodsSynchroRequest request) {
        return itemOperationClient.synchroGood(request);
    }

    @Override
    public QueryGoodsResponse queryGoods(@RequestBody QueryGoodsRequest request) {
        return itemOperationClient.queryGoods(request);
    }

}
