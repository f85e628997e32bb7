/*
 * Holds the body of an address-list query as four optional parts: search criteria, user info,
 * ordering and paging. Jackson serializes it and leaves out any part that is null. Each part can
 * be set either by a fluent method that returns this or by a plain bean setter. equals, hashCode
 * and toString all cover the same four fields.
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
public class MsLogisticsAddrRequest {
  /**
   * The JSON key starts with a capital A, unlike the field and the other keys, so callers must
   * send exactly "AddrSearchParams" for this part to bind.
   */
  @JsonProperty("AddrSearchParams")
  private MsAddrSearchParams addrSearchParams = null;

  @JsonProperty("userInfo")
  private MsUserInfo userInfo = null;

  @JsonProperty("orderParam")
  private MsOrderParam orderParam = null;

  @JsonProperty("pageParam")
  private MsPageParam pageParam = null;

   /**
   * 地址查询参数对象
  **/
  @JsonIgnore
  public MsLogisticsAddrRequest addrSearchParams(MsAddrSearchParams addrSearchParams) {
    // @JsonIgnore keeps Jackson from treating this one-argument method as a second setter.
    // Returning this allows chaining, e.g. new
    // MsLogisticsAddrRequest().addrSearchParams(p).pageParam(pg).
    this.addrSearchParams = addrSearchParams;
    return this;
  }

  @ApiModelProperty("地址查询参数对象")
  public MsAddrSearchParams getAddrSearchParams() {
    return addrSearchParams;
  }

  /**
   * This bean setter, unlike the fluent method, is what Jackson uses when it reads the JSON body
   * into this field.
   */
  public void setAddrSearchParams(MsAddrSearchParams addrSearchParams) {
    this.addrSearchParams = addrSearchParams;
  }

   /**
   * 用户信息
  **/
  @JsonIgnore
  public MsLogisticsAddrRequest userInfo(MsUserInfo userInfo) {
    this.userInfo = userInfo;
    return this;
  }

  @ApiModelProperty("用户信息")
  public MsUserInfo getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(MsUserInfo userInfo) {
    this.userInfo = userInfo;
  }

   /**
   * 排序
  **/
  @JsonIgnore
  public MsLogisticsAddrRequest orderParam(MsOrderParam orderParam) {
    this.orderParam = orderParam;
    return this;
  }

  @ApiModelProperty("排序")
  public MsOrderParam getOrderParam() {
    return orderParam;
  }

  public void setOrderParam(MsOrderParam orderParam) {
    this.orderParam = orderParam;
  }

   /**
   * 分页
  **/
  @JsonIgnore
  public MsLogisticsAddrRequest pageParam(MsPageParam pageParam) {
    this.pageParam = pageParam;
    return this;
  }

  @ApiModelProperty("分页")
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
    // Comparing getClass() rather than using instanceof means an instance of a subclass never
    // equals a plain instance, even when all four fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsLogisticsAddrRequest logisticsAddrRequest = (MsLogisticsAddrRequest) o;
    // Objects.equals treats two null parts as equal, so two empty requests compare equal.
    return Objects.equals(this.addrSearchParams, logisticsAddrRequest.addrSearchParams) &&
        Objects.equals(this.userInfo, logisticsAddrRequest.userInfo) &&
        Objects.equals(this.orderParam, logisticsAddrRequest.orderParam) &&
        Objects.equals(this.pageParam, logisticsAddrRequest.pageParam);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields compared in equals, so equal requests give equal hash codes. Null
    // parts are allowed.
    return Objects.hash(addrSearchParams, userInfo, orderParam, pageParam);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsLogisticsAddrRequest {\n");
    
    sb.append("    addrSearchParams: ").append(toIndentedString(addrSearchParams)).append("\n");
    sb.append("    userInfo: ").append(toIndentedString(userInfo)).append("\n");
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
      // A missing part prints as the literal text null instead of throwing.
      return "null";
    }
    // Indents the continuation lines of a nested object's text. For example, "class X {\n  a\n}"
    // becomes "class X {\n      a\n    }", so it lines up under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
