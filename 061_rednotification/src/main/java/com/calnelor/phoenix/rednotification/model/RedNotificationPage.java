/*
 * One page of red notification list results plus their totals. Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 红字信息主信息列表信息
 **/
@ApiModel(description = "红字信息主信息列表信息")
@Data
public class RedNotificationPage {

    /**
     * This is a primitive long, so it reads 0 rather than null when never set, unlike the
     * BigDecimal totals.
     */
    @ApiModelProperty("总条数")
    private long total;

    @ApiModelProperty("总含税金额")
    private BigDecimal totalAmountWithTax;

    @ApiModelProperty("总不含税金额")
    private BigDecimal totalAmountWithoutTax;

    @ApiModelProperty("红字信息记录")
    private List<RedNotificationMainVO> redNotificationMainVOS;

}
