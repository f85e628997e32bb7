/*
 * Holds one mx line item as five plain string fields with getters and setters, doing no validation
 * or conversion.
 */
package com.calnelor.purconfig.client.bean;

public class ComplianceMxStruct {
  private String mxName;
  private String mxTaxCode;
  private String mxUnit;
  /**
   * Unit price and the tax-inclusive amount are kept as strings, so callers must parse them before
   * doing arithmetic.
   */
  private String mxUnitPrice;
  private String mxAmountWithTax;

  public String getMxName() {
    return mxName;
  }

  public void setMxName(String mxName) {
    this.mxName = mxName;
  }

  public String getMxTaxCode() {
    return mxTaxCode;
  }

  public void setMxTaxCode(String mxTaxCode) {
    this.mxTaxCode = mxTaxCode;
  }

  public String getMxUnit() {
    return mxUnit;
  }

  public void setMxUnit(String mxUnit) {
    this.mxUnit = mxUnit;
  }

  public String getMxUnitPrice() {
    return mxUnitPrice;
  }

  public void setMxUnitPrice(String mxUnitPrice) {
    this.mxUnitPrice = mxUnitPrice;
  }

  public String getMxAmountWithTax() {
    return mxAmountWithTax;
  }

  public void setMxAmountWithTax(String mxAmountWithTax) {
    this.mxAmountWithTax = mxAmountWithTax;
  }
}
