/*
 * Receives monitor events and hands each event's monitor point to the monitor SDK on a separate
 * executor, so publishers don't wait for the SDK call. If the hand-off fails, the point is written
 * as JSON and sent as a markdown warning together with the event's description and business
 * number.
 */
package com.calnelor.phoenix.bill.listeners.event;

import com.calnelor.monitor.sdk.MonitorFacade;
import com.calnelor.monitor.sdk.dto.MonitorPoint;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class MonitorListener {
  private static final Logger log = LoggerFactory.getLogger(MonitorListener.class);

  private final MonitorFacade monitorFacade;

  private final DingDingUtils dingDingUtils;

  @Autowired
  @Qualifier("DefaultAsync")
  ExecutorService defaultExecutor;

  /**
   * 异步调用监控SDK防止卡顿
   * @param monitorEvent
   */
  @Async
  @EventListener
  public void monitor(MonitorEvent monitorEvent) {
    // The point is read before the try so the catch block can still serialize it.
    final MonitorPoint monitorPoint = monitorEvent.getMonitorPoint();
    try {
      log.info("send MonitorEvent req:{}", monitorEvent.getMonitorEventType().getDesc());

      // Only errors raised while submitting, such as a rejected task, reach the catch below; an
      // exception from monitorFacade.monitor occurs later on the executor thread and stays in the
      // Future that is not kept.
      defaultExecutor.submit(() -> {
        monitorFacade.monitor(monitorPoint);
      });
    } catch (Exception e) {
      log.error("send MonitorEvent fail", e);
      String json = JsonUtils.writeObjectToFastJson(monitorPoint);
      dingDingUtils.sendMsgMarkDownWarn(monitorEvent.getMonitorEventType().getDesc(), monitorEvent.getBusinessNo(),json);
    }
  }

  public MonitorListener(MonitorFacade monitorFacade, DingDingUtils dingDingUtils) {
    this.monitorFacade = monitorFacade;
    this.dingDingUtils = dingDingUtils;
  }

}
