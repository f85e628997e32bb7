/*
 * A ValueEnum whose value is a string, so lookups must pass a String.
 */
package com.calnelor.phoenix.redletter.enums;

/**
 * 请求来源: 开放平台 openApi (页面 page, or not sent).
 */
public enum RequestSourceEnum implements ValueEnum<String> {
  /**
   * ValueEnum.getEnumByValue with "openApi" finds this constant; any other text, "page" included,
   * finds none.
   */
  REQUEST_FROM_OPEN_API("openApi", "开放平台");

  private final String value;
  private final String description;

  /**
   * Enum constructors run once for each constant, when the class loads.
   */
  RequestSourceEnum(String value, String description) {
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
