/*
 * Scheduled xxl-job handler, registered as IopAlipayEbppMakeUpJobHandler, that on each run calls
 * IopTimerService.alipayEbppMakeUp to resend Alipay invoicing results, then logs the job parameter
 * and reports SUCCESS.
 */
package com.calnelor.phoenix.platform.xxljob;

import com.calnelor.phoenix.platform.service.IopTimerService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 支付宝开票相关定时器
 */

@JobHandler(value="IopAlipayEbppMakeUpJobHandler")
@Component
public class IopAlipayEbppMakeUpJobHandler extends IJobHandler {
    private Logger logger = LoggerFactory.getLogger(IopAlipayEbppMakeUpJobHandler.class);

    @Autowired
    IopTimerService iopTimerService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        logger.info("IopAlipayEbppMakeUpJobHandler: begin");

        //支付宝开票结果补发
        iopTimerService.alipayEbppMakeUp();

        // The job parameter is only logged, never passed to the service.
        if (param != null) {
            logger.info(param);
        }
        logger.info("IopAlipayEbppMakeUpJobHandler: end");
        // SUCCESS is returned whenever alipayEbppMakeUp returns normally; an exception from it
        // propagates out of execute instead.
        return SUCCESS;
    }

}
