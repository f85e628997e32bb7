/*
 * Exposes the invoice batch endpoints by forwarding each call to RecBatchService and returning its
 * response untouched. No validation or mapping happens in this controller.
 */
package com.calnelor.phoenix.recog.app.controller;

import com.calnelor.phoenix.recog.app.api.RecBatchApi;
import com.calnelor.phoenix.recog.app.api.model.batch.CompleteBatchRequest;
import com.calnelor.phoenix.recog.app.api.model.batch.CompleteBatchResponse;
import com.calnelor.phoenix.recog.app.api.model.batch.FetchBatchIdResponse;
import com.calnelor.phoenix.recog.app.service.RecBatchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 发票批次接口
 */
@RestController
public class RecBatchController implements RecBatchApi {

    @Autowired
    private RecBatchService recBatchService;

    /**
     * Takes no request data, so the returned batch id comes entirely from RecBatchService.
     */
    @Override
    public FetchBatchIdResponse fetchBatchId(){
        return recBatchService.fetchBatchId();
    }

    /**
     * The JSON body is bound to CompleteBatchRequest and handed over without checks.
     */
    @Override
    public CompleteBatchResponse completeBatch(@RequestBody CompleteBatchRequest request){
        return recBatchService.completeBatch(request);
    }
}
