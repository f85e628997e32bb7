/*
 * Buyer address, phone and bank info source priority: CASM only (0), or CASM first with the user
 * center as fallback (1).
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum BuyerAddrTelBankInfoPriorityEnum implements ValueEnum<Integer>{
  ONLY_CASM(0, "仅客商"),
  CASM_THAN_USER_CENTER(1, "优先客商，不存在时看用户中心"),
  ;
  private final Integer value;
  private final String message;
}
