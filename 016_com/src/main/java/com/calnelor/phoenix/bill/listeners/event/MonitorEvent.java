/*
 * Spring application event that carries a monitor point, the business number it concerns and its
 * event type, for delivery to event listeners.
 */
package com.calnelor.phoenix.bill.listeners.event;

import com.calnelor.monitor.sdk.dto.MonitorPoint;
import com.calnelor.phoenix.bill.core.enums.MonitorEventType;

import org.springframework.context.ApplicationEvent;

public class MonitorEvent extends ApplicationEvent {

  private MonitorPoint monitorPoint;

  private String businessNo;

  private MonitorEventType monitorEventType;

  public MonitorEvent(MonitorEventType monitorEventType, MonitorPoint monitorPoint, String businessNo) {
    // The event source is the type's description text; the base event rejects a null source, so a
    // type whose description is null fails here.
    super(monitorEventType.getDesc());
    this.monitorEventType = monitorEventType;
    this.monitorPoint = monitorPoint;
    this.businessNo = businessNo;
  }

  @Override
  public String toString() {
    return "MonitorEvent(monitorPoint=" + this.getMonitorPoint() + ", businessNo=" + this.getBusinessNo() + ", monitorEventType=" + this.getMonitorEventType() + ")";
  }

  public MonitorPoint getMonitorPoint() {
    return this.monitorPoint;
  }

  public String getBusinessNo() {
    return this.businessNo;
  }

  public MonitorEventType getMonitorEventType() {
    return this.monitorEventType;
  }
}
