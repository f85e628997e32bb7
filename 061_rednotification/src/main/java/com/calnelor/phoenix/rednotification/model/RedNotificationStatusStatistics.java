/*
 * Counts of red notification records: an overall total, plus counts for pending, in-progress and
 * completed applications.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 红字信息状态统计信息
 **/
@ApiModel(description = "红字信息状态统计信息")
@Data
public class RedNotificationStatusStatistics {

    private Long total;

    private Long applicationPending;

    private Long applying;

    private Long applied;
}
