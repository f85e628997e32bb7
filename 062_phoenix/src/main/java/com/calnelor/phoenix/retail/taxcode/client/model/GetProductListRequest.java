/*
 * Carries the search fields for a product-list query as six nullable values that Jackson maps to
 * and from JSON. Each field has a getter, a setter and a fluent setter that returns the same
 * instance; the fluent form is hidden from Jackson. Unlike the list DTO, it has no id field.
 * equals, hashCode and toString all work over the same six fields.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Null fields are dropped on serialization, so a request with only retailBsId set sends just that
 * one key.
 */
@ApiModel(description = "getProductListRequest")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetProductListRequest   {
  /**
   * All fields start null, so a fresh request carries no criteria until values are set.
   */
  @JsonProperty("retailPdId")
  private Long retailPdId = null;

  @JsonProperty("retailBsId")
  private Long retailBsId = null;

  @JsonProperty("retailBsProductName")
  private String retailBsProductName = null;

  @JsonProperty("retailBsProductNo")
  private Integer retailBsProductNo = null;

  @JsonProperty("retailBsSymbol")
  private Integer retailBsSymbol = null;

  @JsonProperty("retailCbsNo")
  private Integer retailCbsNo = null;

  @JsonIgnore
  public GetProductListRequest retailPdId(Long retailPdId) {
    this.retailPdId = retailPdId;
    return this;
  }

   /**
   * 商品id
   * @return retailPdId
  **/
  @ApiModelProperty("商品id")
  public Long getRetailPdId() {
    return retailPdId;
  }

  public void setRetailPdId(Long retailPdId) {
    this.retailPdId = retailPdId;
  }

  @JsonIgnore
  public GetProductListRequest retailBsId(Long retailBsId) {
    this.retailBsId = retailBsId;
    return this;
  }

   /**
   * 客户id
   * @return retailBsId
  **/
  @ApiModelProperty("客户id")
  public Long getRetailBsId() {
    return retailBsId;
  }

  public void setRetailBsId(Long retailBsId) {
    this.retailBsId = retailBsId;
  }

  @JsonIgnore
  public GetProductListRequest retailBsProductName(String retailBsProductName) {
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

  @JsonIgnore
  public GetProductListRequest retailBsProductNo(Integer retailBsProductNo) {
    this.retailBsProductNo = retailBsProductNo;
    return this;
  }

   /**
   * 客户商品编号
   * @return retailBsProductNo
  **/
  @ApiModelProperty("客户商品编号")
  public Integer getRetailBsProductNo() {
    return retailBsProductNo;
  }

  public void setRetailBsProductNo(Integer retailBsProductNo) {
    this.retailBsProductNo = retailBsProductNo;
  }

  @JsonIgnore
  public GetProductListRequest retailBsSymbol(Integer retailBsSymbol) {
    this.retailBsSymbol = retailBsSymbol;
    return this;
  }

   /**
   * 商品代号
   * @return retailBsSymbol
  **/
  @ApiModelProperty("商品代号")
  public Integer getRetailBsSymbol() {
    return retailBsSymbol;
  }

  public void setRetailBsSymbol(Integer retailBsSymbol) {
    this.retailBsSymbol = retailBsSymbol;
  }

  @JsonIgnore
  public GetProductListRequest retailCbsNo(Integer retailCbsNo) {
    this.retailCbsNo = retailCbsNo;
    return this;
  }

   /**
   * 客户编号
   * @return retailCbsNo
  **/
  @ApiModelProperty("客户编号")
  public Integer getRetailCbsNo() {
    return retailCbsNo;
  }

  public void setRetailCbsNo(Integer retailCbsNo) {
    this.retailCbsNo = retailCbsNo;
  }


  /**
   * Equality needs the same runtime class and equal values in all six fields, with nulls matching
   * nulls.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetProductListRequest getProductListRequest = (GetProductListRequest) o;
    return Objects.equals(this.retailPdId, getProductListRequest.retailPdId) &&
        Objects.equals(this.retailBsId, getProductListRequest.retailBsId) &&
        Objects.equals(this.retailBsProductName, getProductListRequest.retailBsProductName) &&
        Objects.equals(this.retailBsProductNo, getProductListRequest.retailBsProductNo) &&
        Objects.equals(this.retailBsSymbol, getProductListRequest.retailBsSymbol) &&
        Objects.equals(this.retailCbsNo, getProductListRequest.retailCbsNo);
  }

  /**
   * The hash covers exactly the six fields that equals compares; keep both lists in step when
   * fields change.
   */
  @Override
  public int hashCode() {
    return Objects.hash(retailPdId, retailBsId, retailBsProductName, retailBsProductNo, retailBsSymbol, retailCbsNo);
  }


  /**
   * Each field is printed on its own line under the class name, indented four spaces.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetProductListRequest {\n");

    sb.append("    retailPdId: ").append(toIndentedString(retailPdId)).append("\n");
    sb.append("    retailBsId: ").append(toIndentedString(retailBsId)).append("\n");
    sb.append("    retailBsProductName: ").append(toIndentedString(retailBsProductName)).append("\n");
    sb.append("    retailBsProductNo: ").append(toIndentedString(retailBsProductNo)).append("\n");
    sb.append("    retailBsSymbol: ").append(toIndentedString(retailBsSymbol)).append("\n");
    sb.append("    retailCbsNo: ").append(toIndentedString(retailCbsNo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field is shown as "null" rather than causing an exception.
    if (o == null) {
      return "null";
    }
    // Line breaks inside a value get four extra spaces, so "x\ny" prints as "x\n    y" and stays
    // inside the block.
    return o.toString().replace("\n", "\n    ");
  }

}
