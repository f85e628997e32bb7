/*
 * XXL-Job handler FetchSubmitResultJobHandler that runs RecFileService.fetchSubmitResultJob on
 * each schedule tick and ignores its parameter.
 */
package com.calnelor.phoenix.recog.job;

import com.calnelor.phoenix.recog.service.RecFileService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("FetchSubmitResultJobHandler")
@Component
public class FetchSubmitResultJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(FetchSubmitResultJobHandler.class);

    @Autowired
    RecFileService recFileService;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        log.info("FetchSubmitResultJobHandler 开始执行...");
        // Exceptions are caught and logged and SUCCESS is returned either way, so the scheduler
        // never sees this job fail; check the application log for errors.
        try {
            recFileService.fetchSubmitResultJob();
            log.info("FetchSubmitResultJobHandler 执行完毕");
        } catch (Exception e) {
            log.error("FetchSubmitResultJobHandler 执行异常", e);
        }
        return ReturnT.SUCCESS;
    }
}
