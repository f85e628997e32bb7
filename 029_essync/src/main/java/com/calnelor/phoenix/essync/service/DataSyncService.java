package com.calnelor.phoenix.essync.service;

import com.calnelor.phoenix.essync.model.DataDocument;

import java.util.List;

public interface DataSyncService {
    /**
     * 数据处理
     * @param messageList
     */
    default void onMessage(List<DataDocument> messageList) {
        // Fresh messages start at zero retries. SyncFailServiceImpl saves a first failure with
        // retryTimes 1.
        onMessage(messageList, 0);
    }

    /**
     * 数据处理
     * @param documentList
     * @param retryTimes   已重试次数
     */
    void onMessage(List<DataDocument> documentList, int retryTimes);
}
