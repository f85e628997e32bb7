/*
 * Names the two sides of a bill, seller AR with code 1 and buyer AP with code 2; value() gives the
 * string key and getCode() the number.
 */
package com.calnelor.phoenix.bill.app.constant;

/**
 * 业务单据类型.
 *
 */
public enum BusinessBillType {
  AR("AR",1,"销方"),
  AP("AP",2,"购方");
  private final String type;
  private Integer code;
  private String description;
  BusinessBillType(String type,Integer code,String description){
    this.type = type;
    this.code = code;
    this.description = description;
  }

  public String value() {
    return  type;
  }

  public Integer getCode() {
    return code;
  }

  public String desc() {
    return description;
  }
  /**
   * Exact, case-sensitive match, so null, "ar" or " AR" all return false.
   */
  public static boolean validate(String businessBillType) {
    return "AR".equals(businessBillType) || "AP".equals(businessBillType);
  }
}
