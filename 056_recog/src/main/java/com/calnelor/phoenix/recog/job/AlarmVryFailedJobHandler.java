/*
 * XXL-Job handler registered as alarmVryFailedJobHandler that reads the configured alarm-email map
 * and passes it to BillService.invoiceVerifyFailedAlarm. The service's ReturnT is returned as the
 * job result, and the job parameter is not used.
 */
package com.calnelor.phoenix.recog.job;

import com.calnelor.phoenix.recog.config.settings.AlarmEmailSetting;
import com.calnelor.phoenix.recog.service.BillService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "alarmVryFailedJobHandler")
public class AlarmVryFailedJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(AlarmVryFailedJobHandler.class);

    @Autowired
    private AlarmEmailSetting alarmEmailSetting;

    @Autowired
    private BillService billService;

    @Override
    public ReturnT<String> execute(String s) throws Exception {
        Map<String, String> alarmEmailMap = alarmEmailSetting.getMap();
        // An empty map ends the run early with SUCCESS and a job-log hint about the config key, so
        // no alarm work runs.
        if (alarmEmailMap.isEmpty()) {
            XxlJobLogger.log("未配置需要告警的邮件, 请检查配置项: alarm.email.map.{yourTaxNo}");
            return ReturnT.SUCCESS;
        }
        return billService.invoiceVerifyFailedAlarm(alarmEmailMap);
    }

}
