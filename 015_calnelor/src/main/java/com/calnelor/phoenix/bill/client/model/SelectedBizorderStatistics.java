/*
 * Pairs two BillPageCountResult values, one for all business documents and one for the selected
 * ones. Equality, hashing and toString all cover both fields.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class SelectedBizorderStatistics {

  @ApiModelProperty("全部业务单统计数据")
  private BillPageCountResult allStatistics;

  @ApiModelProperty("选中业务单统计数据")
  private BillPageCountResult selectedStatistics;

  public BillPageCountResult getAllStatistics() {
    return allStatistics;
  }

  public BillPageCountResult getSelectedStatistics() {
    return selectedStatistics;
  }

  public void setAllStatistics(final BillPageCountResult allStatistics) {
    this.allStatistics = allStatistics;
  }

  public void setSelectedStatistics(final BillPageCountResult selectedStatistics) {
    this.selectedStatistics = selectedStatistics;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // instanceof lets subclasses pass this test; the canEqual call that follows lets a subclass
    // refuse, which keeps a.equals(b) in step with b.equals(a).
    if (!(o instanceof SelectedBizorderStatistics)) {
      return false;
    }
    final SelectedBizorderStatistics other = (SelectedBizorderStatistics) o;
    if (!other.canEqual(this)) {
      return false;
    }
    final Object this$allStatistics = this.getAllStatistics();
    final Object other$allStatistics = other.getAllStatistics();
    // Two null statistics count as equal, null against non-null is unequal, and otherwise
    // BillPageCountResult.equals decides.
    if (this$allStatistics == null ? other$allStatistics != null
        : !this$allStatistics.equals(other$allStatistics)) {
      return false;
    }
    final Object this$selectedStatistics = this.getSelectedStatistics();
    final Object other$selectedStatistics = other.getSelectedStatistics();
    if (this$selectedStatistics == null ? other$selectedStatistics != null
        : !this$selectedStatistics.equals(other$selectedStatistics)) {
      return false;
    }
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof SelectedBizorderStatistics;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field as result times 59 plus the field's hash, with 43 for null, so
    // an object with both fields null hashes to 6061 and equal objects always hash alike.
    final int PRIME = 59;
    int result = 1;
    final Object $allStatistics = this.getAllStatistics();
    result = result * PRIME + ($allStatistics == null ? 43 : $allStatistics.hashCode());
    final Object $selectedStatistics = this.getSelectedStatistics();
    result =
        result * PRIME + ($selectedStatistics == null ? 43 : $selectedStatistics.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Each statistic is printed through its own toString, and a null one appears as "null".
    return "SelectedBizorderStatistics(allStatistics=" + this.getAllStatistics()
        + ", selectedStatistics=" + this.getSelectedStatistics() + ")";
  }
}
