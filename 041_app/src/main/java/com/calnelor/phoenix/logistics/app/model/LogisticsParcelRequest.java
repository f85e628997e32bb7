/*
 * Request body for a parcel query made of three independent parts: filter criteria, sort order and
 * paging. Each part starts as null and is left out of the JSON until set, so a caller can send any
 * combination. Each part can be set through a chained method that returns this, or through a plain
 * setter. equals and hashCode compare all three parts, and toString prints them in the same order.
 */
package com.calnelor.phoenix.logistics.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "包裹页面查询")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LogisticsParcelRequest {

  /**
   * Filter criteria for the parcel search. It is null by default, so an unset filter is simply
   * absent from the JSON.
   */
  @JsonProperty("logisticsParcelRequestParam")
  private LogisticsParcelRequestParam logisticsParcelRequestParam = null;

  /**
   * Sort settings, also null by default. Whatever handles the request decides how a missing order
   * is treated.
   */
  @JsonProperty("orderParam")
  private OrderParam orderParam = null;

  /**
   * Paging settings. They are null by default and omitted from the JSON when unset.
   */
  @JsonProperty("pageParam")
  private PageParam pageParam = null;

  /**
   * Chained setter for the filter criteria. It returns this so the sort and paging can follow in
   * one expression, e.g. new
   * LogisticsParcelRequest().logisticsParcelRequestParam(f).orderParam(o).pageParam(p).
   */
  @JsonIgnore
  public LogisticsParcelRequest logisticsParcelRequestParam(LogisticsParcelRequestParam logisticsParcelRequestParam) {
    this.logisticsParcelRequestParam = logisticsParcelRequestParam;
    return this;
  }

  /**
   * 物流包裹查询参数对象
   * @return logisticsParcelRequestParam
   **/
  @ApiModelProperty(value = "物流包裹查询参数对象")
  public LogisticsParcelRequestParam getLogisticsParcelRequestParam() {
    return logisticsParcelRequestParam;
  }

  public void setLogisticsParcelRequestParam(LogisticsParcelRequestParam logisticsParcelRequestParam) {
    this.logisticsParcelRequestParam = logisticsParcelRequestParam;
  }

  @JsonIgnore
  public LogisticsParcelRequest orderParam(OrderParam orderParam) {
    this.orderParam = orderParam;
    return this;
  }

  /**
   * 排序
   * @return orderParam
   **/
  @ApiModelProperty(value = "排序")
  public OrderParam getOrderParam() {
    return orderParam;
  }

  public void setOrderParam(OrderParam orderParam) {
    this.orderParam = orderParam;
  }

  @JsonIgnore
  public LogisticsParcelRequest pageParam(PageParam pageParam) {
    this.pageParam = pageParam;
    return this;
  }

  /**
   * 分页
   * @return pageParam
   **/
  @ApiModelProperty(value = "分页")
  public PageParam getPageParam() {
    return pageParam;
  }

  public void setPageParam(PageParam pageParam) {
    this.pageParam = pageParam;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LogisticsParcelRequest logisticsParcelRequest = (LogisticsParcelRequest) o;
    // All three parts must match under their own equals methods, with nulls equal only to nulls. A
    // difference in sort order alone makes two requests unequal.
    return Objects.equals(this.logisticsParcelRequestParam, logisticsParcelRequest.logisticsParcelRequestParam) &&
        Objects.equals(this.orderParam, logisticsParcelRequest.orderParam) &&
        Objects.equals(this.pageParam, logisticsParcelRequest.pageParam);
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal requests hash the same.
    return Objects.hash(logisticsParcelRequestParam, orderParam, pageParam);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LogisticsParcelRequest {\n");
    
    // Nested objects are printed with toIndentedString, so their multi-line output stays indented
    // under each label.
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
  private String toIndentedString(java.lang.Object o) {
    // Returns the text null for a missing part. Otherwise it adds four spaces after every line
    // break, so "x\ny" becomes "x\n    y".
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
