/*
 * XXL-JOB handler registered as dispatchMessageRetryJob. Each run logs a line and calls
 * RetryJobService.retrySyncElasticSearch. It returns a ReturnT that carries the service's message.
 * It calls the same service method as elasticSyncRetryJob.
 */
package com.calnelor.phoenix.essync.job;

import com.calnelor.phoenix.essync.service.RetryJobService;
import com.calnelor.xplatframework.model.Response;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * elasticsearch表同步失败记同步任务
 */
@JobHandler(value = "dispatchMessageRetryJob")
@Component
public class DispacthMessageRetryJob extends IJobHandler {

    private Logger logger = LoggerFactory.getLogger(DispacthMessageRetryJob.class);

    @Autowired
    private RetryJobService retryJobService;

    /**
     * The param argument is not used. Only the message is copied from the Response, so the ReturnT
     * code stays at whatever the no-arg constructor sets.
     */
    public ReturnT<String> execute(String param) throws Exception {
        logger.info("-----------JOB dispatch message同步重试-------------");
        Response result = retryJobService.retrySyncElasticSearch();
        ReturnT returnT = new ReturnT();
        returnT.setMsg(result.getMessage());
        return returnT;
    }

}
