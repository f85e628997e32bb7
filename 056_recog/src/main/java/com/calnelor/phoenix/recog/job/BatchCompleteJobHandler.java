/*
 * XXL-Job handler BatchCompleteJobHandler that triggers RecBatchService.completeBatchJob on each
 * scheduled run, ignoring the job parameter.
 */
package com.calnelor.phoenix.recog.job;

import com.calnelor.phoenix.recog.service.RecBatchService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("BatchCompleteJobHandler")
@Component
public class BatchCompleteJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(BatchCompleteJobHandler.class);

    @Autowired
    RecBatchService recBatchService;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        log.info("BatchCompleteJobHandler 开始执行...");
        // Any Exception from the service is logged and swallowed, so the job reports SUCCESS even
        // when batch completion failed; failures show only in the application log.
        try {
            recBatchService.completeBatchJob();
            log.info("BatchCompleteJobHandler 执行完毕");
        } catch (Exception e) {
            log.error("BatchCompleteJobHandler 执行异常", e);
        }
        return ReturnT.SUCCESS;
    }
}
