/*
 * Holds the JSON response for splitting a shipment: one summary object plus a list of item
 * entries, read and written by Jackson with null fields left out. Callers either replace the list
 * wholesale or append to it one item at a time. equals, hashCode and toString all cover both
 * fields.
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
 * 分开寄送请求响应信息
 */
@ApiModel(description = "分开寄送请求响应信息")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class MsDivideSendGoodsResponseInfo   {
  @JsonProperty("goodsCountInfo")
  private MsGoodsCountInfo goodsCountInfo = null;

  /**
   * Initialised empty so addGoodsItemInfoItem can append straight away on a new object; passing
   * null to the setter or chaining method makes a later append throw NullPointerException.
   */
  @JsonProperty("goodsItemInfo")
  private List<MsGoodsItemInfo> goodsItemInfo = new ArrayList<MsGoodsItemInfo>();

  @JsonIgnore
  public MsDivideSendGoodsResponseInfo goodsCountInfo(MsGoodsCountInfo goodsCountInfo) {
    this.goodsCountInfo = goodsCountInfo;
    return this;
  }

   /**
   * 包裹物品汇总信息
   * @return goodsCountInfo
  **/
  @ApiModelProperty(value = "包裹物品汇总信息")
  public MsGoodsCountInfo getGoodsCountInfo() {
    return goodsCountInfo;
  }

  public void setGoodsCountInfo(MsGoodsCountInfo goodsCountInfo) {
    this.goodsCountInfo = goodsCountInfo;
  }

  @JsonIgnore
  public MsDivideSendGoodsResponseInfo goodsItemInfo(List<MsGoodsItemInfo> goodsItemInfo) {
    this.goodsItemInfo = goodsItemInfo;
    return this;
  }

  /**
   * Adds to the current list, which may be one the caller supplied, so appending also changes that
   * caller's list.
   */
  public MsDivideSendGoodsResponseInfo addGoodsItemInfoItem(MsGoodsItemInfo goodsItemInfoItem) {
    this.goodsItemInfo.add(goodsItemInfoItem);
    return this;
  }

   /**
   * 包裹里面的物品明细
   * @return goodsItemInfo
  **/
  @ApiModelProperty(value = "包裹里面的物品明细")
  public List<MsGoodsItemInfo> getGoodsItemInfo() {
    return goodsItemInfo;
  }

  public void setGoodsItemInfo(List<MsGoodsItemInfo> goodsItemInfo) {
    this.goodsItemInfo = goodsItemInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsDivideSendGoodsResponseInfo divideSendGoodsResponseInfo = (MsDivideSendGoodsResponseInfo) o;
    // Both comparisons are null-safe, so a null summary on each side counts as equal, and the item
    // lists must match element by element in order.
    return Objects.equals(this.goodsCountInfo, divideSendGoodsResponseInfo.goodsCountInfo) &&
        Objects.equals(this.goodsItemInfo, divideSendGoodsResponseInfo.goodsItemInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(goodsCountInfo, goodsItemInfo);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class MsDivideSendGoodsResponseInfo {\n");
    
    sb.append("    goodsCountInfo: ").append(toIndentedString(goodsCountInfo)).append("\n");
    sb.append("    goodsItemInfo: ").append(toIndentedString(goodsItemInfo)).append("\n");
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
    // Nested multi-line output, such as the printed items of the list, is shifted four spaces
    // after its first line to stay aligned under the goodsItemInfo label.
    return o.toString().replace("\n", "\n    ");
  }

}
