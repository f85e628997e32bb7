/*
 * Jackson and Swagger model holding the IDs of invoice-inventory records that are deselected while
 * every record is selected. The list starts empty, so addInvoiceInventoryIdListItem can append at
 * once. The fluent method and the plain setter both replace the list reference, and equals,
 * hashCode and toString all derive from that one list. NON_NULL inclusion drops the field from the
 * JSON only when it has been set to null.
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

@ApiModel(description = "（全选情况下）排除记录")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Exclude {

  /**
   * Starts as an empty ArrayList, so an untouched instance serializes as [] rather than omitting
   * the field.
   */
  @JsonProperty("invoiceInventoryIdList")
  private List<String> invoiceInventoryIdList = new ArrayList<>();

  /**
   * JsonIgnore keeps Jackson from treating this as a property. It keeps the caller's own list, so
   * later changes the caller makes to that list show through here.
   */
  @JsonIgnore
  public Exclude invoiceInventoryIdList(List<String> invoiceInventoryIdList) {
    this.invoiceInventoryIdList = invoiceInventoryIdList;
    return this;
  }

  /**
   * Throws NullPointerException if the list was replaced with null.
   */
  public Exclude addInvoiceInventoryIdListItem(String invoiceInventoryIdListItem) {
    this.invoiceInventoryIdList.add(invoiceInventoryIdListItem);
    return this;
  }

   /**
   * 发票库存记录全选时，取消勾选的发票库存记录ID列表
   * @return invoiceInventoryIdList
  **/
  @ApiModelProperty("发票库存记录全选时，取消勾选的发票库存记录ID列表")
  public List<String> getInvoiceInventoryIdList() {
    return invoiceInventoryIdList;
  }

  public void setInvoiceInventoryIdList(List<String> invoiceInventoryIdList) {
    this.invoiceInventoryIdList = invoiceInventoryIdList;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Exclude exclude = (Exclude) o;
    return Objects.equals(this.invoiceInventoryIdList, exclude.invoiceInventoryIdList);
  }

  @Override
  public int hashCode() {
    return Objects.hash(invoiceInventoryIdList);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Exclude {\n");
    
    sb.append("    invoiceInventoryIdList: ").append(toIndentedString(invoiceInventoryIdList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents nested multi-line output: "a\nb" becomes "a\n    b", so the nested lines sit inside
    // this class's braces.
    return o.toString().replace("\n", "\n    ");
  }
}
