package com.calnelor.phoenix.recog.service;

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

    /**
     * Writes a value to Redis and reads it back.
     */
    MsRecResponse<String> redisTest();

    /**
     * The user's batches of these ids.
     */
    MsRecResponse<List<BatchInfoDto>> findBatch(MsFindBatchRequest request);

    /**
     * Per batch, the files not yet recognised.
     */
    MsFindUnRecogCountResponse findUnRecogCount(MsFindUnRecogCountRequest request);

    /**
     * Per bill sequence, the files not yet recognised.
     */
    MsFindUnRecogLevel1CountResponse findUnRecogLevel1Count(MsFindUnRecogLevel1CountRequest request);
}
