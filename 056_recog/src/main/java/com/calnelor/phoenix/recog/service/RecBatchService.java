package com.calnelor.phoenix.recog.service;

import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdResponse;

import java.util.List;

/**
 * completeBatch is overloaded: one form answers a request, the other marks files as completed by
 * root ids and org after tree generation.
 */
public interface RecBatchService {
    MsFetchBatchIdResponse fetchBatchId(MsFetchBatchIdRequest request);

    /**
     * msf调用完成批次，
     * @param request MsCompleteBatchRequest
     * @return MsCompleteBatchResponse
     */
    MsCompleteBatchResponse completeBatch(MsCompleteBatchRequest request);

    /**
     * 用于生成树后，按照批次完成文件识别，将相关文件设置相关已完成
     */
    void completeBatch(List<Long> rootIds, Long orgId);
    /**
     * 任务调度自动完成批次
     */
    void completeBatchJob();

    /**
     * This is keyed by both user and batch id.
     */
    void validateAndCreate(Long userId, Long batchId);
}
