/*
 * Error codes paired with message templates; some messages carry %s placeholders.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.Getter;

@Getter
public enum ErrorCodeEnum implements ValueEnum<String>{
  COMMON_ERROR("TY000001", "系统错误"),
  ARGUMENT_ERROR("TY000002", "参数错误，%s"),
  /**
   * Many entries have an empty code, so getDescription yields ": " followed by the message for
   * them.
   */
  SELLER_COMPLETION_ERROR("", "销方补全失败:%s"),
  SELLER_COMPLETION_BY_COMPANY_NO_EMPTY_ERROR("", "销方公司按编号识别时，销方编号不能为空"),
  SELLER_COMPLETION_BY_COMPANY_NO_FAIL_ERROR("", "根据销方编号【%s】未匹配到销方公司信息"),
  SELLER_COMPLETION_BY_TAX_NO_EMPTY_ERROR("", "销方公司按税号识别时，销方税号不能为空"),
  SELLER_COMPLETION_BY_TAX_NO_FAIL_ERROR("", "根据销方税号【%s】未匹配到销方公司信息"),
  BUYER_COMPLETION_ERROR("", "购方补全失败:%s"),
  BUYER_COMPLETION_BY_COMPANY_NO_EMPTY_ERROR("", "购方公司按编号识别时，购方编号不能为空"),
  BUYER_COMPLETION_BY_COMPANY_NO_FAIL_ERROR("", ""),
  BUYER_COMPLETION_BY_TAX_NO_EMPTY_ERROR("", "购方公司按税号识别时，购方税号不能为空"),
  BUYER_COMPLETION_BY_TAX_NO_FAIL_ERROR("", ""),
  ORG_COMPLETION_FAIL("", "未查询到组织机构信息"),
  NOT_SUPPORTED("", "功能未支持：%s"),
  ;
  /**
   * 错误编码。
   */
  private final String value;
  /**
   * 错误信息。
   */
  private final String message;

  private ErrorCodeEnum(String value, String message) {
    this.value = value;
    this.message = message;
  }

  /**
   * Joins code and message, e.g. COMMON_ERROR gives "TY000001: 系统错误"; any %s in the message
   * remains unfilled.
   */
  public String getDescription() {
    return String.format("%s: %s", value, message);
  }
}
