/*
 * Single-method contract that records a history bean together with the acting user's info and id.
 */
package com.calnelor.phoenix.bill.component;

import com.calnelor.xplatframework.apimodel.UserInfo;

public interface AddHistoryLog {

    void addLog(SplitAndMergeHistoryOperationBean historyBean, UserInfo userInfo, Long userId);
}
