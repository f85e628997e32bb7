package com.calnelor.phoenix.recog.controller;

import com.calnelor.phoenix.recog.api.RecBatchApi;
import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdResponse;
import com.calnelor.phoenix.recog.service.RecBatchService;
import com.calnelor.xplatframework.controller.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RecBatchController extends BaseController implements RecBatchApi {
    @Autowired
    private RecBatchService recBatchService;

    @Override
    public MsFetchBatchIdResponse fetchBatchId(@RequestBody MsFetchBatchIdRequest request) {
        return recBatchService.fetchBatchId(request);
    }

    @Override
    public MsCompleteBatchResponse completeBatch(@RequestBody MsCompleteBatchRequest request) {
        return recBatchService.completeBatch(request);
    }

    @Override
    public void completeBatchJob() {
        recBatchService.completeBatchJob();
    }
}
