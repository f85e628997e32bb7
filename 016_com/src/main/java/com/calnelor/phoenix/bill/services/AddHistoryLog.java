/*
 * Declares one operation that records a split-and-merge history entry together with the acting
 * user's info and user id.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.xplatframework.apimodel.UserInfo;

public interface AddHistoryLog {
    /**
     * 添加日志
     * @param historyOperationBean
     */
    void addLog(SplitAndMergeHistoryOperationBean historyOperationBean, UserInfo userInfo, Long userId);
}
