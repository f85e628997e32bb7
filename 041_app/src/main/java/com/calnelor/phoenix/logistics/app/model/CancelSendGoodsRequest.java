/*
 * Carries a request to mark logistics goods as not needing shipment: a nested query parameter
 * object, two 1/2 flags and a list of record keys. Jackson binds each field under its
 * @JsonProperty name, and NON_NULL omits null fields on output. The id list starts empty rather
 * than null, so it is written as [] even when unused. equals, hashCode and toString each cover all
 * four fields.
 */
package com.calnelor.phoenix.logistics.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 无需寄送请求
 **/
@ApiModel(description = "无需寄送请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CancelSendGoodsRequest   {
  
  @JsonProperty("logisticsGoodsRequestParam")
  private LogisticsGoodsRequestParam logisticsGoodsRequestParam = null;

  /**
   * Per its description, 1 means not all selected and 2 means all selected; nothing here rejects
   * other values.
   */
  @JsonProperty("isAllSelect")
  private Integer isAllSelect = null;

  /**
   * Per its description, 1 means do not cancel and 2 means confirm cancelling logistics; it is
   * only stored, not validated.
   */
  @JsonProperty("isCancel")
  private Integer isCancel = null;

  /**
   * Starts as an empty list so addIdItem works on a new object without a prior set call.
   */
  @JsonProperty("id")
  private List<Long> id = new ArrayList<Long>();

  @JsonIgnore
  public CancelSendGoodsRequest logisticsGoodsRequestParam(LogisticsGoodsRequestParam logisticsGoodsRequestParam) {
    this.logisticsGoodsRequestParam = logisticsGoodsRequestParam;
    return this;
  }

  /**
   * 物流物品查询参数
   * @return logisticsGoodsRequestParam
   **/
  @ApiModelProperty("物流物品查询参数")
  public LogisticsGoodsRequestParam getLogisticsGoodsRequestParam() {
    return logisticsGoodsRequestParam;
  }

  public void setLogisticsGoodsRequestParam(LogisticsGoodsRequestParam logisticsGoodsRequestParam) {
    this.logisticsGoodsRequestParam = logisticsGoodsRequestParam;
  }


  @JsonIgnore
  public CancelSendGoodsRequest isAllSelect(Integer isAllSelect) {
    this.isAllSelect = isAllSelect;
    return this;
  }

  /**
   * 是否全选(1-不全选，2-全选)
   * @return isAllSelect
   **/
  @ApiModelProperty("是否全选(1-不全选，2-全选)")
  public Integer getIsAllSelect() {
    return isAllSelect;
  }

  public void setIsAllSelect(Integer isAllSelect) {
    this.isAllSelect = isAllSelect;
  }


  @JsonIgnore
  public CancelSendGoodsRequest isCancel(Integer isCancel) {
    this.isCancel = isCancel;
    return this;
  }

  /**
   * 是否取消(1-不取消，2-确认取消物流)
   * @return isCancel
   **/
  @ApiModelProperty("是否取消(1-不取消，2-确认取消物流)")
  public Integer getIsCancel() {
    return isCancel;
  }

  public void setIsCancel(Integer isCancel) {
    this.isCancel = isCancel;
  }


  /**
   * Stores the caller's list itself, not a copy, so later addIdItem calls also change that list;
   * after passing null, the next addIdItem throws NullPointerException.
   */
  @JsonIgnore
  public CancelSendGoodsRequest id(List<Long> id) {
    this.id = id;
    return this;
  }

  /**
   * Appends one key to the list currently held and returns this, e.g. new
   * CancelSendGoodsRequest().addIdItem(1L).addIdItem(2L) leaves id as [1, 2]; with the default
   * ArrayList, duplicates are kept.
   */
  public CancelSendGoodsRequest addIdItem(Long idItem) {
    this.id.add(idItem);
    return this;
  }

  /**
   * 每条数据的主键
   * @return id
   **/
  @ApiModelProperty("每条数据的主键")
  public List<Long> getId() {
    // Returns the live list, so changes the caller makes to it show up in this request.
    return id;
  }

  public void setId(List<Long> id) {
    this.id = id;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CancelSendGoodsRequest cancelSendGoodsRequest = (CancelSendGoodsRequest) o;
    // The id lists compare element by element in order, so [1, 2] and [2, 1] are not equal.
    return Objects.equals(this.logisticsGoodsRequestParam, cancelSendGoodsRequest.logisticsGoodsRequestParam) &&
        Objects.equals(this.isAllSelect, cancelSendGoodsRequest.isAllSelect) &&
        Objects.equals(this.isCancel, cancelSendGoodsRequest.isCancel) &&
        Objects.equals(this.id, cancelSendGoodsRequest.id);
  }

  @Override
  public int hashCode() {
    return Objects.hash(logisticsGoodsRequestParam, isAllSelect, isCancel, id);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CancelSendGoodsRequest {\n");
    
    sb.append("    logisticsGoodsRequestParam: ").append(toIndentedString(logisticsGoodsRequestParam)).append("\n");
    sb.append("    isAllSelect: ").append(toIndentedString(isAllSelect)).append("\n");
    sb.append("    isCancel: ").append(toIndentedString(isCancel)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
