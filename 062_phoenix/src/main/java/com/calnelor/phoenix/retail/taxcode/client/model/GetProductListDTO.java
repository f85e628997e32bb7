/*
 * Holds one product record as seven nullable fields that Jackson maps to and from JSON through the
 * annotated fields and the plain getters and setters. Each field also has a fluent setter that
 * returns the same instance, so values can be set in a chain; these are hidden from Jackson.
 * equals and hashCode both cover all seven fields. toString renders them one per line through the
 * private indent helper.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fields still null are left out when serializing, so a DTO built with only id(5L) produces just
 * {"id":5}.
 */
@ApiModel(description = "null")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetProductListDTO   {
  /**
   * Every field starts null, so an unset value and an explicit null look the same to callers and
   * to JSON output.
   */
  @JsonProperty("id")
  private Long id = null;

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
  public GetProductListDTO id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * 主键id
   * @return id
  **/
  @ApiModelProperty("主键id")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public GetProductListDTO retailPdId(Long retailPdId) {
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
  public GetProductListDTO retailBsId(Long retailBsId) {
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
  public GetProductListDTO retailBsProductName(String retailBsProductName) {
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
  public GetProductListDTO retailBsProductNo(Integer retailBsProductNo) {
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
  public GetProductListDTO retailBsSymbol(Integer retailBsSymbol) {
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
  public GetProductListDTO retailCbsNo(Integer retailCbsNo) {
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
   * Two DTOs are equal only when their runtime classes match exactly and all seven fields match;
   * Objects.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass is compared rather than instanceof, so a subclass instance never equals a plain
    // GetProductListDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetProductListDTO getProductListDTO = (GetProductListDTO) o;
    return Objects.equals(this.id, getProductListDTO.id) &&
        Objects.equals(this.retailPdId, getProductListDTO.retailPdId) &&
        Objects.equals(this.retailBsId, getProductListDTO.retailBsId) &&
        Objects.equals(this.retailBsProductName, getProductListDTO.retailBsProductName) &&
        Objects.equals(this.retailBsProductNo, getProductListDTO.retailBsProductNo) &&
        Objects.equals(this.retailBsSymbol, getProductListDTO.retailBsSymbol) &&
        Objects.equals(this.retailCbsNo, getProductListDTO.retailCbsNo);
  }

  /**
   * The hash uses the same seven fields as equals, which keeps equal objects hashing alike; a new
   * field must be added to both methods.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, retailPdId, retailBsId, retailBsProductName, retailBsProductNo, retailBsSymbol, retailCbsNo);
  }


  /**
   * Output starts with the class name and puts each field on its own line, indented four spaces.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetProductListDTO {\n");

    sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
    // A null field prints as the text "null" instead of throwing.
    if (o == null) {
      return "null";
    }
    // A multi-line value is re-indented so its later lines line up under the field, for example
    // "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
