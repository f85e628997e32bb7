/*
 * Invoice kinds keyed by short letter codes such as "c" or "se"; in JSON each constant appears as
 * its code string.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum InvoiceKindEnum implements ValueEnum<String>{
  NORMAL("c", "纸质发票（增值税普通发票）"),
  SPECIAL("s", "纸质发票（增值税专用发票）"),
  ELECTRONIC("ce", "电子发票（增值税普通发票）"),
  SPECIAL_ELECTRONIC("se", "电子发票（增值税专用发票）"),
  VEHICLE("v", "机动车销售统一发票"),
  QV("qv", "电子发票（机动车销售统一发票）"),
  ;

  private final String value;
  private final String message;

}
