/*
 * Holds two BigDecimal amounts for a bill, the bill amount and the one named billMatchableAMount,
 * and gives the pair value equality, hashing and a toString. The class is annotated with Data but
 * writes its accessors and equality methods out in full.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class RedLetterBillMatchableAmountData {


  private BigDecimal billAmount;

  private BigDecimal billMatchableAMount;

  public BigDecimal getBillAmount() {
    return billAmount;
  }

  public BigDecimal getBillMatchableAMount() {
    return billMatchableAMount;
  }

  public void setBillAmount(final BigDecimal billAmount) {
    this.billAmount = billAmount;
  }

  public void setBillMatchableAMount(final BigDecimal billMatchableAMount) {
    this.billMatchableAMount = billMatchableAMount;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RedLetterBillMatchableAmountData)) {
      return false;
    }
    final RedLetterBillMatchableAmountData other = (RedLetterBillMatchableAmountData) o;
    // Also asking the other object's canEqual keeps equality symmetric if a subclass overrides
    // canEqual to refuse plain instances of this class.
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$billAmount = this.getBillAmount();
    final Object other$billAmount = other.getBillAmount();
    // BigDecimal.equals also compares scale, so amounts of 1.0 and 1.00 make two objects unequal
    // here; null matches only null.
    if (this$billAmount == null ? other$billAmount != null
        : !this$billAmount.equals(other$billAmount)) {
      return false;
    }
    final Object this$billMatchableAMount = this.getBillMatchableAMount();
    final Object other$billMatchableAMount = other.getBillMatchableAMount();
    if (this$billMatchableAMount == null ? other$billMatchableAMount != null
        : !this$billMatchableAMount.equals(other$billMatchableAMount)) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof RedLetterBillMatchableAmountData;
  }

  @Override
  public int hashCode() {
    // Each field is folded in as result times 59 plus its hash, with 43 standing for null, so both
    // fields null gives (1*59+43)*59+43 = 6061.
    final int PRIME = 59;
    int result = 1;
    final Object $billAmount = this.getBillAmount();
    result = result * PRIME + ($billAmount == null ? 43 : $billAmount.hashCode());
    final Object $billMatchableAMount = this.getBillMatchableAMount();
    result = result * PRIME + ($billMatchableAMount == null ? 43 : $billMatchableAMount.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "RedLetterBillMatchableAmountData(billAmount=" + this.getBillAmount()
        + ", billMatchableAMount=" + this.getBillMatchableAMount() + ")";
  }
}
