package com.calnelor.phoenix.redletter.enums;

/**
 * 红字确认单中的身份: the side that enters the confirmation (销方 1, 购方 2, as the project's
 * UserRole and IssuerFromEnum number them).
 */
public enum RedConfirmationIdentity implements ValueEnum<Integer> {
  SELLER(1, "销方"),
  BUYER(2, "购方");

  private final Integer value;
  private final String description;

  RedConfirmationIdentity(Integer value, String description) {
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
