// Stand-in for the maker's monitor SDK (not served): one monitor point, written from its callers.
package com.calnelor.monitor.sdk.dto;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * businessTime is epoch milliseconds; indexData holds the business numbers the point is found by.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MonitorPoint {

    private String eventType;

    private String tenantId;

    private Map<String, List<String>> indexData;

    private Long businessTime;

    private String statusCode;

    private String statusMessage;

    private Boolean success;

    private Long interval;

    private Map<String, String> traceData;
}
