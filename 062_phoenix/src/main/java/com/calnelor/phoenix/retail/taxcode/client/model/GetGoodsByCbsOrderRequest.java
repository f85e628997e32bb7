/*
 * Carries three request values, groupId, retailCbsVendorNo and retailBsProductName, as a mutable
 * bean that Jackson maps to JSON. It is built the same way as GetGoodsByCbsOrderDTO: fixed keys on
 * the fields, chainable @JsonIgnore fluent setters beside plain setters, Swagger text on the
 * getters, and null fields left out of the output. equals, hashCode and toString all cover the
 * same three fields.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * getProductListRequest
 */
@ApiModel(description = "getProductListRequest")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class GetGoodsByCbsOrderRequest   {
  /**
   * Because of NON_NULL, a request with only groupId set serializes as a one-key object such as
   * {"groupId":5}; the other two keys are absent, not null.
   */
  @JsonProperty("groupId")
  private Long groupId = null;

  @JsonProperty("retailCbsVendorNo")
  private Long retailCbsVendorNo = null;

  @JsonProperty("retailBsProductName")
  private String retailBsProductName = null;

  /**
   * Returns this for chaining. For example, new
   * GetGoodsByCbsOrderRequest().groupId(5L).retailBsProductName("x") leaves retailCbsVendorNo
   * null.
   */
  @JsonIgnore
  public GetGoodsByCbsOrderRequest groupId(Long groupId) {
    this.groupId = groupId;
    return this;
  }

  /**
   * 用户标识
   * @return groupId
  **/
  @ApiModelProperty("用户标识")
  public Long getGroupId() {
    return groupId;
  }

  public void setGroupId(Long groupId) {
    this.groupId = groupId;
  }

  @JsonIgnore
  public GetGoodsByCbsOrderRequest retailCbsVendorNo(Long retailCbsVendorNo) {
    this.retailCbsVendorNo = retailCbsVendorNo;
    return this;
  }

  /**
   * 供应商编号
   * @return retailCbsVendorNo
  **/
  @ApiModelProperty("供应商编号")
  public Long getRetailCbsVendorNo() {
    return retailCbsVendorNo;
  }

  public void setRetailCbsVendorNo(Long retailCbsVendorNo) {
    this.retailCbsVendorNo = retailCbsVendorNo;
  }

  @JsonIgnore
  public GetGoodsByCbsOrderRequest retailBsProductName(String retailBsProductName) {
    this.retailBsProductName = retailBsProductName;
    return this;
  }

  /**
   * 客户商品名称
   * @return retailBsProductName
  **/
  @ApiModelProperty("客户商品名称")
  public String getRetailBsProductName() {
    return retailBsProductName;
  }

  public void setRetailBsProductName(String retailBsProductName) {
    this.retailBsProductName = retailBsProductName;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetGoodsByCbsOrderRequest getGoodsByCbsOrderRequest = (GetGoodsByCbsOrderRequest) o;
    // Equal only for the exact same class with all three fields matching, where two nulls count as
    // a match.
    return Objects.equals(this.groupId, getGoodsByCbsOrderRequest.groupId) &&
        Objects.equals(this.retailCbsVendorNo, getGoodsByCbsOrderRequest.retailCbsVendorNo) &&
        Objects.equals(this.retailBsProductName, getGoodsByCbsOrderRequest.retailBsProductName);
  }

  @Override
  public int hashCode() {
    // Covers the same three fields as equals. Changing one while the object sits in a hash-based
    // collection makes it unfindable there.
    return Objects.hash(groupId, retailCbsVendorNo, retailBsProductName);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetGoodsByCbsOrderRequest {\n");
    
    sb.append("    groupId: ").append(toIndentedString(groupId)).append("\n");
    sb.append("    retailCbsVendorNo: ").append(toIndentedString(retailCbsVendorNo)).append("\n");
    sb.append("    retailBsProductName: ").append(toIndentedString(retailBsProductName)).append("\n");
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
    // Each newline in the value gains four trailing spaces, so "a\nb" becomes "a\n    b", while
    // null was already turned into the text null above.
    return o.toString().replace("\n", "\n    ");
  }
}
