// Stand-in for the maker's monitor SDK (not served): reports monitor points, written from its callers.
package com.calnelor.monitor.sdk;

import com.alibaba.fastjson.JSON;
import com.calnelor.monitor.sdk.dto.MonitorPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * No monitor service is run here: each point is written as JSON to the log "monitor-points".
 */
public class MonitorFacade {

    private static final Logger log = LoggerFactory.getLogger("monitor-points");

    public void monitor(MonitorPoint monitorPoint) {
        log.info(JSON.toJSONString(monitorPoint));
    }
}
