/*
 * Tracks how full one invoice is while bill items are packed into it: the running net amount, the
 * line count and the accumulated tax rounding error, each against its own cap. Callers ask
 * canAddItem or canAddInvoice before committing with addItem or addInvoice. The check methods do
 * not change state, and the add methods do not check.
 */
package com.calnelor.phoenix.split.domain;

import com.google.common.base.Objects;
import com.calnelor.phoenix.split.model.BillItem;

import java.math.BigDecimal;
import java.util.List;

public class PreInvoiceLimit {
  /**
   * Fixed cap on the summed tax error, compared inclusively; the group's invoiceMaxErrorAmount is
   * not used here.
   */
  private final BigDecimal ERROR_AMOUNT = new BigDecimal("1.27");
  private int currentLine;
  private BigDecimal limitAmount;
  private BigDecimal currentTotalAmount;
  private BigDecimal currentTotalError;
  private boolean limitIsAmountWithTax;
  private int limitLine;

  public PreInvoiceLimit(BigDecimal limitAmount, boolean limitIsAmountWithTax, int limitLine) {
    this.limitAmount = limitAmount;
    this.limitIsAmountWithTax = limitIsAmountWithTax;
    this.limitLine = limitLine;
    this.currentTotalAmount = BigDecimal.ZERO;
    this.currentTotalError = BigDecimal.ZERO;
    this.currentLine = 0;
  }

  public PreInvoiceLimit(SplitGroupLimit splitGroupLimit) {
    this.limitAmount = splitGroupLimit.getLimitAmount();
    this.limitIsAmountWithTax = splitGroupLimit.isLimitIsAmountWithTax();
    this.limitLine = splitGroupLimit.getLimitLine();
    this.currentTotalAmount = BigDecimal.ZERO;
    this.currentTotalError = BigDecimal.ZERO;
    this.currentLine = 0;
  }

  /**
   * Checks only the current totals, and lines must stay strictly below the limit here, while
   * canAddItem allows reaching it.
   */
  boolean canAdd(){
    return currentTotalAmount.compareTo(limitAmount) <= 0
        && currentLine < limitLine
        && currentTotalError.compareTo(ERROR_AMOUNT) <= 0;
  }

  public boolean canAddItem(BillItem billItem){
    BigDecimal amount = getBillItemAmount(billItem);
    BigDecimal errorAmount = getBillItemErrorAmount(billItem);
    int line = getBillItemLine(billItem);
    return currentTotalAmount.add(amount).compareTo(limitAmount) <= 0
        && currentLine + line <= limitLine
        && currentTotalError.add(errorAmount).compareTo(ERROR_AMOUNT) <= 0;
  }

  public void addItem(BillItem billItem){
    BigDecimal amount = getBillItemAmount(billItem);
    BigDecimal errorAmount = getBillItemErrorAmount(billItem);
    int line = getBillItemLine(billItem);
    currentTotalAmount = currentTotalAmount.add(amount);
    currentLine += line;
    currentTotalError = currentTotalError.add(errorAmount);
  }

  /**
   * Checks each running prefix of the list and returns false at the first one over any cap, so an
   * empty list returns true.
   */
  public boolean canAddInvoice(List<BillItem> billItems){
    BigDecimal totalAmount = BigDecimal.ZERO;
    BigDecimal totalErrorAmount = BigDecimal.ZERO;
    int totalLine = 0;
    for (BillItem billItem : billItems) {
      BigDecimal amount = getBillItemAmount(billItem);
      BigDecimal errorAmount = getBillItemErrorAmount(billItem);
      int line = getBillItemLine(billItem);
      totalAmount = totalAmount.add(amount);
      totalErrorAmount = totalErrorAmount.add(errorAmount);
      totalLine += line;
      if (!(currentTotalAmount.add(totalAmount).compareTo(limitAmount) <= 0
          && currentLine + totalLine <= limitLine
          && currentTotalError.add(totalErrorAmount).compareTo(ERROR_AMOUNT) <= 0)) {
        return false;
      }
    }
    return true;
  }

  public void addInvoice(List<BillItem> billItems){
    billItems.forEach(this::addItem);
  }

  private int getBillItemLine(BillItem billItem) {
    // An item with a positive discount counts as two lines; any other item counts as one.
    if (billItem.getDiscountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
      return 2;
    } else {
      return 1;
    }
  }

  private BigDecimal getBillItemErrorAmount(BillItem billItem){
    // Gap between net tax and net without-tax amount times tax rate: without tax 100, no discount,
    // tax rate 0.13 and tax 13.01 give 0.01.
    return billItem.getTaxAmount().subtract(billItem.getDiscountTax())
        .subtract(billItem.getAmountWithoutTax().subtract(billItem.getDiscountWithoutTax())
            .multiply(billItem.getTaxRate())).abs();
  }

  private BigDecimal getBillItemAmount(BillItem billItem) {
    BigDecimal result;
    // The constructor's flag picks whether the cap applies to the net amount with tax or without
    // tax.
    if (limitIsAmountWithTax) {
      result = billItem.getAmountWithTax().subtract(billItem.getDiscountWithTax());
    } else {
      result = billItem.getAmountWithoutTax().subtract(billItem.getDiscountWithoutTax());
    }
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    PreInvoiceLimit that = (PreInvoiceLimit) o;
    // Equality and hashCode cover only the running totals, not the limits, and equals compares
    // amounts by value with compareTo.
    return currentLine == that.currentLine &&
        currentTotalError.compareTo(that.currentTotalError) == 0 &&
        currentTotalAmount.compareTo(that.currentTotalAmount) == 0;
  }

  @Override
  public int hashCode() {

    return Objects.hashCode(currentTotalAmount, currentTotalError, currentLine);
  }
}
