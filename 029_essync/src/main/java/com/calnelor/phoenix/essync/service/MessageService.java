/*
 * Entry point that takes a batch of raw message strings for processing.
 */
package com.calnelor.phoenix.essync.service;

import java.util.List;

public interface MessageService {
    /**
     * 业务处理
     * @param messageList
     */
    void dispatchMessage(List<String> messageList);
}
