/*
 * Models the response of a merge-send request: an optional GoodsCountInfo summary and a list of
 * GoodsItemInfo entries. Jackson serializes it with null fields left out. The chaining methods
 * carry @JsonIgnore, so Jackson sees only the annotated fields with their getters and setters. The
 * shape, defaults and equality rules match DivideSendGoodsResponseInfo. Even so, the two classes
 * never compare equal, since equals checks the exact class.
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
 * 合并寄送请求响应信息
 */
@ApiModel(description = "合并寄送请求响应信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MergeSendGoodsResponseInfo {
  @JsonProperty("goodsCountInfo")
  private GoodsCountInfo goodsCountInfo = null;

  @JsonProperty("goodsItemInfo")
  private List<GoodsItemInfo> goodsItemInfo = new ArrayList<GoodsItemInfo>();

  @JsonIgnore
  public MergeSendGoodsResponseInfo goodsCountInfo(GoodsCountInfo goodsCountInfo) {
    this.goodsCountInfo = goodsCountInfo;
    return this;
  }

   /**
   * 包裹物品汇总信息
   * @return goodsCountInfo
  **/
  @ApiModelProperty("包裹物品汇总信息")
  public GoodsCountInfo getGoodsCountInfo() {
    return goodsCountInfo;
  }

  public void setGoodsCountInfo(GoodsCountInfo goodsCountInfo) {
    this.goodsCountInfo = goodsCountInfo;
  }

  @JsonIgnore
  public MergeSendGoodsResponseInfo goodsItemInfo(List<GoodsItemInfo> goodsItemInfo) {
    // Keeps the given list reference, so the caller and this object share that list from then on.
    this.goodsItemInfo = goodsItemInfo;
    return this;
  }

  public MergeSendGoodsResponseInfo addGoodsItemInfoItem(GoodsItemInfo goodsItemInfoItem) {
    // Throws NullPointerException if the list was set to null beforehand.
    this.goodsItemInfo.add(goodsItemInfoItem);
    return this;
  }

   /**
   * 包裹里面的物品明细
   * @return goodsItemInfo
  **/
  @ApiModelProperty("包裹里面的物品明细")
  public List<GoodsItemInfo> getGoodsItemInfo() {
    // Returns the live list; changes made through it alter this object, its equals result and its
    // hash code.
    return goodsItemInfo;
  }

  public void setGoodsItemInfo(List<GoodsItemInfo> goodsItemInfo) {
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
    MergeSendGoodsResponseInfo mergeSendGoodsResponseInfo = (MergeSendGoodsResponseInfo) o;
    return Objects.equals(this.goodsCountInfo, mergeSendGoodsResponseInfo.goodsCountInfo) &&
        Objects.equals(this.goodsItemInfo, mergeSendGoodsResponseInfo.goodsItemInfo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(goodsCountInfo, goodsItemInfo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MergeSendGoodsResponseInfo {\n");
    
    sb.append("    goodsCountInfo: ").append(toIndentedString(goodsCountInfo)).append("\n");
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
    // Shifts each line after the first of the nested value right by four spaces, so the list's
    // text sits inside this object's braces.
    return o.toString().replace("\n", "\n    ");
  }

}
