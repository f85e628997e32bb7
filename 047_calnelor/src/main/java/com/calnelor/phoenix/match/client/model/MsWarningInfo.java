/*
 * Holds the warning data returned by an invoice matching call: an excess amount as text, invoices
 * whose goods names differ, and ids of invoices allowed to match. Fluent methods set a field and
 * return the same instance for chaining, while plain getters and setters serve Jackson, which
 * leaves null fields out when writing JSON. equals, hashCode and toString all cover the same three
 * fields.
 */
package com.calnelor.phoenix.match.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 配单返回信息
 */

@ApiModel(description = "配单返回信息")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class MsWarningInfo   {
  /**
   * Kept as a String and never parsed here; per its description, a value above zero signals a
   * warning.
   */
  @JsonProperty("excessAmt")
  private String excessAmt = null;

  /**
   * Starts as an empty list so items can be appended at once; adding needs this field to be a
   * non-null list.
   */
  @JsonProperty("diffInvoices")
  private List<MsDiffInvoice> diffInvoices = new ArrayList<MsDiffInvoice>();

  @JsonProperty("allowInvoices")
  private List<Long> allowInvoices = new ArrayList<Long>();

  @JsonIgnore
   public MsWarningInfo excessAmt(String excessAmt) {
    this.excessAmt = excessAmt;
    return this;
  }

  /**
   * 超额金额,大于零提示异常
   * @return excessAmt
  */
  @ApiModelProperty(value = "超额金额,大于零提示异常")


  public String getExcessAmt() {
    return excessAmt;
  }

  public void setExcessAmt(String excessAmt) {
    this.excessAmt = excessAmt;
  }

  @JsonIgnore
   public MsWarningInfo diffInvoices(List<MsDiffInvoice> diffInvoices) {
    this.diffInvoices = diffInvoices;
    return this;
  }

  /**
   * Appends to the current list in place, so the item also shows through any reference earlier
   * taken from the getter.
   */
  public MsWarningInfo addDiffInvoicesItem(MsDiffInvoice diffInvoicesItem) {
    this.diffInvoices.add(diffInvoicesItem);
    return this;
  }

  /**
   * 商品名不一致的发票
   * @return diffInvoices
  */
  @ApiModelProperty(value = "商品名不一致的发票")


  public List<MsDiffInvoice> getDiffInvoices() {
    return diffInvoices;
  }

  public void setDiffInvoices(List<MsDiffInvoice> diffInvoices) {
    this.diffInvoices = diffInvoices;
  }

  @JsonIgnore
   public MsWarningInfo allowInvoices(List<Long> allowInvoices) {
    this.allowInvoices = allowInvoices;
    return this;
  }

  /**
   * Ids are boxed Long values, appended in call order.
   */
  public MsWarningInfo addAllowInvoicesItem(Long allowInvoicesItem) {
    this.allowInvoices.add(allowInvoicesItem);
    return this;
  }

  /**
   * 允许匹配的发票
   * @return allowInvoices
  */
  @ApiModelProperty(value = "允许匹配的发票")


  public List<Long> getAllowInvoices() {
    return allowInvoices;
  }

  public void setAllowInvoices(List<Long> allowInvoices) {
    this.allowInvoices = allowInvoices;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing classes means an instance of a subclass never equals an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsWarningInfo warningInfo = (MsWarningInfo) o;
    // Lists compare element by element in order, so the same invoices in another order are
    // unequal.
    return Objects.equals(this.excessAmt, warningInfo.excessAmt) &&
        Objects.equals(this.diffInvoices, warningInfo.diffInvoices) &&
        Objects.equals(this.allowInvoices, warningInfo.allowInvoices);
  }

  @Override
  public int hashCode() {
    return Objects.hash(excessAmt, diffInvoices, allowInvoices);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsWarningInfo {\n");
    
    sb.append("    excessAmt: ").append(toIndentedString(excessAmt)).append("\n");
    sb.append("    diffInvoices: ").append(toIndentedString(diffInvoices)).append("\n");
    sb.append("    allowInvoices: ").append(toIndentedString(allowInvoices)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Shifts each inner line right by four spaces, so "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
