/*
 * Turns a business-order monitoring model into a MonitorPoint and publishes it as a Spring
 * application event, when tracing is enabled in TraceDataProperties. A model with no sales-bill
 * numbers is not published. Instead, a DingDing markdown warning with the event type and the model
 * as JSON is sent. The published event carries the event type, the monitor point, and the first
 * sales-bill number.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Maps;
import com.calnelor.ConvertUitls;
import com.calnelor.monitor.sdk.dto.MonitorPoint;
import com.calnelor.phoenix.bill.configuration.TraceDataProperties;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.listeners.event.MonitorEvent;
import com.calnelor.phoenix.bill.models.BizOrderMonitorModel;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;

import java.util.HashMap;
import java.util.List;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class TraceDataEventPublishService {

    private final ApplicationEventPublisher eventPublisher;

    private final DingDingUtils dingDingUtils;

    private final TraceDataProperties traceDataProperties;

    public void pushEvent(BizOrderMonitorModel bizOrderMonitorModel) {

        // With tracing disabled, the call returns before any check, warning, or event.
        if (!traceDataProperties.isTraceEnable()) {
            return;
        }

        // CollectionUtils.isEmpty treats a null list as empty, so both cases send the warning and
        // publish nothing.
        if (CollectionUtils.isEmpty(bizOrderMonitorModel.getSalesBillNumberList())) {
            dingDingUtils.sendMsgMarkDownWarn("业务埋点indexData为空", bizOrderMonitorModel
                    .getEventType().getDesc(), JsonUtils.writeObjectToFastJson(bizOrderMonitorModel));
            return;
        }

        HashMap<String, List<String>> indexData = Maps.newHashMap();

        // The whole sales-bill number list is indexed under the single BillConstants.bizOrder key.
        indexData.put(BillConstants.bizOrder,bizOrderMonitorModel.getSalesBillNumberList());

        // Business time is the publish moment in epoch milliseconds. The status code and message
        // are always empty strings, and success and interval are copied from the model.
        MonitorPoint monitor = MonitorPoint.builder()
                .eventType(bizOrderMonitorModel.getEventType().name())
                .tenantId(bizOrderMonitorModel.getTenantId())
                .indexData(indexData)
                .businessTime(System.currentTimeMillis())
                .statusCode("")
                .statusMessage("")
                .success(bizOrderMonitorModel.getSuccess())
                .interval(bizOrderMonitorModel.getInterval())
                .traceData(ConvertUitls.convertHeader(bizOrderMonitorModel.getTraceData()))
                .build();

        // The list is known to be non-empty here, so get(0) is always valid.
        MonitorEvent monitorEvent = new MonitorEvent(bizOrderMonitorModel.getEventType(),monitor,
                bizOrderMonitorModel.getSalesBillNumberList().get(0));

        eventPublisher.publishEvent(monitorEvent);
    }

    /**
     * Publisher, warning sender, and trace settings are all injected through this constructor and
     * kept in final fields.
     */
    public TraceDataEventPublishService(final ApplicationEventPublisher eventPublisher,
                                        final DingDingUtils dingDingUtils,
                                        final TraceDataProperties traceDataProperties) {
        this.eventPublisher = eventPublisher;
        this.dingDingUtils = dingDingUtils;
        this.traceDataProperties = traceDataProperties;
    }
}
