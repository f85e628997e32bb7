/*
 * A JSON response model that pairs a total record count with a list of invoice inventory models.
 * Both fields can be filled through fluent methods or bean setters, and NON_NULL leaves out a
 * count that was never set. equals and hashCode compare both the count and the full list. toString
 * prints each nested model indented under its label.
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
 * 发票库存信息
 */
@ApiModel(description = "发票库存信息")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class InvoiceInventoryInfo {

  /**
   * Set independently of the list, so nothing here keeps it equal to
   * invoiceInventoryModelList.size(). A count of 100 with 10 models in the list is valid.
   */
  @JsonProperty("inventoryTotalCount")
  private Integer inventoryTotalCount = null;

  /**
   * Starts empty so items can be added without first setting a list. An empty list is still sent
   * as [].
   */
  @JsonProperty("invoiceInventoryModelList")
  private List<InvoiceInventoryModel> invoiceInventoryModelList = new ArrayList<>();

  @JsonIgnore
  public InvoiceInventoryInfo inventoryTotalCount(Integer inventoryTotalCount) {
    this.inventoryTotalCount = inventoryTotalCount;
    return this;
  }

  /**
   * 发票库存总条数
   * @return inventoryTotalCount
   **/
  @ApiModelProperty(value = "发票库存总条数")
  public Integer getInventoryTotalCount() {
    return inventoryTotalCount;
  }

  public void setInventoryTotalCount(Integer inventoryTotalCount) {
    this.inventoryTotalCount = inventoryTotalCount;
  }


  @JsonIgnore
  public InvoiceInventoryInfo invoiceInventoryModelList(List<InvoiceInventoryModel> invoiceInventoryModelList) {
    // Stores the given list reference without copying it.
    this.invoiceInventoryModelList = invoiceInventoryModelList;
    return this;
  }

  /**
   * Appends to the current list and returns this for chaining. It throws NullPointerException if
   * the list was set to null.
   */
  public InvoiceInventoryInfo addInvoiceInventoryModelListItem(InvoiceInventoryModel invoiceInventoryModelListItem) {
    this.invoiceInventoryModelList.add(invoiceInventoryModelListItem);
    return this;
  }

  /**
   * 发票库存model
   * @return invoiceInventoryModelList
   **/
  @ApiModelProperty(value = "发票库存model")
  public List<InvoiceInventoryModel> getInvoiceInventoryModelList() {
    // Returns the stored list itself, so changes made by the caller alter this object.
    return invoiceInventoryModelList;
  }

  public void setInvoiceInventoryModelList(List<InvoiceInventoryModel> invoiceInventoryModelList) {
    this.invoiceInventoryModelList = invoiceInventoryModelList;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InvoiceInventoryInfo invoiceInventoryInfo = (InvoiceInventoryInfo) o;
    // Needs both the count and the element-by-element, order-sensitive list to match. Elements are
    // compared with InvoiceInventoryModel.equals.
    return Objects.equals(this.inventoryTotalCount, invoiceInventoryInfo.inventoryTotalCount) &&
        Objects.equals(this.invoiceInventoryModelList, invoiceInventoryInfo.invoiceInventoryModelList);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals. Changing the list's contents changes the hash.
    return Objects.hash(inventoryTotalCount, invoiceInventoryModelList);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class InvoiceInventoryInfo {\n");

    sb.append("    inventoryTotalCount: ").append(toIndentedString(inventoryTotalCount)).append("\n");
    // Each model's multi-line toString output is shifted four spaces by toIndentedString.
    sb.append("    invoiceInventoryModelList: ").append(toIndentedString(invoiceInventoryModelList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null prints as the word null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
