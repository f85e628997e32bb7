/*
 * XXL-JOB handler registered as elasticSyncRetryJob. Each scheduled run logs a line and calls
 * RetryJobService.retrySyncElasticSearch. It wraps the returned message in a ReturnT for the
 * scheduler.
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
@JobHandler(value = "elasticSyncRetryJob")
@Component
public class ElasticSyncRetryJob extends IJobHandler {

    private Logger logger = LoggerFactory.getLogger(ElasticSyncRetryJob.class);

    @Autowired
    private RetryJobService retryJobService;

    /**
     * The param argument is ignored. Only getMessage is taken from the Response, and the ReturnT
     * code is whatever the no-arg constructor sets.
     */
    public ReturnT<String> execute(String param) throws Exception {
        logger.info("-----------JOB elastic search同步重试-------------");
        Response result = retryJobService.retrySyncElasticSearch();
        ReturnT returnT = new ReturnT();
        returnT.setMsg(result.getMessage());
        return returnT;
    }

}
