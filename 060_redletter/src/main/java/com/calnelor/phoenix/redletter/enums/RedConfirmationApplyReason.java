/*
 * Lists the reasons a red-letter confirmation may be applied for, each pairing a lowercase code
 * returned by getValue with a Chinese label from getDescription.
 */
package com.calnelor.phoenix.redletter.enums;

public enum  RedConfirmationApplyReason implements ValueEnum<String> {

  /**
   * 开票有误
   */
  MAKING_ERROR("making_error", "开票有误"),

  /**
   * 服务中止
   */
  TAXABLE_SERVICE_END("taxable_service_end", "服务中止"),

  /**
   * 销售折让
   */
  SALES_ALLOWANCE("sales_allowance", "销售折让"),

  /**
   * 销货退回
   */
  SALES_RETURN("sales_return", "销货退回");

  private final String value;
  private final String description;

  RedConfirmationApplyReason(String value, String description) {
    this.value = value;
    this.description = description;
  }

  /**
   * Supplies the code that ValueEnum lookups match against.
   */
  @Override
  public String getValue() {
    return this.value;
  }


  public String getDescription() {
    return description;
  }
}
