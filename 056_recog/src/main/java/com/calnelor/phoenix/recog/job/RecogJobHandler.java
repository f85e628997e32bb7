/*
 * XXL-Job handler RecogJobHandler that passes the job parameter as the period to
 * RecInvoiceService.recogImgJob, with a second argument of 0.
 */
package com.calnelor.phoenix.recog.job;

import com.calnelor.phoenix.recog.service.RecInvoiceService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("RecogJobHandler")
@Component
public class RecogJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(RecogJobHandler.class);

    @Autowired
    private RecInvoiceService invoiceService;

    @Override
    public ReturnT<String> execute(String period) throws Exception {
        log.info("++++++++++ 识别TaskId job: begin");
        // RecogJobHandler2 differs only by calling recogImgJob2 with 1.
        try {
            invoiceService.recogImgJob(period, 0);
        } catch (Exception e) {
            log.error("++++++++++ 识别TaskId job: 执行异常", e);
        }
        log.info("++++++++++ 识别TaskId job: end");
        return ReturnT.SUCCESS;
    }

}
