/*
 * Carries a send-goods request body for Jackson: a nested query parameter object, a select-all
 * flag and a list of row ids. Null fields are left out of the JSON. Callers fill it with plain
 * setters or with chained fluent methods that return the same instance. equals, hashCode and
 * toString all read the same three fields, so requests with equal values behave alike as map keys
 * and print alike in logs.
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
 * 寄送请求
 */
@ApiModel(description = "寄送请求")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class SendGoodsRequest   {
  @JsonProperty("logisticsGoodsRequestParam")
  private LogisticsGoodsRequestParam logisticsGoodsRequestParam = null;

  @JsonProperty("isAllSelect")
  private Integer isAllSelect = null;

  /**
   * Starts as an empty mutable list so addIdItem works with no setup; after id(null) or
   * setId(null), a later addIdItem throws NullPointerException.
   */
  @JsonProperty("id")
  private List<Long> id = new ArrayList<Long>();

  /**
   * Fluent setter returning this for chaining, e.g. new
   * SendGoodsRequest().isAllSelect(2).addIdItem(5L); it is marked ignored so Jackson does not
   * treat it as a property accessor.
   */
  @JsonIgnore
  public SendGoodsRequest logisticsGoodsRequestParam(LogisticsGoodsRequestParam logisticsGoodsRequestParam) {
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
  public SendGoodsRequest isAllSelect(Integer isAllSelect) {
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
  public SendGoodsRequest id(List<Long> id) {
    this.id = id;
    return this;
  }

  public SendGoodsRequest addIdItem(Long idItem) {
    this.id.add(idItem);
    return this;
  }

   /**
   * 每条数据的主键
   * @return id
  **/
  @ApiModelProperty("每条数据的主键")
  public List<Long> getId() {
    // Returns the stored list itself, not a copy, so changes made through it alter this request.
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
    // Matching exact runtime classes means a subclass instance never equals a plain
    // SendGoodsRequest; the id lists compare element by element in order.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SendGoodsRequest sendGoodsRequest = (SendGoodsRequest) o;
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
    sb.append("class SendGoodsRequest {\n");
    
    sb.append("    logisticsGoodsRequestParam: ").append(toIndentedString(logisticsGoodsRequestParam)).append("\n");
    sb.append("    isAllSelect: ").append(toIndentedString(isAllSelect)).append("\n");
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
    // Shifts every line after the first four spaces right, e.g. a nested "{\n a: 1\n}" keeps its
    // inner lines aligned under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
