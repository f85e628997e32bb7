/*
 * Defines the status filters a red-letter confirmation page can show, each with a short string
 * code returned through ValueEnum and a Chinese label.
 */
package com.calnelor.phoenix.redletter.enums;

/**
 * 红字确认单页面上展示的单据状态
 */
public enum RedConfirmationPageStatus implements ValueEnum<String> {
  /**
   * 全部
   */
  ALL("all", "全部"),
  /**
   * 待我确认
   */
  WAIT_FOR_MY_CONFIRM("my_c", "待我确认"),
  /**
   * 对方确认中
   */
  WAIT_FOR_OPPOSITE_CONFIRM("opposite_c", "对方确认中"),
  /**
   * 已确认
   */
  CONFIRMED("confirmed", "已确认"),
  /**
   * 已作废
   */
  VOIDED("voided", "已作废"),
  /**
   * 待申请
   */
  WAIT_APPLY("w_apply", "待申请");

  /**
   * getValue returns the short codes such as my_c and w_apply, not the constant names. Renaming a
   * constant leaves its code unchanged, while editing a code changes what getValue returns.
   */
  private final String value;
  private final String description;

  /**
   * @param value 值
   * @param description 描述
   */
  RedConfirmationPageStatus(String value, String description) {
    this.value = value;
    this.description = description;
  }

  @Override
  public String getValue() {
    return value;
  }

  public String getDescription() {
    return description;
  }
}
