/*
 * Carries the result of a merged send: one summary of the parcel's goods plus the list of item
 * details. The summary is null until set and is dropped from JSON while null. The item list starts
 * empty, is written as [] and can be filled one entry at a time with addGoodsItemInfoItem. equals,
 * hashCode and toString cover both fields.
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
 * 合并寄送请求响应信息
 */
@ApiModel(description = "合并寄送请求响应信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsMergeSendGoodsResponseInfo {
  @JsonProperty("goodsCountInfo")
  private MsGoodsCountInfo goodsCountInfo = null;

  /**
   * Initialised to an empty ArrayList so that addGoodsItemInfoItem works on a new object. NON_NULL
   * does not drop empty lists, so an unfilled list still appears in the JSON as [].
   */
  @JsonProperty("goodsItemInfo")
  private List<MsGoodsItemInfo> goodsItemInfo = new ArrayList<>();

  @JsonIgnore
  public MsMergeSendGoodsResponseInfo goodsCountInfo(MsGoodsCountInfo goodsCountInfo) {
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
  public MsMergeSendGoodsResponseInfo goodsItemInfo(List<MsGoodsItemInfo> goodsItemInfo) {
    // Stores the caller's list itself rather than a copy, so later changes made through either
    // reference show up in both. Passing null makes the next addGoodsItemInfoItem call throw
    // NullPointerException.
    this.goodsItemInfo = goodsItemInfo;
    return this;
  }

  /**
   * Appends to whichever list is current; if that list was supplied as an unmodifiable list, add
   * throws UnsupportedOperationException.
   */
  public MsMergeSendGoodsResponseInfo addGoodsItemInfoItem(MsGoodsItemInfo goodsItemInfoItem) {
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
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsMergeSendGoodsResponseInfo mergeSendGoodsResponseInfo = (MsMergeSendGoodsResponseInfo) o;
    return Objects.equals(this.goodsCountInfo, mergeSendGoodsResponseInfo.goodsCountInfo) &&
        Objects.equals(this.goodsItemInfo, mergeSendGoodsResponseInfo.goodsItemInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(goodsCountInfo, goodsItemInfo);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsMergeSendGoodsResponseInfo {\n");
    
    sb.append("    goodsCountInfo: ").append(toIndentedString(goodsCountInfo)).append("\n");
    // A List prints through its own toString, so two items render as [itemA, itemB], and any line
    // breaks inside the items get the four-space indent.
    sb.append("    goodsItemInfo: ").append(toIndentedString(goodsItemInfo)).append("\n");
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
