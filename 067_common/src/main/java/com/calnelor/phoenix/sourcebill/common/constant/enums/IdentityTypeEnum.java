/*
 * Personal identity document types keyed by three-digit string codes; constants use lowercase
 * names. FastJson2 writes and reads them as the code string, e.g. "201" for identityCard.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum IdentityTypeEnum implements ValueEnum<String> {
  identityCard("201", "居民身份证"),
  foreignPassport("208", "外国护照"),
  hkMacaoPassport("210", "港澳居民来往内地通行证"),
  taiwanPassport("213", "台湾居民来往大陆通行证"),
  chinaPassport("227", "中国护照"),
  foreignerPermit("233", "外国人永久居留身份证（外国人永久居留证）"),
  hkMacaoIdentityCard("237", "中华人民共和国港澳居民居住证"),
  taiwanIdentityCard("238", "中华人民共和国台湾居民居住证"),
  other("299", "其他个人证件"),
  ;

  private final String value;
  private final String message;
}
