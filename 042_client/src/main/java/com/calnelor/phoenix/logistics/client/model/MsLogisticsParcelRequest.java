/*
 * Bundles a parcel page query sent as JSON: a filter object, a sort specification and a paging
 * specification. All three start null, and NON_NULL inclusion drops null fields, so a freshly made
 * request serializes as {} and callers add only the parts they need. Chaining methods return this,
 * so a request can be built in one expression.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 包裹页面查询
 */
@ApiModel(description = "包裹页面查询")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class MsLogisticsParcelRequest   {
  /**
   * Null until set, so any of the three parts of this request may be absent when it is read.
   */
  @JsonProperty("logisticsParcelRequestParam")
  private MsLogisticsParcelRequestParam logisticsParcelRequestParam = null;

  @JsonProperty("orderParam")
  private MsOrderParam orderParam = null;

  @JsonProperty("pageParam")
  private MsPageParam pageParam = null;

  /**
   * Stores the given object by reference, so later changes the caller makes to it show up here and
   * in equals and hashCode.
   */
  @JsonIgnore
  public MsLogisticsParcelRequest logisticsParcelRequestParam(MsLogisticsParcelRequestParam logisticsParcelRequestParam) {
    this.logisticsParcelRequestParam = logisticsParcelRequestParam;
    return this;
  }

   /**
   * 物流包裹查询参数对象
   * @return logisticsParcelRequestParam
  **/
  @ApiModelProperty(value = "物流包裹查询参数对象")
  public MsLogisticsParcelRequestParam getLogisticsParcelRequestParam() {
    return logisticsParcelRequestParam;
  }

  public void setLogisticsParcelRequestParam(MsLogisticsParcelRequestParam logisticsParcelRequestParam) {
    this.logisticsParcelRequestParam = logisticsParcelRequestParam;
  }

  @JsonIgnore
  public MsLogisticsParcelRequest orderParam(MsOrderParam orderParam) {
    this.orderParam = orderParam;
    return this;
  }

   /**
   * 排序
   * @return orderParam
  **/
  @ApiModelProperty(value = "排序")
  public MsOrderParam getOrderParam() {
    return orderParam;
  }

  public void setOrderParam(MsOrderParam orderParam) {
    this.orderParam = orderParam;
  }

  @JsonIgnore
  public MsLogisticsParcelRequest pageParam(MsPageParam pageParam) {
    this.pageParam = pageParam;
    return this;
  }

   /**
   * 分页
   * @return pageParam
  **/
  @ApiModelProperty(value = "分页")
  public MsPageParam getPageParam() {
    return pageParam;
  }

  public void setPageParam(MsPageParam pageParam) {
    this.pageParam = pageParam;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsLogisticsParcelRequest logisticsParcelRequest = (MsLogisticsParcelRequest) o;
    // Null-safe on each part, so two requests that both lack paging are still equal when their
    // filter and sort match. The comparison relies on the nested types' own equals.
    return Objects.equals(this.logisticsParcelRequestParam, logisticsParcelRequest.logisticsParcelRequestParam) &&
        Objects.equals(this.orderParam, logisticsParcelRequest.orderParam) &&
        Objects.equals(this.pageParam, logisticsParcelRequest.pageParam);
  }

  @Override
  public int hashCode() {
    // Hashes the same three parts that equals compares, so equal requests share a hash code.
    return Objects.hash(logisticsParcelRequestParam, orderParam, pageParam);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class MsLogisticsParcelRequest {\n");
    
    // Nested parameter objects print their own multi-line text, indented under the field name by
    // toIndentedString, and a missing part shows as null.
    sb.append("    logisticsParcelRequestParam: ").append(toIndentedString(logisticsParcelRequestParam)).append("\n");
    sb.append("    orderParam: ").append(toIndentedString(orderParam)).append("\n");
    sb.append("    pageParam: ").append(toIndentedString(pageParam)).append("\n");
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
