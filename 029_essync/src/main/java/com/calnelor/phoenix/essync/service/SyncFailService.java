package com.calnelor.phoenix.essync.service;

import com.calnelor.phoenix.essync.model.DataDocument;

import java.util.List;

/**
 * Persists work that could not be completed so it can be retried or inspected. The implementation
 * logs and swallows its own errors, so callers never see them.
 */
public interface SyncFailService {
    /**
     * 保存发送到队列失败的数据任务
     * @param queueName
     * @param dataList
     * @param retryTimes
     */
    void saveSendMqFailToDatabase(String queueName, List<?> dataList, int retryTimes);

    /**
     * 保存ES同步异常的数据
     * @param documentList
     * @param retryTimes
     */
    void saveSyncElasticSearchFailToDatabase(List<DataDocument> documentList, int retryTimes);

    /**
     * 保存同步失败原因
     * @param documentList
     * @param failMsg
     */
    void saveSyncElasticFailReason(List<DataDocument> documentList, String failMsg);
}
