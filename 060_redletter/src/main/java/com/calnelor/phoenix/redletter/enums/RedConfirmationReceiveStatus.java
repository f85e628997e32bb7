package com.calnelor.phoenix.redletter.enums;

/**
 * 红字确认单的接收状态, as the open API reports it back (sent on as the delivery status).
 */
public enum RedConfirmationReceiveStatus implements ValueEnum<Integer> {
  SUCCESS(1, "接收成功");

  private final Integer value;
  private final String description;

  RedConfirmationReceiveStatus(Integer value, String description) {
    this.value = value;
    this.description = description;
  }

  @Override
  public Integer getValue() {
    return value;
  }

  public String getDescription() {
    return description;
  }
}
