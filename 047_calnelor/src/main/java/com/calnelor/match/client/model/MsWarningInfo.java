/*
 * Holds the warning part of a matching result, an excess amount kept as text and a list of
 * invoices, for JSON exchange through Jackson with null fields left out of the output. Fluent
 * methods return this so calls can be chained, and equals, hashCode and toString each cover both
 * fields.
 */
package com.calnelor.match.client.model;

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
 *
 */
@ApiModel(description = "配单返回信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsWarningInfo {

  @JsonProperty("excessAmt")
  private String excessAmt = null;

  @JsonProperty("diffInvoices")
  private List<MsDiffInvoice> diffInvoices = new ArrayList<MsDiffInvoice>();

  @JsonIgnore
  public MsWarningInfo excessAmt(String excessAmt) {
    this.excessAmt = excessAmt;
    return this;
  }

   /**
   * 超额金额,大于零提示异常
   * @return excessAmt
  **/
  @ApiModelProperty(value = "超额金额,大于零提示异常")
  public String getExcessAmt() {
    return excessAmt;
  }

  public void setExcessAmt(String excessAmt) {
    this.excessAmt = excessAmt;
  }

  @JsonIgnore
  public MsWarningInfo diffInvoices(List<MsDiffInvoice> diffInvoices) {
    // Keeps the caller's list reference, so later changes to that list show through here.
    this.diffInvoices = diffInvoices;
    return this;
  }

  /**
   * Throws NullPointerException if the list was earlier set to null.
   */
  public MsWarningInfo addDiffInvoicesItem(MsDiffInvoice diffInvoicesItem) {
    this.diffInvoices.add(diffInvoicesItem);
    return this;
  }

   /**
   * 商品名不一致的发票
   * @return diffInvoices
  **/
  @ApiModelProperty(value = "商品名不一致的发票")
  public List<MsDiffInvoice> getDiffInvoices() {
    return diffInvoices;
  }

  public void setDiffInvoices(List<MsDiffInvoice> diffInvoices) {
    this.diffInvoices = diffInvoices;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means an instance never equals one of a subclass.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsWarningInfo warningInfo = (MsWarningInfo) o;
    return Objects.equals(this.excessAmt, warningInfo.excessAmt) &&
        Objects.equals(this.diffInvoices, warningInfo.diffInvoices);
  }

  @Override
  public int hashCode() {
    return Objects.hash(excessAmt, diffInvoices);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsWarningInfo {\n");
    
    sb.append("    excessAmt: ").append(toIndentedString(excessAmt)).append("\n");
    sb.append("    diffInvoices: ").append(toIndentedString(diffInvoices)).append("\n");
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
    // Indents continuation lines of nested output, so "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
