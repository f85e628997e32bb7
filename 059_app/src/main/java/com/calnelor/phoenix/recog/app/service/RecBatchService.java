/*
 * Declares the batch contract: one call hands out a new batch id without taking any arguments, and
 * the other closes a batch described by a request object.
 */
package com.calnelor.phoenix.recog.app.service;

import com.calnelor.phoenix.recog.app.api.model.batch.CompleteBatchRequest;
import com.calnelor.phoenix.recog.app.api.model.batch.CompleteBatchResponse;
import com.calnelor.phoenix.recog.app.api.model.batch.FetchBatchIdResponse;

/**
 * 1、根据用户获取新的批次号
 * 2、根据批次号完成批次
 */
public interface RecBatchService {
    /**
     * No argument is passed, so the caller supplies nothing that identifies the user.
     */
    FetchBatchIdResponse fetchBatchId();

    CompleteBatchResponse completeBatch(CompleteBatchRequest request);
}
