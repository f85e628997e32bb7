/*
 * Holds the three parts of a wait-to-send query as a Jackson-mapped request body: the goods
 * filter, the sort settings and the paging. Each part can be set through a chained method that
 * returns this, or through a plain setter. Getters expose each part for JSON output and Swagger
 * docs, and the class-level NON_NULL rule leaves any null part out of the JSON. equals, hashCode
 * and toString all read the same three fields, so a new field must be added to all three.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 物品待寄送查询
 */
@ApiModel(description = "物品待寄送查询")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsLogisticsWaitSendRequest {
  /**
   * Starts null, so a request built without a filter is written with no logisticsGoodsRequestParam
   * key at all rather than with a null value.
   */
  @JsonProperty("logisticsGoodsRequestParam")
  private MsLogisticsGoodsRequestParam logisticsGoodsRequestParam = null;

  @JsonProperty("orderParam")
  private MsOrderParam orderParam = null;

  @JsonProperty("pageParam")
  private MsPageParam pageParam = null;

  @JsonIgnore
  public MsLogisticsWaitSendRequest logisticsGoodsRequestParam(MsLogisticsGoodsRequestParam logisticsGoodsRequestParam) {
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
  public MsLogisticsWaitSendRequest orderParam(MsOrderParam orderParam) {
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
  public MsLogisticsWaitSendRequest pageParam(MsPageParam pageParam) {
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
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass() rather than instanceof, so an instance of a subclass never equals an
    // instance of this class, even when all fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsLogisticsWaitSendRequest logisticsWaitSendRequest = (MsLogisticsWaitSendRequest) o;
    return Objects.equals(this.logisticsGoodsRequestParam, logisticsWaitSendRequest.logisticsGoodsRequestParam) &&
        Objects.equals(this.orderParam, logisticsWaitSendRequest.orderParam) &&
        Objects.equals(this.pageParam, logisticsWaitSendRequest.pageParam);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal requests hash alike. Changing a field
    // after the object is stored as a hash set entry or map key leaves it in the wrong bucket.
    return Objects.hash(logisticsGoodsRequestParam, orderParam, pageParam);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsLogisticsWaitSendRequest {\n");
    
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
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
