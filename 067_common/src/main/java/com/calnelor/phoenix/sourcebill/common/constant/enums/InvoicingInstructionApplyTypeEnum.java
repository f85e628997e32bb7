/*
 * How an invoicing instruction was started: interface (1), page (2) or scheduled task (3).
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum InvoicingInstructionApplyTypeEnum implements ValueEnum<Integer>{
  INTERFACE(1, "接口发起"),
  PAGE(2, "页面发起"),
  SCHEDULE(3, "定时任务发起"),
  ;
  private final Integer value;
  private final String message;

}
