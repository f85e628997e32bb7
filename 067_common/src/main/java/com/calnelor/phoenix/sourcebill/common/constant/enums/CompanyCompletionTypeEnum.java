/*
 * Selects how company info is completed, by company number (0) or by tax number (1), stored and
 * serialized as that integer.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 公司补全类型。
 */
@Getter
@AllArgsConstructor
public enum CompanyCompletionTypeEnum implements ValueEnum<Integer> {

  BY_COMPANY_NO(0, "根据公司编号补全"),
  BY_TAX_NO(1, "根据税号补全"),
  ;

  private final Integer value;
  private final String message;

}
