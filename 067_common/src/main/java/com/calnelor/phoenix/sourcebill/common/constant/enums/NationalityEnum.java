/*
 * Lombok's @Getter on value supplies getValue, which fulfils ValueEnum<String>.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 国籍，值为三位数字国家代码（GB/T 2659），JSON 中为字符串，如 "156"。
 */
@Getter
@AllArgsConstructor
public enum NationalityEnum implements ValueEnum<String> {
  /**
   * The lone semicolon lets new constants be added above it.
   */
  CHINA("156", "中国"),
  ;

  private final String value;
  private final String message;
}
