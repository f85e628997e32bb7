/*
 * Maps the batch endpoints of RecBatchApi onto RecBatchService. These cover fetching a batch id,
 * completing a batch, listing batches, and counting what is still unrecognised both in total and
 * at level 1. Every method forwards its request body and returns the service's response untouched,
 * so validation, paging and error codes all come from the service. completeBatchJob and redisTest
 * take no body, and completeBatchJob returns nothing, so a caller learns of a failure only through
 * the exception the service throws.
 */
package com.calnelor.phoenix.recog.controller;

import com.calnelor.phoenix.recog.api.RecBatchApi;
import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.batch.BatchInfoDto;
import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFindBatchRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogCountRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogCountResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogLevel1CountRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogLevel1CountResponse;
import com.calnelor.phoenix.recog.service.RecBatchService;
import com.calnelor.xplatframework.controller.BaseController;

import java.util.List;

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

    @Override
    public MsRecResponse<String> redisTest() {
        return recBatchService.redisTest();
    }

    @Override
    public MsRecResponse<List<BatchInfoDto>> findBatch(@RequestBody MsFindBatchRequest request) {
        return recBatchService.findBatch(request);
    }

    @Override
    public MsFindUnRecogCountResponse findUnRecogCount(@RequestBody MsFindUnRecogCountRequest request) {
        return recBatchService.findUnRecogCount(request);
    }

    @Override
    public MsFindUnRecogLevel1CountResponse findUnRecogLevel1Count(@RequestBody MsFindUnRecogLevel1CountRequest request) {
        return recBatchService.findUnRecogLevel1Count(request);
    }
}
