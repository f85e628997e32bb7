/*
 * Lists the application states of a red-letter confirmation, each keyed by a two-digit code, and
 * classifies raw codes. isVoided and isApplied first reject any code with no matching constant,
 * then test membership: codes 05 through 11 count as voided, 01 through 04 as applied, and 00 as
 * neither. getAppliedValueList returns the same four applied codes as isApplied, so the two must
 * be changed together.
 */
package com.calnelor.phoenix.redletter.enums;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public enum RedConfirmationApplyStatus implements ValueEnum<String> {

  /**
   * 未申请/申请失败
   */
  NOT_APPLY("00", "未申请/申请失败"),

  /**
   * 无需确认
   */
  WITHOUT_CONFIRM("01", "无需确认"),

  /**
   * 销方录入待购方确认
   */
  WAIT_FOR_BUYER_CONFIRM("02", "销方录入待购方确认"),

  /**
   * 购方录入待销方确认
   */
  WAIT_FOR_SELLER_CONFIRM("03", "购方录入待销方确认"),

  /**
   * 购销双方已确认
   */
  CONFIRMED("04", "购销双方已确认"),

  /**
   * 作废（销方录入购方否认）
   */
  VOID_BY_BUYER("05", "作废（销方录入购方否认）"),

  /**
   * 作废（购方录入销方否认）
   */
  VOID_BY_SELLER("06", "作废（购方录入销方否认）"),

  /**
   * 作废（超72小时未确认）
   */
  VOID_BY_OVERTIME("07", "作废（超72小时未确认）"),

  /**
   * 作废（发起方已撤销）
   */
  REVOKE("08", "作废（发起方已撤销）"),

  /**
   * 作废（确认后撤销）
   */
  REVOKE_AFTER_CONFIRM("09", "作废（确认后撤销）"),

  /**
   * 作废（异常凭证）
   */
  ILLEGAL("10", "作废（异常凭证）"),

  /**
   * 作废（纳税人状态异常阻断）
   */
  VOID_BY_TAXPAYER_STATUS("11", "作废（纳税人状态异常阻断）");

  private final String value;
  private final String description;

  /**
   * For example "07" returns true and "04" returns false; an unknown code such as "99" throws
   * instead of returning false.
   */
  public static boolean isVoided(String value) {
    if (!ValueEnum.getEnumByValue(RedConfirmationApplyStatus.class, value).isPresent()) {
      throw new RuntimeException("错误的红字确认单申请状态");
    }
    return StringUtils.equalsAny(value,
        VOID_BY_BUYER.getValue(),
        VOID_BY_SELLER.getValue(),
        VOID_BY_OVERTIME.getValue(),
        REVOKE.getValue(),
        REVOKE_AFTER_CONFIRM.getValue(),
        ILLEGAL.getValue(),
        VOID_BY_TAXPAYER_STATUS.getValue());
  }

  /**
   * For example "00" passes the lookup check but returns false here, as it does in isVoided.
   */
  public static boolean isApplied(String value) {
    if (!ValueEnum.getEnumByValue(RedConfirmationApplyStatus.class, value).isPresent()) {
      throw new RuntimeException("错误的红字确认单申请状态");
    }
    return StringUtils.equalsAny(value, WITHOUT_CONFIRM.getValue(), WAIT_FOR_BUYER_CONFIRM.getValue(),
        WAIT_FOR_SELLER_CONFIRM.getValue(), CONFIRMED.getValue());
  }

  /**
   * Arrays.asList gives a fixed-size list, so callers cannot add or remove codes from it.
   */
  public static List<String> getAppliedValueList() {
    return Arrays.asList(WITHOUT_CONFIRM.getValue(), WAIT_FOR_BUYER_CONFIRM.getValue(), WAIT_FOR_SELLER_CONFIRM.getValue(), CONFIRMED.getValue());
  }

  RedConfirmationApplyStatus(String value, String description) {
    this.value = value;
    this.description = description;
  }

  @Override
  public String getValue() {
    return this.value;
  }


  public String getDescription() {
    return description;
  }
}
