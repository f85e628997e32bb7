/*
 * A JSON wrapper holding a single list of invoice inventory record IDs. Its API doc describes
 * these as the records included when not everything is selected. The list can be built with the
 * fluent methods or the bean setters, and equality depends only on that list.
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

/**
 * （非全选情况下）包含记录
 */
@ApiModel(description = "（非全选情况下）包含记录")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Include {

  /**
   * Starts empty rather than null, so addInvoiceInventoryIdListItem works right away. With
   * NON_NULL, an empty list is still sent as [].
   */
  @JsonProperty("invoiceInventoryIdList")
  private List<String> invoiceInventoryIdList = new ArrayList<>();

  @JsonIgnore
  public Include invoiceInventoryIdList(List<String> invoiceInventoryIdList) {
    // Keeps the caller's list reference, so later changes made through either reference are
    // shared.
    this.invoiceInventoryIdList = invoiceInventoryIdList;
    return this;
  }

  /**
   * Throws NullPointerException if the list was earlier replaced with null.
   */
  public Include addInvoiceInventoryIdListItem(String invoiceInventoryIdListItem) {
    this.invoiceInventoryIdList.add(invoiceInventoryIdListItem);
    return this;
  }

  /**
   * 发票库存记录全选时，勾选的发票库存记录ID列表
   * @return invoiceInventoryIdList
   **/
  @ApiModelProperty(value = "发票库存记录全选时，勾选的发票库存记录ID列表")
  public List<String> getInvoiceInventoryIdList() {
    return invoiceInventoryIdList;
  }

  public void setInvoiceInventoryIdList(List<String> invoiceInventoryIdList) {
    this.invoiceInventoryIdList = invoiceInventoryIdList;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Include include = (Include) o;
    // Order-sensitive list comparison: IDs ["1","2"] and ["2","1"] are not equal.
    return Objects.equals(this.invoiceInventoryIdList, include.invoiceInventoryIdList);
  }

  @Override
  public int hashCode() {
    return Objects.hash(invoiceInventoryIdList);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class Include {\n");

    sb.append("    invoiceInventoryIdList: ").append(toIndentedString(invoiceInventoryIdList)).append("\n");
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
    // Indents nested lines four spaces under the field label.
    return o.toString().replace("\n", "\n    ");
  }
}
