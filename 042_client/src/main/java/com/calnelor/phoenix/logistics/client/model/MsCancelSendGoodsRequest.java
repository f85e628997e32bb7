/*
 * Carries the JSON body of a cancel-sending request: a nested goods query parameter, two integer
 * flags and a list of record ids. Each field has a getter, a void setter and a chaining method
 * that returns this. NON_NULL inclusion drops null fields from the output, but the id list starts
 * empty and is still written as [].
 */
package com.calnelor.phoenix.logistics.client.model;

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
 */
@ApiModel(description = "无需寄送请求")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class MsCancelSendGoodsRequest   {
  @JsonProperty("logisticsGoodsRequestParam")
  private MsLogisticsGoodsRequestParam logisticsGoodsRequestParam = null;

  @JsonProperty("isAllSelect")
  private Integer isAllSelect = null;

  @JsonProperty("isCancel")
  private Integer isCancel = null;

  /**
   * Starts as an empty list so addIdItem works on a new instance. setId and id(...) store the
   * caller's list itself, not a copy, and passing null makes a later addIdItem throw
   * NullPointerException.
   */
  @JsonProperty("id")
  private List<Long> id = new ArrayList<Long>();

  @JsonIgnore
  public MsCancelSendGoodsRequest logisticsGoodsRequestParam(MsLogisticsGoodsRequestParam logisticsGoodsRequestParam) {
    this.logisticsGoodsRequestParam = logisticsGoodsRequestParam;
    return this;
  }

   /**
   * 物流物品查询参数
   * @return logisticsGoodsRequestParam
  **/
  @ApiModelProperty(value = "物流物品查询参数")
  public MsLogisticsGoodsRequestParam getLogisticsGoodsRequestParam() {
    return logisticsGoodsRequestParam;
  }

  public void setLogisticsGoodsRequestParam(MsLogisticsGoodsRequestParam logisticsGoodsRequestParam) {
    this.logisticsGoodsRequestParam = logisticsGoodsRequestParam;
  }

  @JsonIgnore
  public MsCancelSendGoodsRequest isAllSelect(Integer isAllSelect) {
    this.isAllSelect = isAllSelect;
    return this;
  }

   /**
   * 是否全选(1-不全选，2-全选)
   * @return isAllSelect
  **/
  @ApiModelProperty(value = "是否全选(1-不全选，2-全选)")
  public Integer getIsAllSelect() {
    return isAllSelect;
  }

  public void setIsAllSelect(Integer isAllSelect) {
    this.isAllSelect = isAllSelect;
  }

  @JsonIgnore
  public MsCancelSendGoodsRequest isCancel(Integer isCancel) {
    this.isCancel = isCancel;
    return this;
  }

   /**
   * 是否取消(1-不取消，2-确认取消物流)
   * @return isCancel
  **/
  @ApiModelProperty(value = "是否取消(1-不取消，2-确认取消物流)")
  public Integer getIsCancel() {
    return isCancel;
  }

  public void setIsCancel(Integer isCancel) {
    this.isCancel = isCancel;
  }

  @JsonIgnore
  public MsCancelSendGoodsRequest id(List<Long> id) {
    this.id = id;
    return this;
  }

  /**
   * Appends to whatever list id currently holds, so addIdItem(3L).addIdItem(5L) on a new request
   * yields [3, 5]; duplicates are kept.
   */
  public MsCancelSendGoodsRequest addIdItem(Long idItem) {
    this.id.add(idItem);
    return this;
  }

   /**
   * 每条数据的主键
   * @return id
  **/
  @ApiModelProperty(value = "每条数据的主键")
  public List<Long> getId() {
    // Returns the stored list itself, so changes made through it alter this request and its equals
    // and hashCode results.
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
    // Comparing classes with getClass means an instance of a subclass never equals this type, even
    // when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsCancelSendGoodsRequest cancelSendGoodsRequest = (MsCancelSendGoodsRequest) o;
    // Each comparison is null-safe, so two requests with all fields null and equal id lists are
    // equal; list equality depends on element order.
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
    sb.append("class MsCancelSendGoodsRequest {\n");
    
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
    // Indents every line after the first by four spaces, so a nested value that prints "class A
    // {", "    x: 1", "}" gains four more spaces on its last two lines and sits under its field
    // label.
    return o.toString().replace("\n", "\n    ");
  }

}
