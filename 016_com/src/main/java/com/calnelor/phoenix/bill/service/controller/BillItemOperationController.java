/*
 * Exposes bill item operations over HTTP by passing each request straight to an injected service
 * and returning its response unchanged, with no state of its own beyond that service.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillItemOperationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.core.service.BillItemOperationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@MsPhoenixBillApi
public class BillItemOperationController implements BillItemOperationApi {

    /**
     * Injected by Spring by field; both endpoints call it, so the controller does no work before
     * injection finishes.
     */
    @Autowired
    private BillItemOperationService itemOperationService;



    @Override
    public BillEditItemInfoResponse saveBillItemEditInfo(@RequestBody BillEditItemInfoRequest billEditItemInfoRequest) {
        // Passes the request body through as is and returns the service result without mapping.
        return itemOperationService.saveBillItemEditInfo(billEditItemInfoRequest);
    }

    /**
     * Both parameters are required by default, so Spring rejects requests missing "salesbillId" or
     * "file" before this method runs.
     */
    @Override
    public ParseBillGoodsItemResponse parseGoodsFile(@RequestParam(value = "salesbillId") Long parentUuid,
                                                     @RequestParam(value = "file") MultipartFile file) {
        // The "salesbillId" value reaches the service as its parent id, together with the uploaded
        // file.
        return itemOperationService.parseGoodsFile(parentUuid, file);
    }
}
