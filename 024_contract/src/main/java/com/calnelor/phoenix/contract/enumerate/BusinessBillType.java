/*
 * Fixed AR and AP codes, each equal to its constant's name; validate accepts only those exact
 * strings, case-sensitively, and returns false for null.
 */
package com.calnelor.phoenix.contract.enumerate;

public enum BusinessBillType {

  AR("AR"),
  AP("AP");

  private final String type;

  private BusinessBillType(String type) {
    this.type = type;
  }

  public String value() {
    return type;
  }

  public static boolean validate(String businessBillType) {
        return AR.value().equals(businessBillType) || AP.value().equals(businessBillType);
  }

}
