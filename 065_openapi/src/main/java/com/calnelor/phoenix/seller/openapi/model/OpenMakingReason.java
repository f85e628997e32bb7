/*
 * Lists reasons for red-reversing an invoice, each with a value code, a Chinese description and a
 * numeric type code held as a string; getValue fulfils ValueEnum.
 */
package com.calnelor.phoenix.seller.openapi.model;

import com.calnelor.seller.enums.ValueEnum;

/**
 * 发票红冲调整的原因
 */
public enum OpenMakingReason implements ValueEnum<String> {

  SALES_RETURN("sales_return", "销货退回", "0"),

  MAKING_ERROR("making_error", "开票有误", "1"),

  TAXABLE_SERVICE_END("taxable_service_end", "应税服务终止", "2"),

  SALES_ALLOWANCE("sales_allowance", "发生销售折让", "3"),
  /**
   * 默认红冲调整的错误原因
   */
  DEFAULT_REASON("", "", "-1");

  private final String value;

  private final String description;

  private final String type;

  OpenMakingReason(final String value, final String description, final String type) {
    this.value = value;
    this.description = description;
    this.type = type;
  }

  @Override
  public String getValue() {
    return value;
  }

  public String getDescription() {
    return description;
  }

  public String getType() {
    return type;
  }
}
