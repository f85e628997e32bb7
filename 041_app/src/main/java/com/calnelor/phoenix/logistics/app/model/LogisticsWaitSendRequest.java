/*
 * Request body for the pending-shipment goods query. It combines goods filter criteria, sort order
 * and paging. All three start as null and are omitted from the JSON until set, so any subset may
 * be sent. Values are set through chained methods or plain setters. equals, hashCode and toString
 * all cover the same three fields.
 */
package com.calnelor.phoenix.logistics.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "物品待寄送查询")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LogisticsWaitSendRequest {

  /**
   * Goods filter criteria, null by default and dropped from the serialized request while unset.
   */
  @JsonProperty("logisticsGoodsRequestParam")
  private LogisticsGoodsRequestParam logisticsGoodsRequestParam = null;

  /**
   * Sort settings, null by default. Any fallback ordering is left to the code handling the
   * request.
   */
  @JsonProperty("orderParam")
  private OrderParam orderParam = null;

  /**
   * Paging settings, null by default and not written to the JSON until set.
   */
  @JsonProperty("pageParam")
  private PageParam pageParam = null;

  /**
   * Chained setter for the goods filter. It returns this so order and paging can be added in the
   * same expression, e.g. new
   * LogisticsWaitSendRequest().logisticsGoodsRequestParam(g).pageParam(p).
   */
  @JsonIgnore
  public LogisticsWaitSendRequest logisticsGoodsRequestParam(LogisticsGoodsRequestParam logisticsGoodsRequestParam) {
    this.logisticsGoodsRequestParam = logisticsGoodsRequestParam;
    return this;
  }

  /**
   * 物流物品查询参数
   * @return logisticsGoodsRequestParam
   **/
  @ApiModelProperty(value = "物流物品查询参数")
  public LogisticsGoodsRequestParam getLogisticsGoodsRequestParam() {
    return logisticsGoodsRequestParam;
  }

  public void setLogisticsGoodsRequestParam(LogisticsGoodsRequestParam logisticsGoodsRequestParam) {
    this.logisticsGoodsRequestParam = logisticsGoodsRequestParam;
  }

  @JsonIgnore
  public LogisticsWaitSendRequest orderParam(OrderParam orderParam) {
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
  public LogisticsWaitSendRequest pageParam(PageParam pageParam) {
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
    LogisticsWaitSendRequest logisticsWaitSendRequest = (LogisticsWaitSendRequest) o;
    // Equal only when the filter, order and page parts each match under their own equals methods.
    // Parts that are null on both sides count as matching.
    return Objects.equals(this.logisticsGoodsRequestParam, logisticsWaitSendRequest.logisticsGoodsRequestParam) &&
        Objects.equals(this.orderParam, logisticsWaitSendRequest.orderParam) &&
        Objects.equals(this.pageParam, logisticsWaitSendRequest.pageParam);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields used by equals, so equal requests give equal hash codes.
    return Objects.hash(logisticsGoodsRequestParam, orderParam, pageParam);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LogisticsWaitSendRequest {\n");
    
    // Each nested part is printed on its own labelled line, and its own line breaks are
    // re-indented by toIndentedString.
    sb.append("    logisticsGoodsRequestParam: ").append(toIndentedString(logisticsGoodsRequestParam)).append("\n");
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
    // A null part prints as the text null. Otherwise every line break in the part's toString is
    // followed by four extra spaces, keeping nested lines aligned.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
