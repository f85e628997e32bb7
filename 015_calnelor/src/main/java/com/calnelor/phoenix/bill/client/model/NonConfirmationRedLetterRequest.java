/*
 * Carries a red-letter application for one bill: the bill id, an application reason, a
 * pricing-method code and a list of detail lines. Callers fill it through setters and read it
 * through getters. Equals, hashCode and toString are value-based over all four fields, and the
 * detail list is compared element by element in order.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

public class NonConfirmationRedLetterRequest {

  /**
   * Boxed Long, so null means no bill id was set; nothing in this class rejects a missing or
   * non-positive id.
   */
  private Long billId;

  /**
   * 申请原因
   */
  private String applyReason;

  /**
   * 定价方式
   */
  private Integer priceMethod;

  /**
   * 明细信息
   */
  private List<ApplyRedLetterDetailModel> applyRedLetterDetailModelList;

  public Long getBillId() {
    return this.billId;
  }

  public String getApplyReason() {
    return this.applyReason;
  }

  public Integer getPriceMethod() {
    return this.priceMethod;
  }

  /**
   * Returns the stored list itself, so adding or removing details through the result changes this
   * request and its hashCode.
   */
  public List<ApplyRedLetterDetailModel> getApplyRedLetterDetailModelList() {
    return this.applyRedLetterDetailModelList;
  }

  public void setBillId(final Long billId) {
    this.billId = billId;
  }

  public void setApplyReason(final String applyReason) {
    this.applyReason = applyReason;
  }

  public void setPriceMethod(final Integer priceMethod) {
    this.priceMethod = priceMethod;
  }

  public void setApplyRedLetterDetailModelList(
      final List<ApplyRedLetterDetailModel> applyRedLetterDetailModelList) {
    this.applyRedLetterDetailModelList = applyRedLetterDetailModelList;
  }

  /**
   * Checks billId and priceMethod first, then the reason text and the detail list; the order
   * differs from toString, but both cover all four fields.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NonConfirmationRedLetterRequest)) {
      return false;
    }
    final NonConfirmationRedLetterRequest other = (NonConfirmationRedLetterRequest) o;
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$billId = this.getBillId();
    final Object other$billId = other.getBillId();
    if (this$billId == null ? other$billId != null : !this$billId.equals(other$billId)) {
      return false;
    }
    final Object this$priceMethod = this.getPriceMethod();
    final Object other$priceMethod = other.getPriceMethod();
    if (this$priceMethod == null ? other$priceMethod != null
        : !this$priceMethod.equals(other$priceMethod)) {
      return false;
    }
    final Object this$applyReason = this.getApplyReason();
    final Object other$applyReason = other.getApplyReason();
    if (this$applyReason == null ? other$applyReason != null
        : !this$applyReason.equals(other$applyReason)) {
      return false;
    }
    final Object this$applyRedLetterDetailModelList = this
        .getApplyRedLetterDetailModelList();
    final Object other$applyRedLetterDetailModelList = other
        .getApplyRedLetterDetailModelList();
    // List equality needs the same size and equal elements in the same order, so the same details
    // in another order make two requests unequal.
    if (this$applyRedLetterDetailModelList == null
        ? other$applyRedLetterDetailModelList != null
        : !this$applyRedLetterDetailModelList
            .equals(other$applyRedLetterDetailModelList)) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof NonConfirmationRedLetterRequest;
  }

  /**
   * With all four fields null the result runs 102, 6061, 357642 and finally 357642 * 59 + 43 =
   * 21100921.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $billId = this.getBillId();
    result = result * PRIME + ($billId == null ? 43 : $billId.hashCode());
    final Object $priceMethod = this.getPriceMethod();
    result = result * PRIME + ($priceMethod == null ? 43 : $priceMethod.hashCode());
    final Object $applyReason = this.getApplyReason();
    result = result * PRIME + ($applyReason == null ? 43 : $applyReason.hashCode());
    final Object $applyRedLetterDetailModelList = this
        .getApplyRedLetterDetailModelList();
    result = result * PRIME +
        ($applyRedLetterDetailModelList == null ? 43 : $applyRedLetterDetailModelList.hashCode());
    return result;
  }

  /**
   * Prints the detail list through its own toString, so each detail model's text appears inline.
   */
  @Override
  public String toString() {
    return "NonConfirmationRedLetterRequest(billId=" + this.getBillId() + ", applyReason=" + this
        .getApplyReason() + ", priceMethod=" + this
        .getPriceMethod() + ", applyRedLetterDetailModelList=" + this
        .getApplyRedLetterDetailModelList() + ")";
  }
}
