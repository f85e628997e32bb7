/*
 * Scheduled xxl-job handler, registered as TokenJobHandler, that refreshes the tax token by
 * calling TaxTools.getTaxToken and logs the start and end times around the call.
 */
package com.calnelor.phoenix.verify.common.xxl_job;

import com.calnelor.phoenix.verify.common.tools.TaxTools;
import com.calnelor.xplatframework.utils.date.DateUtil;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "TokenJobHandler")
@Component
public class TokenJobHandler extends IJobHandler {

    private Logger logger = LoggerFactory
            .getLogger(TokenJobHandler.class);


    @Autowired
    private TaxTools taxTools;


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        logger.info("xxljob刷新税件token开始:{}", DateUtil.now());
        refreshToken();
        if (param != null) {
            logger.info(param);
        }
        logger.info("xxljob刷新税件token结束{}",DateUtil.now());
        return SUCCESS;
    }

    /**
     * Any exception from the token fetch is caught and logged at info level, so a failed refresh
     * does not fail the job and execute still returns SUCCESS.
     */
    private void refreshToken(){
        try {
            taxTools.getTaxToken();
        }catch (Exception e){
            logger.info("refreshToken异常[{}]",e.toString());
        }
    }

}
