/*
 * Carries the data for one product alias as seven nullable values that Jackson maps to and from
 * JSON. It holds an id and a group id along with the product and customer fields. Each value can
 * be set through a plain setter or through a fluent setter that returns the same instance; the
 * fluent form is excluded from Jackson. equals and hashCode cover all seven values, and toString
 * prints them through a private helper that indents nested lines.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 商品别名请求
 */
@ApiModel(description = "request param")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductAliasRequest   {
  /**
   * ID
   */
  @JsonProperty("id")
  private Long id = null;

  /**
   * 商品ID
   */
  @JsonProperty("retailPdId")
  private Long retailPdId = null;

  /**
   * 客户ID
   */
  @JsonProperty("retailBsId")
  private Long retailBsId = null;

  /**
   * 客户商品名称
   */
  @JsonProperty("retailBsProductName")
  private String retailBsProductName = null;

  /**
   * 客户商品编号
   */
  @JsonProperty("retailBsProductNo")
  private Integer retailBsProductNo = null;

  /**
   * 商品代号
   */
  @JsonProperty("retailBsSymbol")
  private Integer retailBsSymbol = null;

  /**
   * 组id
   */
  @JsonProperty("groupId")
  private Long groupId = null;

  @JsonIgnore
  public ProductAliasRequest id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * ID
   * @return id
  **/
  @ApiModelProperty("ID")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Like the other fluent setters, this one writes the field directly and hands back the same
   * object, not a copy.
   */
  @JsonIgnore
  public ProductAliasRequest retailPdId(Long retailPdId) {
    this.retailPdId = retailPdId;
    return this;
  }

   /**
   * 商品ID
   * @return retailPdId
  **/
  @ApiModelProperty("商品ID")
  public Long getRetailPdId() {
    return retailPdId;
  }

  public void setRetailPdId(Long retailPdId) {
    this.retailPdId = retailPdId;
  }

  @JsonIgnore
  public ProductAliasRequest retailBsId(Long retailBsId) {
    this.retailBsId = retailBsId;
    return this;
  }

   /**
   * 客户ID
   * @return retailBsId
  **/
  @ApiModelProperty("客户ID")
  public Long getRetailBsId() {
    return retailBsId;
  }

  public void setRetailBsId(Long retailBsId) {
    this.retailBsId = retailBsId;
  }

  @JsonIgnore
  public ProductAliasRequest retailBsProductName(String retailBsProductName) {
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
  public ProductAliasRequest retailBsProductNo(Integer retailBsProductNo) {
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
  public ProductAliasRequest retailBsSymbol(Integer retailBsSymbol) {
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

  /**
   * groupId is part of equals, hashCode and toString below, so two requests that differ only in
   * group are not equal.
   */
  @JsonIgnore
  public ProductAliasRequest groupId(Long groupId) {
    this.groupId = groupId;
    return this;
  }

   /**
   * 组ID
   * @return groupId
  **/
  @ApiModelProperty("组ID")
  public Long getGroupId() {
    return groupId;
  }

  public void setGroupId(Long groupId) {
    this.groupId = groupId;
  }


  /**
   * Requests are equal only when both are exactly this class and all seven values match; nulls
   * compare equal to nulls.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass is compared rather than instanceof, so a subclass instance is never equal to a base
    // instance, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast is safe here because the class check above has already passed.
    ProductAliasRequest productAliasRequest = (ProductAliasRequest) o;
    return Objects.equals(this.id, productAliasRequest.id) &&
        Objects.equals(this.retailPdId, productAliasRequest.retailPdId) &&
        Objects.equals(this.retailBsId, productAliasRequest.retailBsId) &&
        Objects.equals(this.retailBsProductName, productAliasRequest.retailBsProductName) &&
        Objects.equals(this.retailBsProductNo, productAliasRequest.retailBsProductNo) &&
        Objects.equals(this.retailBsSymbol, productAliasRequest.retailBsSymbol) &&
        Objects.equals(this.groupId, productAliasRequest.groupId);
  }

  /**
   * The hash is built from the same seven values that equals compares, so equal requests land in
   * the same hash bucket.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, retailPdId, retailBsId, retailBsProductName, retailBsProductNo, retailBsSymbol, groupId);
  }


  /**
   * Output opens with the class name, then lists each value on its own line indented four spaces,
   * and closes with a brace.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProductAliasRequest {\n");

    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    retailPdId: ").append(toIndentedString(retailPdId)).append("\n");
    sb.append("    retailBsId: ").append(toIndentedString(retailBsId)).append("\n");
    sb.append("    retailBsProductName: ").append(toIndentedString(retailBsProductName)).append("\n");
    sb.append("    retailBsProductNo: ").append(toIndentedString(retailBsProductNo)).append("\n");
    sb.append("    retailBsSymbol: ").append(toIndentedString(retailBsSymbol)).append("\n");
    sb.append("    groupId: ").append(toIndentedString(groupId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value is written as "null", so toString works on a partly filled request.
    if (o == null) {
      return "null";
    }
    // Newlines inside a value are followed by four spaces, so "a\nb" becomes "a\n    b" and nested
    // text stays indented.
    return o.toString().replace("\n", "\n    ");
  }

}
