/*
 * Serializable pair linking a pre-made invoice id to its red notification flag.
 */
package com.calnelor.phoenix.rednotification.model.table.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class RedNotificationStatusVo implements Serializable {

  /** 预制发票主键id */
  private Long preInvoiceId;

  /** 红字信息标识 */
  private Integer redNotificationFlag;

}
