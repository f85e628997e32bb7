/*
 * Maps the string codes "2" and "1" to the purchaser and seller roles.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.Arrays;

public enum UserRole {

  // 2.购方 1.销方
  PURCHASER("2", "购方"),
  SELLER("1", "销方");

  UserRole(String userRole, String description) {
    this.userRole = userRole;
    this.description = description;
  }

  private final String userRole;

  private String description;

  public String value() {
    return this.userRole ;
  }

  /**
   * Compares each constant's code with equals, so a null or unknown value throws RuntimeException
   * instead of returning null.
   */
  public static UserRole fromValue(String value) {
    return Arrays.stream(UserRole.values()).filter(s -> s.value().equals(value)).findAny().orElseThrow(() -> new RuntimeException("错误的类型"));
  }
}
