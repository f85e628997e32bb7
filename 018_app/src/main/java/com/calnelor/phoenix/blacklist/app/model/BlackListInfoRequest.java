/*
 * Query request for listing entries: a black type defaulting to 1, a BlackListInfoRequestParam
 * holding the filter strings, and a PageParam object, each read and written by Jackson under its
 * field name. Both nested objects start as null and, with NON_NULL inclusion, are left out of JSON
 * output until set. Equality, hashing and toString delegate into the nested objects, so their own
 * equals, hashCode and toString decide the outcome.
 */
package com.calnelor.phoenix.blacklist.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 获取黑名单列表
 */
@ApiModel(description = "获取黑名单列表")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BlackListInfoRequest   {
  @JsonProperty("blackType")
  private Integer blackType = 1;

  @JsonProperty("requestParam")
  private BlackListInfoRequestParam requestParam = null;

  @JsonProperty("pageParam")
  private PageParam pageParam = null;

  @JsonIgnore
  public BlackListInfoRequest blackType(Integer blackType) {
    this.blackType = blackType;
    return this;
  }

   /**
   * Get blackType
   * @return blackType
  **/
  @ApiModelProperty(value = "")
  
    public Integer getBlackType() {
    return blackType;
  }

  public void setBlackType(Integer blackType) {
    this.blackType = blackType;
  }

  @JsonIgnore
  public BlackListInfoRequest requestParam(BlackListInfoRequestParam requestParam) {
    this.requestParam = requestParam;
    return this;
  }

   /**
   * 查询参数
   * @return requestParam
  **/
  @ApiModelProperty(value = "查询参数")
  
    public BlackListInfoRequestParam getRequestParam() {
    return requestParam;
  }

  public void setRequestParam(BlackListInfoRequestParam requestParam) {
    this.requestParam = requestParam;
  }

  @JsonIgnore
  public BlackListInfoRequest pageParam(PageParam pageParam) {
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
    BlackListInfoRequest blackListInfoRequest = (BlackListInfoRequest) o;
    // Compares the nested objects with their own equals; two requests whose requestParam and
    // pageParam are both null are equal when blackType matches.
    return Objects.equals(this.blackType, blackListInfoRequest.blackType) &&
        Objects.equals(this.requestParam, blackListInfoRequest.requestParam) &&
        Objects.equals(this.pageParam, blackListInfoRequest.pageParam);
  }

  @Override
  public int hashCode() {
    return Objects.hash(blackType, requestParam, pageParam);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BlackListInfoRequest {\n");
    
    sb.append("    blackType: ").append(toIndentedString(blackType)).append("\n");
    // A nested object's multi-line text is indented four more spaces, so its fields nest visibly
    // under the requestParam label.
    sb.append("    requestParam: ").append(toIndentedString(requestParam)).append("\n");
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
