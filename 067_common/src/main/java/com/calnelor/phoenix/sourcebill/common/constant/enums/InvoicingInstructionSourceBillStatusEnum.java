/*
 * Source bill status in an invoicing instruction: canceled (0) or normal (1), held as an integer.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum InvoicingInstructionSourceBillStatusEnum implements ValueEnum<Integer>{
  CANCELED(0, "作废"),
  NORMAL(1, "正常"),
  ;
  private final Integer value;
  private final String message;
}
