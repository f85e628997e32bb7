/*
 * Pairs each business error code with a message template. Where present, the {} placeholder takes
 * the input details named in that constant's Javadoc.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * 定義業務編碼,error code
 */
public enum ErrorCodesEnum {

  /**
   * 冲销
   */
  SALEIV0045("SALEIV0045", "红冲失败。红字确认单申请失败，未查询到对应的蓝字发票。"),

  /**
   * 红字信息保存失败,{入参详细信息}
   */
  SALEIV5022("SALEIV5022", "红字信息保存失败,{}"),

  /**
   * 数据保存失败,{入参详细信息}
   */
  SALEIV5030("SALEIV5030", "数据保存失败,{}"),

  /**
   * 必要参数为空,{入参详细信息}
   */
  SALEIV5031("SALEIV5031", "必要参数为空,{}"),

  /**
   * This semicolon closes the constant list, so the trailing comma above lets new codes be
   * appended without touching other lines.
   */
  ;

  private final String value;

  private final String description;

  public String getValue() {
    return value;
  }

  public String getDescription() {
    return description;
  }

  ErrorCodesEnum(String value, String description) {
    this.value = value;
    this.description = description;
  }
}
