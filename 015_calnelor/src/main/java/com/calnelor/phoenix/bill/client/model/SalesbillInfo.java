/*
 * Carries a bill's detail view as JSON: the main record, an item total count, the item list and
 * the split rules. Each field has a bean getter and setter plus a same-named fluent method that
 * returns this for chaining. The fluent methods are marked JsonIgnore so Jackson does not read
 * them as properties. Under NON_NULL inclusion null fields are left out of the output, while the
 * item list starts empty and so is written unless it is set to null.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * salesbillInfo
 */
@ApiModel(description = "查看单据详情")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SalesbillInfo   {
  @JsonProperty("billMainInfo")
  private BillMainInfo billMainInfo = null;

  /**
   * Set on its own and never checked against billItemList's size, so the two can disagree.
   */
  @JsonProperty("billItemTotalCount")
  private Integer billItemTotalCount = null;

  /**
   * Starts as an empty ArrayList so addBillItemListItem works with no setup; once null is set
   * through billItemList or setBillItemList, a later add throws NullPointerException.
   */
  @JsonProperty("billItemList")
  private List<BillItemInfo> billItemList = new ArrayList<>();

  @JsonProperty("splitRuleInfo")
  private SplitRuleInfo splitRuleInfo = null;

  @JsonIgnore
  public SalesbillInfo billMainInfo(BillMainInfo billMainInfo) {
    this.billMainInfo = billMainInfo;
    return this;
  }

   /**
   * 单据主信息
   * @return billMainInfo
  **/
  @ApiModelProperty("单据主信息")
  public BillMainInfo getBillMainInfo() {
    return billMainInfo;
  }

  public void setBillMainInfo(BillMainInfo billMainInfo) {
    this.billMainInfo = billMainInfo;
  }

  @JsonIgnore
  public SalesbillInfo billItemTotalCount(Integer billItemTotalCount) {
    this.billItemTotalCount = billItemTotalCount;
    return this;
  }

   /**
   * 明细总条数
   * @return billItemTotalCount
  **/
  @ApiModelProperty("明细总条数")
  public Integer getBillItemTotalCount() {
    return billItemTotalCount;
  }

  public void setBillItemTotalCount(Integer billItemTotalCount) {
    this.billItemTotalCount = billItemTotalCount;
  }

  @JsonIgnore
  public SalesbillInfo billItemList(List<BillItemInfo> billItemList) {
    // Keeps the caller's list itself rather than a copy, so later changes made through either
    // reference are shared.
    this.billItemList = billItemList;
    return this;
  }

  public SalesbillInfo addBillItemListItem(BillItemInfo billItemListItem) {
    this.billItemList.add(billItemListItem);
    return this;
  }

   /**
   * 单据明细列表
   * @return billItemList
  **/
  @ApiModelProperty("单据明细列表")
  public List<BillItemInfo> getBillItemList() {
    return billItemList;
  }

  public void setBillItemList(List<BillItemInfo> billItemList) {
    this.billItemList = billItemList;
  }

  @JsonIgnore
  public SalesbillInfo splitRuleInfo(SplitRuleInfo splitRuleInfo) {
    this.splitRuleInfo = splitRuleInfo;
    return this;
  }

   /**
   * 单据拆票
   * @return splitRuleInfo
  **/
  @ApiModelProperty("单据拆票")
  public SplitRuleInfo getSplitRuleInfo() {
    return splitRuleInfo;
  }

  public void setSplitRuleInfo(SplitRuleInfo splitRuleInfo) {
    this.splitRuleInfo = splitRuleInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means an instance of a subclass never equals a plain SalesbillInfo,
    // unlike an instanceof test.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SalesbillInfo salesbillInfo = (SalesbillInfo) o;
    return Objects.equals(this.billMainInfo, salesbillInfo.billMainInfo) &&
        Objects.equals(this.billItemTotalCount, salesbillInfo.billItemTotalCount) &&
        Objects.equals(this.billItemList, salesbillInfo.billItemList) &&
        Objects.equals(this.splitRuleInfo, salesbillInfo.splitRuleInfo);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(billMainInfo, billItemTotalCount, billItemList, splitRuleInfo);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SalesbillInfo {\n");
    
    sb.append("    billMainInfo: ").append(toIndentedString(billMainInfo)).append("\n");
    sb.append("    billItemTotalCount: ").append(toIndentedString(billItemTotalCount)).append("\n");
    sb.append("    billItemList: ").append(toIndentedString(billItemList)).append("\n");
    sb.append("    splitRuleInfo: ").append(toIndentedString(splitRuleInfo)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }
}
