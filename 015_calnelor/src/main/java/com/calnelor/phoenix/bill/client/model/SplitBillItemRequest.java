/*
 * Request body for splitting one bill line into several, by quantity or by amount. Jackson maps
 * the annotated fields, and the class-level NON_NULL rule leaves null fields out of the output
 * JSON. Each fluent method sets one field and returns this, so calls can be chained, for example
 * new SplitBillItemRequest().splitType(2).userRole(1). The standard getters and setters do the
 * same work without chaining.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 按金额或按数量拆分销项单据明细
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

public class SplitBillItemRequest   {
  @JsonProperty("sourceSalesbillItemId")
  private String sourceSalesbillItemId = null;

  @JsonProperty("splitType")
  private Integer splitType = null;

  @JsonProperty("splitByCalcType")
  private Integer splitByCalcType = null;

  /**
   * Starts as false, not null, so NON_NULL still writes it unless a caller sets it to null. It is
   * left out of equals, hashCode and toString, so two requests that differ only here compare
   * equal.
   */
  @JsonProperty("newBillFlag")
  private Boolean newBillFlag = false;

  @JsonProperty("userRole")
  private Integer userRole = null;

  /**
   * Starts as an empty list, so addSalesbillItemSplitListItem works on a new instance without any
   * setup.
   */
  @JsonProperty("salesbillItemSplitList")
  private List<SalesbillItem> salesbillItemSplitList = new ArrayList<SalesbillItem>();

  @JsonIgnore
  public SplitBillItemRequest sourceSalesbillItemId(String sourceSalesbillItemId) {
    this.sourceSalesbillItemId = sourceSalesbillItemId;
    return this;
  }

  public Boolean getNewBillFlag() {
    return newBillFlag;
  }

  public void setNewBillFlag(Boolean newBillFlag) {
    this.newBillFlag = newBillFlag;
  }

  /**
   * 待拆分单据明细Id
   * @return sourceSalesbillItemId
  **/
  @ApiModelProperty("待拆分单据明细Id")
  public String getSourceSalesbillItemId() {
    return sourceSalesbillItemId;
  }

  public void setSourceSalesbillItemId(String sourceSalesbillItemId) {
    this.sourceSalesbillItemId = sourceSalesbillItemId;
  }

  @JsonIgnore
  public SplitBillItemRequest splitType(Integer splitType) {
    this.splitType = splitType;
    return this;
  }

  /**
   * 拆分方式 1-按数量拆分， 2-按金额拆分
   * @return splitType
  **/
  @ApiModelProperty("拆分方式 1-按数量拆分， 2-按金额拆分")
  public Integer getSplitType() {
    return splitType;
  }

  public void setSplitType(Integer splitType) {
    this.splitType = splitType;
  }

  @JsonIgnore
  public SplitBillItemRequest splitByCalcType(Integer splitByCalcType) {
    this.splitByCalcType = splitByCalcType;
    return this;
  }

  /**
   * 单价数量计算方式 1. 保留单价 反算数量，2. 保留数量 反算单价，3. 数量单价清空
   * @return splitByCalcType
  **/
  @ApiModelProperty("单价数量计算方式 1. 保留单价 反算数量，2. 保留数量 反算单价，3. 数量单价清空")
  public Integer getSplitByCalcType() {
    return splitByCalcType;
  }

  public void setSplitByCalcType(Integer splitByCalcType) {
    this.splitByCalcType = splitByCalcType;
  }

  @JsonIgnore
  public SplitBillItemRequest userRole(Integer userRole) {
    this.userRole = userRole;
    return this;
  }

  /**
   * 1-销项、2-进项
   * @return userRole
  **/
  @ApiModelProperty("1-销项、2-进项")
  public Integer getUserRole() {
    return userRole;
  }

  public void setUserRole(Integer userRole) {
    this.userRole = userRole;
  }

  @JsonIgnore
  public SplitBillItemRequest salesbillItemSplitList(List<SalesbillItem> salesbillItemSplitList) {
    this.salesbillItemSplitList = salesbillItemSplitList;
    return this;
  }

  /**
   * Appends to the current list and returns this, so several items can be added in one chained
   * expression.
   */
  public SplitBillItemRequest addSalesbillItemSplitListItem(SalesbillItem salesbillItemSplitListItem) {
    this.salesbillItemSplitList.add(salesbillItemSplitListItem);
    return this;
  }

  /**
   * 拆分后的单据明细集合
   * @return salesbillItemSplitList
  **/
  @ApiModelProperty("拆分后的单据明细集合")
  public List<SalesbillItem> getSalesbillItemSplitList() {
    return salesbillItemSplitList;
  }

  public void setSalesbillItemSplitList(List<SalesbillItem> salesbillItemSplitList) {
    this.salesbillItemSplitList = salesbillItemSplitList;
  }


  /**
   * Compares five fields by value through Objects.equals, so null equals null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses the exact runtime class rather than instanceof, so an instance of a subclass never
    // equals a plain SplitBillItemRequest.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SplitBillItemRequest splitBillItemRequest = (SplitBillItemRequest) o;
    return Objects.equals(this.sourceSalesbillItemId, splitBillItemRequest.sourceSalesbillItemId) &&
        Objects.equals(this.splitType, splitBillItemRequest.splitType) &&
        Objects.equals(this.splitByCalcType, splitBillItemRequest.splitByCalcType) &&
        Objects.equals(this.userRole, splitBillItemRequest.userRole) &&
        Objects.equals(this.salesbillItemSplitList, splitBillItemRequest.salesbillItemSplitList);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, which keeps equal objects at equal hash
    // codes.
    return Objects.hash(sourceSalesbillItemId, splitType, splitByCalcType, userRole, salesbillItemSplitList);
  }

  /**
   * Prints each field on its own indented line. The list goes through toIndentedString, so the
   * multi-line output of its items stays nested under the salesbillItemSplitList label.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SplitBillItemRequest {\n");
    
    sb.append("    sourceSalesbillItemId: ").append(toIndentedString(sourceSalesbillItemId)).append("\n");
    sb.append("    splitType: ").append(toIndentedString(splitType)).append("\n");
    sb.append("    splitByCalcType: ").append(toIndentedString(splitByCalcType)).append("\n");
    sb.append("    userRole: ").append(toIndentedString(userRole)).append("\n");
    sb.append("    salesbillItemSplitList: ").append(toIndentedString(salesbillItemSplitList)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Prints a null field as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every line break, for example "a\nb" becomes "a\n    b". The first
    // line gets no indent because it follows the label.
    return o.toString().replace("\n", "\n    ");
  }
}
