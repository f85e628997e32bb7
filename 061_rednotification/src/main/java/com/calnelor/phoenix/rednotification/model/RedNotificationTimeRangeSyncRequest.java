/*
 * Describes a sync over a range of issue dates, with terminal and device codes, the blue invoice
 * type, the initiating side, a notification number and a sync type. It does not extend the shared
 * operation request.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 同步类
 **/
@ApiModel(description = "红字信息按照时间范围同步类")
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class RedNotificationTimeRangeSyncRequest {

  @ApiModelProperty(value = "终端唯一码")
  private String terminalUn;

  @ApiModelProperty(value = "设备唯一码")
  private String deviceUn;

  /**
   * The dates are plain strings, so their format is not checked in this class.
   */
  @ApiModelProperty(value = "填开起始日期")
  private String startDate;

  @ApiModelProperty(value = "填开截止日期")
  private String endDate;

  /**
   * Documented as s or se, with s as the default. This class applies no default, so the field
   * stays null until it is set.
   */
  @ApiModelProperty(value = "对应蓝票发票类型（s:纸专,se:电专;默认:s）")
  private String originalInvoiceType;

  @ApiModelProperty(value = "操作角度 1-销方发起 2-购方发起")
  private Integer userRole;

  @ApiModelProperty(value = "红字信息表编号")
  private String redNotificationNo;

  @ApiModelProperty(value = "同步类型")
  private Integer syncType;
}
