/*
 * Bundles the input for recalculating line items: a pricing-method code, a back-calculation
 * setting kept as text, and the list of items to recompute. It only carries data: callers set the
 * three fields and read them back. Value-based equals, hashCode and toString make requests
 * comparable and printable.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

public class ItemRecalculateRequest {

  /**
   * 定价方式
   */
  private Integer priceMethod;

  /**
   * 倒算
   */
  private String backCalculation;

  /**
   * 行项信息
   */
  private List<RecalculateItem> recalculateItems;

  public Integer getPriceMethod() {
    return this.priceMethod;
  }

  public String getBackCalculation() {
    return this.backCalculation;
  }

  /**
   * Returns the stored list itself, so changes the caller makes to it show up in this request and
   * in its hashCode.
   */
  public List<RecalculateItem> getRecalculateItems() {
    return this.recalculateItems;
  }

  public void setPriceMethod(final Integer priceMethod) {
    this.priceMethod = priceMethod;
  }

  public void setBackCalculation(final String backCalculation) {
    this.backCalculation = backCalculation;
  }

  public void setRecalculateItems(final List<RecalculateItem> recalculateItems) {
    this.recalculateItems = recalculateItems;
  }

  /**
   * Equal when all three fields match null-safely. The item lists are compared with List.equals,
   * which needs the same size and equal elements in the same order and relies on
   * RecalculateItem.equals for each element.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemRecalculateRequest)) {
      return false;
    }
    final ItemRecalculateRequest other = (ItemRecalculateRequest) o;
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$priceMethod = this.getPriceMethod();
    final Object other$priceMethod = other.getPriceMethod();
    if (this$priceMethod == null ? other$priceMethod != null
        : !this$priceMethod.equals(other$priceMethod)) {
      return false;
    }
    final Object this$backCalculation = this.getBackCalculation();
    final Object other$backCalculation = other.getBackCalculation();
    if (this$backCalculation == null ? other$backCalculation != null
        : !this$backCalculation.equals(other$backCalculation)) {
      return false;
    }
    final Object this$recalculateItems = this.getRecalculateItems();
    final Object other$recalculateItems = other.getRecalculateItems();
    if (this$recalculateItems == null ? other$recalculateItems != null
        : !this$recalculateItems.equals(other$recalculateItems)) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof ItemRecalculateRequest;
  }

  /**
   * For a request with all three fields null: 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061, then
   * 6061 * 59 + 43 = 357642.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object $priceMethod = this.getPriceMethod();
    result = result * PRIME + ($priceMethod == null ? 43 : $priceMethod.hashCode());
    final Object $backCalculation = this.getBackCalculation();
    result = result * PRIME + ($backCalculation == null ? 43 : $backCalculation.hashCode());
    final Object $recalculateItems = this.getRecalculateItems();
    result = result * PRIME + ($recalculateItems == null ? 43 : $recalculateItems.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "ItemRecalculateRequest(priceMethod=" + this.getPriceMethod() + ", backCalculation=" + this
        .getBackCalculation() + ", recalculateItems=" + this
        .getRecalculateItems() + ")";
  }
}
