/*
 * Carries four optional values between Java and JSON. Each is written through a chainable method
 * returning this or through a void setter, and read through a getter that also holds the Swagger
 * description. Jackson writes only the non-null fields, under keys equal to the field names, and
 * equals, hashCode and toString all cover the same four fields.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "getProductListRequest")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetBsBuyerListRequest {
    @JsonProperty("groupId")
    private Long groupId = null;

    @JsonProperty("retailCbsIndentify")
    private String retailCbsIndentify = null;

    @JsonProperty("retailCbsName")
    private String retailCbsName = null;

    @JsonProperty("retailCbsVendorNo")
    private Long retailCbsVendorNo = null;


   /**
   * 用户标识
   */
  @JsonIgnore
  public GetBsBuyerListRequest groupId(Long groupId) {
    this.groupId = groupId;
    // Returning this allows chains such as groupId(3L).retailCbsName("x"); @JsonIgnore keeps
    // Jackson from treating this method as a property accessor.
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

   /**
   * 税号
   */
  @JsonIgnore
  public GetBsBuyerListRequest retailCbsIndentify(String retailCbsIndentify) {
    this.retailCbsIndentify = retailCbsIndentify;
    return this;
  }

  
  /**
   * 税号
   * @return retailCbsIndentify
  **/
  @ApiModelProperty("税号")
  public String getRetailCbsIndentify() {
    return retailCbsIndentify;
  }

  public void setRetailCbsIndentify(String retailCbsIndentify) {
    this.retailCbsIndentify = retailCbsIndentify;
  }

   /**
   * 客户名称
   */
  @JsonIgnore
  public GetBsBuyerListRequest retailCbsName(String retailCbsName) {
    this.retailCbsName = retailCbsName;
    return this;
  }

  
  /**
   * 客户名称
   * @return retailCbsName
  **/
  @ApiModelProperty("客户名称")
  public String getRetailCbsName() {
    return retailCbsName;
  }

  public void setRetailCbsName(String retailCbsName) {
    this.retailCbsName = retailCbsName;
  }

   /**
   * 供应商编号
   */
  @JsonIgnore
  public GetBsBuyerListRequest retailCbsVendorNo(Long retailCbsVendorNo) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // A null argument or a different runtime class, including a subclass, gives false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetBsBuyerListRequest getBsBuyerListRequest = (GetBsBuyerListRequest) o;
    // All four fields are compared with the null-safe Objects.equals, so two requests with nothing
    // set are equal.
    return Objects.equals(this.groupId, getBsBuyerListRequest.groupId) &&
        Objects.equals(this.retailCbsIndentify, getBsBuyerListRequest.retailCbsIndentify) &&
        Objects.equals(this.retailCbsName, getBsBuyerListRequest.retailCbsName) &&
        Objects.equals(this.retailCbsVendorNo, getBsBuyerListRequest.retailCbsVendorNo);
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields that equals compares, so equal requests hash alike; mutating a
    // request that is used as a HashMap key changes its hash and breaks the lookup.
    return Objects.hash(groupId, retailCbsIndentify, retailCbsName, retailCbsVendorNo);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Produces a header line, one indented line per field with null printed for unset ones, and a
    // closing brace. For example, a request with only groupId 3 gives groupId: 3 followed by three
    // null lines.
    sb.append("class GetBsBuyerListRequest {\n");
    
    sb.append("    groupId: ").append(toIndentedString(groupId)).append("\n");
    sb.append("    retailCbsIndentify: ").append(toIndentedString(retailCbsIndentify)).append("\n");
    sb.append("    retailCbsName: ").append(toIndentedString(retailCbsName)).append("\n");
    sb.append("    retailCbsVendorNo: ").append(toIndentedString(retailCbsVendorNo)).append("\n");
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
