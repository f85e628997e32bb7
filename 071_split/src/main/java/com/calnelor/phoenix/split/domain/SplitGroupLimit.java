/*
 * Holds the limit settings for a split group; PreInvoiceLimit copies the amount limit, the line
 * limit and the with-tax flag into its own counters.
 */
package com.calnelor.phoenix.split.domain;

import com.calnelor.phoenix.split.constant.InvoiceItemOrder;

import java.math.BigDecimal;

public class SplitGroupLimit {

  /** 金额限制  */
  private BigDecimal limitAmount;

  /**
   * Maximum number of invoice lines; PreInvoiceLimit counts a discounted item as two lines.
   */
  private int limitLine;

  /** 排序方式信息  */
  private InvoiceItemOrder invoiceItemOrder;

  /** 限制类型 */
  private boolean limitIsAmountWithTax;

  /**
   * A per-invoice error cap; PreInvoiceLimit does not read it and uses its own fixed cap instead.
   */
  private BigDecimal invoiceMaxErrorAmount;

  public BigDecimal getLimitAmount() {
    return limitAmount;
  }

  public void setLimitAmount(BigDecimal limitAmount) {
    this.limitAmount = limitAmount;
  }

  public int getLimitLine() {
    return limitLine;
  }

  public void setLimitLine(int limitLine) {
    this.limitLine = limitLine;
  }

  public InvoiceItemOrder getInvoiceItemOrder() {
    return invoiceItemOrder;
  }

  public void setInvoiceItemOrder(
      InvoiceItemOrder invoiceItemOrder) {
    this.invoiceItemOrder = invoiceItemOrder;
  }

  public boolean isLimitIsAmountWithTax() {
    return limitIsAmountWithTax;
  }

  public void setLimitIsAmountWithTax(boolean limitIsAmountWithTax) {
    this.limitIsAmountWithTax = limitIsAmountWithTax;
  }

  public BigDecimal getInvoiceMaxErrorAmount() {
    return invoiceMaxErrorAmount;
  }

  public void setInvoiceMaxErrorAmount(BigDecimal invoiceMaxErrorAmount) {
    this.invoiceMaxErrorAmount = invoiceMaxErrorAmount;
  }
}
