/*
 * Party type, company (1) or person (2), carried in JSON as the integer value.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum EntityTypeEnum implements ValueEnum<Integer>{
  COMPANY(1, "企业"),
  PERSON(2, "个人"),
  ;
  private final Integer value;
  private final String message;
}
