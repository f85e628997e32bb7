/*
 * Maps each red-letter confirmation action to a lowercase string code, which getValue returns for
 * ValueEnum, and to a Chinese label that getDescription returns.
 */
package com.calnelor.phoenix.redletter.enums;

public enum RedConfirmationActionDeliveryType implements ValueEnum<String>  {

  CONFIRMATION_APPLY("apply","红字确认单申请"),
  CONFIRMATION_REVOKE("revoke","红字确认单撤销"),
  CONFIRMATION_AGREE("agree","红字确认单同意"),
  CONFIRMATION_REJECT("reject","红字确认单拒绝"),
  CONFIRMATION_SYNC("sync","红字确认单同步"),
  CONFIRMATION_UPDATE("update","红字确认单更新"),
  /**
   * The last two codes act on red invoices found through a confirmation, not on the confirmation
   * itself.
   */
  CONFIRMATION_RED_INVOICE_QUERY("red_invoice_query","根据红字确认单查询红票"),
  SYNC_RED_INVOICE("sync_red_invoice","根据红字确认单同步红票");
  private final String value;
  private final String description;

  RedConfirmationActionDeliveryType(String value, String description) {
    this.value = value;
    this.description = description;
  }

  @Override
  public String getValue() {
    return value;
  }

  public String getDescription() {
    return description;
  }
}
