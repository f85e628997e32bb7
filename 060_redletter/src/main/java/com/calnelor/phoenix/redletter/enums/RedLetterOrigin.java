/*
 * Enumerates how a red-letter invoice record was created, each with an integer code via ValueEnum
 * and a label.
 */
package com.calnelor.phoenix.redletter.enums;

/**
 * 红字发票来源
 *
 */
public enum RedLetterOrigin implements ValueEnum<Integer> {
  /**
   * Codes run from 0 to 5 in declaration order with UNKNOWN at 0, so ordinal() and getValue agree
   * for every constant.
   */
  UNKNOWN(0, "未知"),
  IMPORT(1, "导入"),
  INTERFACE(2, "接口"),
  PRE_INVOICE(3, "红字预制发票"),
  INVOICE(4, "蓝票"),
  SYNC(5, "同步");

  private final Integer value;
  private final String description;

  /**
   * constructor.
   *
   * @param value       value
   * @param description description
   */
  RedLetterOrigin(Integer value, String description) {
    this.value = value;
    this.description = description;
  }

  @Override
  public Integer getValue() {
    return value;
  }

  public String getDescription() {
    return description;
  }
}
