/*
 * Two ways to send files: one takes a consumer request object, the other takes separate user, org,
 * sign key, bucket and batch values.
 */
package com.calnelor.phoenix.recog.service;

import com.calnelor.phoenix.recog.bean.RecConsumerRequest;

public interface CreateTaskService {
    void sendFile(RecConsumerRequest request);

    void sendFileU(Long userId, Long orgId, String signKey, String bucket, Long batchId);
}
