/*
 * Holds one monitoring record: sales bill numbers, tenant id, event type, success flag, an
 * interval and free-form trace data. Lombok's builder creates instances through the
 * package-private all-args constructor. The private no-arg constructor stops plain construction
 * outside the class.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.core.enums.MonitorEventType;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;
import java.util.Map;

@Builder
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class BizOrderMonitorModel {

    /**
     * Parameters follow the field declaration order, which the class-level Lombok builder relies
     * on when it calls this constructor.
     */
    BizOrderMonitorModel(List<String> salesBillNumberList, String tenantId, MonitorEventType eventType, Boolean success, Long interval, Map<String, Object> traceData) {
        this.salesBillNumberList = salesBillNumberList;
        this.tenantId = tenantId;
        this.eventType = eventType;
        this.success = success;
        this.interval = interval;
        this.traceData = traceData;
    }

    private BizOrderMonitorModel() {}

    List<String> salesBillNumberList;

    String tenantId;

    MonitorEventType eventType;

    Boolean success;

    Long interval;

    Map<String, Object> traceData;
}
