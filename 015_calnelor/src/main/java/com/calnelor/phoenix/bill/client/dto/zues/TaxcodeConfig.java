/*
 * Holds a single tax rate, which may be null because it is a boxed Integer.
 */
package com.calnelor.phoenix.bill.client.dto.zues;

public class TaxcodeConfig {

  public Integer taxRate;

  public Integer getTaxRate() {
    return taxRate;
  }

  public void setTaxRate(Integer taxRate) {
    this.taxRate = taxRate;
  }
}
