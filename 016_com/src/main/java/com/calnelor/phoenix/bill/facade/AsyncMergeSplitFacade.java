/*
 * Declares two operations: polling split results, and an asynchronous auto-merge taking a batch
 * number and operator code.
 */
package com.calnelor.phoenix.bill.facade;

/**
 * 异步合并拆分
 */
public interface AsyncMergeSplitFacade {

    void pollSplitResult();

    boolean asyncAutoMergeDeal(String batchNo, String operatorCode);

}
