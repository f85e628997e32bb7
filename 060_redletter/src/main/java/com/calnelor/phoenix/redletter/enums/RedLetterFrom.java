/*
 * Enumerates the sources a red-letter invoice can come from, each with an integer code via
 * ValueEnum and a label.
 */
package com.calnelor.phoenix.redletter.enums;

/**
 * 红字发票来源
 *
 */
public enum RedLetterFrom implements ValueEnum<Integer> {
  /**
   * UNKNOWN takes code 0. The codes do not follow platform version order: PLATFORM_4 is 1 and
   * PLATFORM_3 is 3.
   */
  UNKNOWN(0, "未知"),
  PLATFORM_4(1, "4.0"),
  COOPERATION(2, "协同"),
  PLATFORM_3(3, "3.0"),
  TAX_WARE(4, "税件同步"),
  OTHER_CLOUD(5, "其他云/属地");

  private final Integer value;
  private final String description;

  /**
   * constructor.
   *
   * @param value       value
   * @param description description
   */
  RedLetterFrom(Integer value, String description) {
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
