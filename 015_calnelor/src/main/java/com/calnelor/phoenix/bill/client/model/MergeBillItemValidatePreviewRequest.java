/*
 * Carries the input for a merge-check preview of bill items: the item ids to combine, the combined
 * item, a role code, two rule codes and an optional selected id. Jackson maps it through the
 * @JsonProperty fields and the get/set pairs. The chainable methods named after each field are
 * marked @JsonIgnore, so they serve only Java callers that build a request step by step. Because
 * the class is annotated NON_NULL, any field still null is left out of the JSON.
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
 * 业务单合并校验预览
 */@JsonInclude(JsonInclude.Include.NON_NULL)

public class MergeBillItemValidatePreviewRequest   {

  /**
   * Every field except the id list starts null, so a freshly built request serializes to just
   * salesbillItemIdList with an empty array until other values are set.
   */
  @JsonProperty("userRole")
  private Integer userRole = null;

  @JsonProperty("salesbillItem")
  private SalesbillItem salesbillItem = null;

  /**
   * Starts as an empty ArrayList so items can be appended to a new request. The setter and the
   * chainable method store the caller's list itself, not a copy, so later changes on either side
   * show on both.
   */
  @JsonProperty("salesbillItemIdList")
  private List<Long> salesbillItemIdList = new ArrayList<Long>();

  @JsonProperty("quantityPriceResult")
  private Integer quantityPriceResult = null;

  @JsonProperty("negativeDiscountRule")
  private Integer negativeDiscountRule = null;

  @JsonProperty("selectId")
  private Long selectId;

  @JsonIgnore
  public MergeBillItemValidatePreviewRequest userRole(Integer userRole) {
    this.userRole = userRole;
    return this;
  }

   /**
   * 1-销项，2-进项
   * @return userRole
  **/
  @ApiModelProperty("1-销项，2-进项")
  public Integer getUserRole() {
    return userRole;
  }

  public void setUserRole(Integer userRole) {
    this.userRole = userRole;
  }

  @JsonIgnore
  public MergeBillItemValidatePreviewRequest salesbillItem(SalesbillItem salesbillItem) {
    this.salesbillItem = salesbillItem;
    return this;
  }

   /**
   * 单据明细合并后的对象
   * @return salesbillItem
  **/
  @ApiModelProperty("单据明细合并后的对象")
  public SalesbillItem getSalesbillItem() {
    return salesbillItem;
  }

  public void setSalesbillItem(SalesbillItem salesbillItem) {
    this.salesbillItem = salesbillItem;
  }

  @JsonIgnore
  public MergeBillItemValidatePreviewRequest salesbillItemIdList(List<Long> salesbillItemIdList) {
    this.salesbillItemIdList = salesbillItemIdList;
    return this;
  }

  /**
   * Appends to whatever list is currently held, so after salesbillItemIdList(ids) this also grows
   * the caller's ids list. If the list was set to null, this throws NullPointerException.
   */
  public MergeBillItemValidatePreviewRequest addSalesbillItemIdListItem(Long salesbillItemIdListItem) {
    this.salesbillItemIdList.add(salesbillItemIdListItem);
    return this;
  }

   /**
   * 单据明细Id 集合
   * @return salesbillItemIdList
  **/
  @ApiModelProperty("单据明细Id 集合")
  public List<Long> getSalesbillItemIdList() {
    return salesbillItemIdList;
  }

  public void setSalesbillItemIdList(List<Long> salesbillItemIdList) {
    this.salesbillItemIdList = salesbillItemIdList;
  }

  @JsonIgnore
  public MergeBillItemValidatePreviewRequest quantityPriceResult(Integer quantityPriceResult) {
    this.quantityPriceResult = quantityPriceResult;
    return this;
  }

   /**
   * 金额合并规则 1.数量相加(将重算单价) 2.数量合并为1（将重算单价）  3.保留单价（将重算数量） 4. 清空单价与数量
   * @return quantityPriceResult
  **/
  @ApiModelProperty("金额合并规则 1.数量相加(将重算单价) 2.数量合并为1（将重算单价）  3.保留单价（将重算数量） 4. 清空单价与数量")
  public Integer getQuantityPriceResult() {
    return quantityPriceResult;
  }

  public void setQuantityPriceResult(Integer quantityPriceResult) {
    this.quantityPriceResult = quantityPriceResult;
  }

  /**
   * 负数行折扣规则 1.负数行折到价内 2.负数行折到价外 。 默认值1
   * @return negativeDiscountRule
  **/
  @ApiModelProperty("负数行折扣规则 1.负数行折到价内 2.负数行折到价外 。 默认值1")
  public Integer getNegativeDiscountRule() {
    return negativeDiscountRule;
  }

  public void setNegativeDiscountRule(Integer negativeDiscountRule) {
    this.negativeDiscountRule = negativeDiscountRule;
  }

  /**
   * 选中的id  后端不传入默认选择salesbillItemIdList的第一个
   * @return selectId
   */
  @ApiModelProperty("选中的id  后端不传入默认选择salesbillItemIdList的第一个")
  public Long getSelectId() {
    return selectId;
  }

  @JsonIgnore
  public MergeBillItemValidatePreviewRequest setSelectId(Long selectId) {
    this.selectId = selectId;
    return this;
  }

  /**
   * Equal only when both objects are of exactly the same class and all six fields match by
   * Objects.equals. The id list is compared element by element in order, so ids [1, 2] and [2, 1]
   * make two requests unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest = (MergeBillItemValidatePreviewRequest) o;
    return Objects.equals(this.userRole, mergeBillItemValidatePreviewRequest.userRole) &&
        Objects.equals(this.salesbillItem, mergeBillItemValidatePreviewRequest.salesbillItem) &&
        Objects.equals(this.salesbillItemIdList, mergeBillItemValidatePreviewRequest.salesbillItemIdList) &&
        Objects.equals(this.quantityPriceResult, mergeBillItemValidatePreviewRequest.quantityPriceResult) &&
        Objects.equals(this.negativeDiscountRule, mergeBillItemValidatePreviewRequest.negativeDiscountRule) &&
        Objects.equals(this.selectId, mergeBillItemValidatePreviewRequest.selectId);
  }

  /**
   * Hashes the same six fields that equals compares, keeping the two consistent. A request whose
   * id list is changed after it is put in a HashSet will no longer be found there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(userRole, salesbillItem, salesbillItemIdList, quantityPriceResult, negativeDiscountRule, selectId);
  }


  /**
   * Writes one field per line, passing each value through toIndentedString so a nested multi-line
   * value stays indented inside this block.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class MergeBillItemValidatePreviewRequest {\n");

    sb.append("    userRole: ").append(toIndentedString(userRole)).append("\n");
    sb.append("    salesbillItem: ").append(toIndentedString(salesbillItem)).append("\n");
    sb.append("    salesbillItemIdList: ").append(toIndentedString(salesbillItemIdList)).append("\n");
    sb.append("    quantityPriceResult: ").append(toIndentedString(quantityPriceResult)).append("\n");
    sb.append("    negativeDiscountRule: ").append(toIndentedString(negativeDiscountRule)).append("\n");
    sb.append("    selectId: ").append(toIndentedString(selectId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null yields the text null instead of throwing. Otherwise each newline is followed by four
    // spaces, so the text a, newline, b becomes a, newline, four spaces, b.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
