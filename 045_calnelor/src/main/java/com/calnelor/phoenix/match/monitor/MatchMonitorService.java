/*
 * Forwards analytics event records to the injected ISensorsAnalytics client. The @Async method
 * runs on a separate executor thread when Spring async support is enabled, so callers do not wait
 * for tracking.
 */
package com.calnelor.phoenix.match.monitor;

import com.sensorsdata.analytics.javasdk.ISensorsAnalytics;
import com.sensorsdata.analytics.javasdk.bean.EventRecord;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class MatchMonitorService {
    private final static Logger log = LoggerFactory.getLogger(MatchMonitorService.class);

    @Autowired
    private ISensorsAnalytics sensorsAnalytics;

    /**
     * description: 发送消息
     *
     * @param eventRecord
     */
    @Async
    public void monitor(EventRecord eventRecord) {
        // Any exception from tracking is logged together with the record and then swallowed, so a
        // failed event never reaches the caller.
        try {
            sensorsAnalytics.track(eventRecord);
        } catch (Exception e) {
            log.error("sensorsAnalytics:{},异常", eventRecord, e);
        }
    }
}
