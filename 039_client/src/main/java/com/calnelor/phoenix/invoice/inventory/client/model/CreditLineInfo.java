/*
 * Carries one credit line query result, a total count and a list of credit line models, which
 * Jackson serializes with null fields left out. The fluent methods return this so a chain can fill
 * both fields. The list starts empty, so addCreditLineModelListItem works without any setup.
 * Equality, hashing and toString all cover both fields.
 */
package com.calnelor.phoenix.invoice.inventory.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "授信额度")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreditLineInfo  {

  @JsonProperty("creditLinesCount")
  private Integer creditLinesCount = null;

  @JsonProperty("creditLineModelList")
  private List<CreditLineModel> creditLineModelList = new ArrayList<>();

  @JsonIgnore
  public CreditLineInfo creditLinesCount(Integer creditLinesCount) {
    this.creditLinesCount = creditLinesCount;
    return this;
  }

  /**
   * 授信额度总条数
   * @return creditLinesCount
  */
  @ApiModelProperty("授信额度总条数")
  public Integer getCreditLinesCount() {
    return creditLinesCount;
  }

  public void setCreditLinesCount(Integer creditLinesCount) {
    this.creditLinesCount = creditLinesCount;
  }

  @JsonIgnore
  public CreditLineInfo creditLineModelList(List<CreditLineModel> invoiceCountModelList) {
    // Stores the caller's list itself rather than a copy, so later changes to that list show up
    // here and in equals and hashCode.
    this.creditLineModelList = invoiceCountModelList;
    return this;
  }

  public CreditLineInfo addCreditLineModelListItem(CreditLineModel invoiceCountModelListItem) {
    this.creditLineModelList.add(invoiceCountModelListItem);
    return this;
  }

  /**
   * 授信额度model
   * @return creditLineModelList
  */
  @ApiModelProperty("授信额度model")
  public List<CreditLineModel> getCreditLineModelList() {
    return creditLineModelList;
  }

  public void setCreditLineModelList(List<CreditLineModel> creditLineModelList) {
    this.creditLineModelList = creditLineModelList;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means an instance of a subclass never equals a CreditLineInfo, even with
    // the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CreditLineInfo creditLineInfo = (CreditLineInfo) o;
    return Objects.equals(this.creditLinesCount, creditLineInfo.creditLinesCount) &&
        Objects.equals(this.creditLineModelList, creditLineInfo.creditLineModelList);
  }

  @Override
  public int hashCode() {
    return Objects.hash(creditLinesCount, creditLineModelList);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InvoiceInventoryInfo {\n");
    
    sb.append("    creditLinesCount: ").append(toIndentedString(creditLinesCount)).append("\n");
    sb.append("    creditLineModelList: ").append(toIndentedString(creditLineModelList)).append("\n");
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
    // Indents every line after the first so a nested object's multi-line output lines up under its
    // field; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
