/*
 * Lists blue-invoice release choices as integer codes 0 to 4 with descriptions, and maps a code
 * given as text back to its constant.
 */
package com.calnelor.phoenix.seller.openapi.model;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.EnumUtils;

/**  蓝票释放类型
 */
public enum OpenPreInvoiceReleaseType {

  DEFAULT_RELEASE(0,"不释放预制发票或业务单"),
  RELEASE(1,"释放预制发票"),
  RELEASE_BILL(2,"释放业务单"),
  NOT_RELEASE(3,"不释放预制发票或业务单"),
  RELEASE_BILL_NOT_ITEM(4,"释放业务单");

  private int value;

  private String description;

  public Integer value() {
    return value;
  }

  public String description() {
    return description;
  }

  OpenPreInvoiceReleaseType(int value, String description) {
    this.value = value;
    this.description = description;

  }

  /**
   * Compares the text form of each code with the argument, so "2" yields RELEASE_BILL, while null,
   * " 2" or "02" yields an empty Optional.
   */
  public static Optional<OpenPreInvoiceReleaseType> getEnumFromValue(String value) {
    List<OpenPreInvoiceReleaseType> list = EnumUtils.getEnumList(OpenPreInvoiceReleaseType.class);
    return list.stream().filter(r -> String.valueOf(r.value).equals(value))
        .findFirst();
  }
}
