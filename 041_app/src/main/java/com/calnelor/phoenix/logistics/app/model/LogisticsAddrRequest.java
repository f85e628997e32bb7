/*
 * Request body for an address search that pairs search criteria with paging settings. Both parts
 * start as null and stay out of the JSON until they are set. They can be set through the chained
 * methods or the plain setters. equals, hashCode and toString treat the two parts the same way.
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
public class LogisticsAddrRequest {

  /**
   * Null until set; while null, the key is left out of the serialized request because of NON_NULL.
   */
  @JsonProperty("addrSearchParams")
  private AddrSearchParams addrSearchParams = null;

  @JsonProperty("pageParam")
  private PageParam pageParam = null;

  /**
   * Sets the search criteria and returns this, so paging can be chained on, e.g.
   * request.addrSearchParams(p).pageParam(pg).
   */
  @JsonIgnore
  public LogisticsAddrRequest addrSearchParams(AddrSearchParams addrSearchParams) {
    this.addrSearchParams = addrSearchParams;
    return this;
  }

  /**
   * 地址查询参数对象
   * @return addrSearchParams
   **/
  @ApiModelProperty(value = "地址查询参数对象")
  public AddrSearchParams getAddrSearchParams() {
    return addrSearchParams;
  }

  public void setAddrSearchParams(AddrSearchParams addrSearchParams) {
    this.addrSearchParams = addrSearchParams;
  }

  @JsonIgnore
  public LogisticsAddrRequest pageParam(PageParam pageParam) {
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
    LogisticsAddrRequest logisticsAddrRequest = (LogisticsAddrRequest) o;
    // Equal only when both parts match under their own equals methods. Two requests with both
    // parts null are equal.
    return Objects.equals(this.addrSearchParams, logisticsAddrRequest.addrSearchParams) &&
        Objects.equals(this.pageParam, logisticsAddrRequest.pageParam);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, keeping the two consistent.
    return Objects.hash(addrSearchParams, pageParam);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LogisticsAddrRequest {\n");
    
    sb.append("    addrSearchParams: ").append(toIndentedString(addrSearchParams)).append("\n");
    sb.append("    pageParam: ").append(toIndentedString(pageParam)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null prints as the text null. Otherwise each line of the nested toString after the first is
    // indented four extra spaces.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
