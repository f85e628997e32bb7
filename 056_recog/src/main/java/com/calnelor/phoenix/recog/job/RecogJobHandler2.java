/*
 * XXL-Job handler RecogJobHandler2 that hands the job parameter as the period to
 * RecInvoiceService.recogImgJob2 with a second argument of 1.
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

@JobHandler("RecogJobHandler2")
@Component
public class RecogJobHandler2 extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(RecogJobHandler2.class);

    @Autowired
    private RecInvoiceService invoiceService;

    @Override
    public ReturnT<String> execute(String period) throws Exception {
        log.info("++++++++++ 识别TaskId job: begin");
        // RecogJobHandler instead calls recogImgJob with 0.
        try {
            invoiceService.recogImgJob2(period, 1);
        } catch (Exception e) {
            log.error("++++++++++ 识别TaskId job: 执行异常", e);
        }
        log.info("++++++++++ 识别TaskId job: end");
        return ReturnT.SUCCESS;
    }

}
