/*
 * Scheduled XXL-Job handler, registered as GetAsyncModeBEngineDataSplitResultJob, that asks the
 * injected facade to poll for mode B split results on each trigger and then reports success.
 */
package com.calnelor.phoenix.bill.infrastructure.job;

import com.calnelor.phoenix.bill.facade.AsyncModeBEngineMergeResultSplitFacade;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import org.springframework.stereotype.Service;

/**
 * 模式B拆分结果查询job
 */
@Service
public class AsyncModeBEngineDataSplitResultJob extends IJobHandler {

    private final AsyncModeBEngineMergeResultSplitFacade asyncModeBEngineMergeResultSplitFacade;

    public AsyncModeBEngineDataSplitResultJob(AsyncModeBEngineMergeResultSplitFacade asyncModeBEngineMergeResultSplitFacade) {
        this.asyncModeBEngineMergeResultSplitFacade = asyncModeBEngineMergeResultSplitFacade;
    }

    @XxlJob("GetAsyncModeBEngineDataSplitResultJob")
    @Override
    public ReturnT<String> execute(String s) throws Exception {
        // The job parameter is ignored; an exception from polling propagates, so the run is not
        // reported as SUCCESS.
        asyncModeBEngineMergeResultSplitFacade.pollSplitResult();
        return ReturnT.SUCCESS;
    }
}
