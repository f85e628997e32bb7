/*
 * Describes a send request: a goods filter, an all-select flag and a list of record keys. Fields
 * are filled by chained methods, by setters, by addIdItem one key at a time, or by Jackson from
 * JSON. Null fields are omitted on output, while the key list starts empty and is written as [].
 * equals, hashCode and toString all walk the three fields in the same order.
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
 * 寄送请求
 */
@ApiModel(description = "寄送请求")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsSendGoodsRequest {
  @JsonProperty("logisticsGoodsRequestParam")
  private MsLogisticsGoodsRequestParam logisticsGoodsRequestParam = null;

  /**
   * The API description gives 1 for not all selected and 2 for all selected, but nothing here
   * checks the value. Any Integer is accepted, and null leaves the key out of the JSON.
   */
  @JsonProperty("isAllSelect")
  private Integer isAllSelect = null;

  /**
   * Starts as an empty mutable list so that addIdItem can append straight away on a fresh request.
   */
  @JsonProperty("id")
  private List<Long> id = new ArrayList<>();

  @JsonIgnore
  public MsSendGoodsRequest logisticsGoodsRequestParam(MsLogisticsGoodsRequestParam logisticsGoodsRequestParam) {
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
  public MsSendGoodsRequest isAllSelect(Integer isAllSelect) {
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
  public MsSendGoodsRequest id(List<Long> id) {
    this.id = id;
    return this;
  }

  /**
   * Appends to the current list, so after setId(null) or id(null) this throws
   * NullPointerException. For example, addIdItem(5L).addIdItem(7L) on a new request leaves id as
   * [5, 7].
   */
  public MsSendGoodsRequest addIdItem(Long idItem) {
    this.id.add(idItem);
    return this;
  }

  /**
   * 每条数据的主键
   * @return id
  **/
  @ApiModelProperty(value = "每条数据的主键")
  public List<Long> getId() {
    return id;
  }

  public void setId(List<Long> id) {
    this.id = id;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsSendGoodsRequest sendGoodsRequest = (MsSendGoodsRequest) o;
    return Objects.equals(this.logisticsGoodsRequestParam, sendGoodsRequest.logisticsGoodsRequestParam) &&
        Objects.equals(this.isAllSelect, sendGoodsRequest.isAllSelect) &&
        Objects.equals(this.id, sendGoodsRequest.id);
  }

  @Override
  public int hashCode() {
    return Objects.hash(logisticsGoodsRequestParam, isAllSelect, id);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsSendGoodsRequest {\n");
    
    sb.append("    logisticsGoodsRequestParam: ").append(toIndentedString(logisticsGoodsRequestParam)).append("\n");
    sb.append("    isAllSelect: ").append(toIndentedString(isAllSelect)).append("\n");
    // Lists render in bracket form, for example id: [5, 7]; a null list prints as the word null
    // through toIndentedString.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
