/*
 * Buyer company base info source priority: user center first (0), CASM first (1), or CASM only
 * with an error when absent (2).
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum BuyerCompanyBaseInfoPriorityEnum implements ValueEnum<Integer>{
  USER_CENTER_THAN_CASM(0, "用户中心优先，不存在时看客商"),
  CASM_THAN_USER_CENTER(1, "客商优先，不存在时看用户中心"),
  ONLY_CASM(2, "仅客商，不存在时报错"),
  ;
  private final Integer value;
  private final String message;
}
