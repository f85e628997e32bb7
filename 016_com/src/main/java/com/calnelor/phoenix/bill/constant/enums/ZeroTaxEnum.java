/*
 * Zero-rate tax kinds, each matched by its name string and carrying an int type from 0 to 3.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.Arrays;

public enum ZeroTaxEnum {
  RETREAT("RETREAT", "出口退税", 0),
  FREE("FREE", "免税", 1),
  NO_TAX("NO_TAX", "不征税", 2),
  COMMON("COMMON", "普通零税率", 3);
  private String zeroTax;
  private String description;

  private int type;

  ZeroTaxEnum(String zeroTax, String description, int type) {
    this.zeroTax = zeroTax;
    this.description =description;
    this.type = type;
  }

  public static boolean contains(String zeroTax){
    return Arrays.stream(ZeroTaxEnum.values()).anyMatch(zeroTaxEnum -> zeroTaxEnum.zeroTax.equals(zeroTax));
  }

  /**
   * Boxed as an Integer, so RETREAT.getType() is compared by equals with other codes.
   */
  public Integer getType() {
    return type;
  }

  public static int getType(String zeroTax){
    // Unlike contains, an unmatched or null name makes Optional.get throw NoSuchElementException;
    // getType("FREE") gives 1.
    return Arrays.stream(ZeroTaxEnum.values()).filter(con ->con.zeroTax.equals(zeroTax)).findFirst().get().type;
  }
}
