/*
 * Scheduled XXL-Job handler that asks the merge-split facade to poll for asynchronous split
 * results on each trigger, then reports success.
 */
package com.calnelor.phoenix.bill.infrastructure.job;

import com.calnelor.phoenix.bill.facade.AsyncMergeSplitFacade;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import org.springframework.stereotype.Service;

@Service
public class GetAsyncSplitResultJob extends IJobHandler {

    private final AsyncMergeSplitFacade asyncMergeSplitFacade;

    public GetAsyncSplitResultJob(AsyncMergeSplitFacade asyncMergeSplitFacade) {
        this.asyncMergeSplitFacade = asyncMergeSplitFacade;
    }

    @XxlJob("GetAsyncSplitResultJob")
    @Override
    public ReturnT<String> execute(String s) throws Exception {
        // The parameter is ignored; a failure while polling propagates rather than returning
        // SUCCESS.
        asyncMergeSplitFacade.pollSplitResult();
        return ReturnT.SUCCESS;
    }
}
