/*
 * Scheduled XXL-Job handler that runs the auto-issue scan task once per trigger and reports
 * success.
 */
package com.calnelor.phoenix.bill.infrastructure.job;

import com.calnelor.phoenix.bill.services.task.ExecuteAutoIssueTask;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.XxlJob;

import org.springframework.stereotype.Service;

/**
 * 自动开具扫描任务
 */
@Service
public class AutoScanIssueJob extends IJobHandler {

    private ExecuteAutoIssueTask executeAutoIssueTask;

    public AutoScanIssueJob(ExecuteAutoIssueTask executeAutoIssueTask) {
        this.executeAutoIssueTask = executeAutoIssueTask;
    }

    @XxlJob("AutoScanIssueJob")
    @Override
    public ReturnT<String> execute(String s) throws Exception {

        // The job parameter is unused; an exception from the task propagates to the scheduler
        // instead of returning SUCCESS.
        executeAutoIssueTask.execute();
        return ReturnT.SUCCESS;
    }
}
