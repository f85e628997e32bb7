/*
 * Carries the response of a divide-send request as JSON. It holds a summary of counts in a
 * GoodsCountInfo and a list of GoodsItemInfo details. Jackson writes only non-null fields. The
 * chaining methods are hidden from Jackson with @JsonIgnore, so only the two annotated properties
 * are bound. Callers can build one by chaining goodsCountInfo(...) and addGoodsItemInfoItem(...),
 * and equals, hashCode and toString all cover both fields.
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
 * 分开寄送请求响应信息
 */
@ApiModel(description = "分开寄送请求响应信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DivideSendGoodsResponseInfo {
  @JsonProperty("goodsCountInfo")
  private GoodsCountInfo goodsCountInfo = null;

  @JsonProperty("goodsItemInfo")
  private List<GoodsItemInfo> goodsItemInfo = new ArrayList<GoodsItemInfo>();

  @JsonIgnore
  public DivideSendGoodsResponseInfo goodsCountInfo(GoodsCountInfo goodsCountInfo) {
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
  public DivideSendGoodsResponseInfo goodsItemInfo(List<GoodsItemInfo> goodsItemInfo) {
    // Stores the caller's list reference; passing null makes a later addGoodsItemInfoItem throw
    // NullPointerException.
    this.goodsItemInfo = goodsItemInfo;
    return this;
  }

  public DivideSendGoodsResponseInfo addGoodsItemInfoItem(GoodsItemInfo goodsItemInfoItem) {
    // Appends to whatever list is held now, so after setGoodsItemInfo with an unmodifiable list
    // this throws UnsupportedOperationException.
    this.goodsItemInfo.add(goodsItemInfoItem);
    return this;
  }

   /**
   * 包裹里面的物品明细
   * @return goodsItemInfo
  **/
  @ApiModelProperty("包裹里面的物品明细")
  public List<GoodsItemInfo> getGoodsItemInfo() {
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
    // getClass rather than instanceof means a subclass instance never equals an instance of this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DivideSendGoodsResponseInfo divideSendGoodsResponseInfo = (DivideSendGoodsResponseInfo) o;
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
    sb.append("class DivideSendGoodsResponseInfo {\n");
    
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
    // Pushes every line after the first of a nested value right by four spaces, so the inner
    // fields of a nested GoodsCountInfo end up eight spaces deep under goodsCountInfo.
    return o.toString().replace("\n", "\n    ");
  }

}
