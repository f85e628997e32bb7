/*
 * Contract for handling an asynchronous B-engine merge result and polling the resulting split
 * tasks.
 */
package com.calnelor.phoenix.bill.facade;

import java.util.Map;

public interface AsyncModeBEngineMergeResultSplitFacade  {

    /**
     * 轮询拆票结果
     */
    void pollSplitResult();

    /**
     * 异步B引擎结果处理
     */
    boolean resultDeal(Map mergeResponse, String request);

}
