/*
 * Holds a retail product save request as a mutable JSON bean with five values: product name and
 * number, company name and tax number, and a BigDecimal price. Each value can be set two ways. The
 * chained methods return the same instance so calls can be strung together, and the plain setters
 * serve Jackson and other bean tools. Under the class-level NON_NULL rule, a field left unset is
 * dropped from the serialized JSON instead of being written as null. equals, hashCode and toString
 * all read the same five fields.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * saveRetailProductRequest
 */
@ApiModel(description = "saveRetailProductRequest")
@JsonInclude(value = JsonInclude.Include.NON_NULL)

public class SaveRetailProductRequest   {
  /**
   * Every field starts as null, so a request with nothing set serializes to an empty JSON object.
   */
  @JsonProperty("prodName")
  private String prodName = null;

  @JsonProperty("enterpriseName")
  private String enterpriseName = null;

  @JsonProperty("enterpriseTaxNo")
  private String enterpriseTaxNo = null;

  @JsonProperty("prodNo")
  private String prodNo = null;

  /**
   * Kept as BigDecimal rather than double, so a price such as 12.50 keeps its exact digits and
   * scale when it is read from or written to JSON.
   */
  @JsonProperty("prodAdvisePrice")
  private BigDecimal prodAdvisePrice = null;

  /**
   * JsonIgnore keeps Jackson from treating this one-argument chained method as a property, so
   * reading and writing JSON goes only through the getter and setter pair.
   */
  @JsonIgnore
  public SaveRetailProductRequest prodName(String prodName) {
    this.prodName = prodName;
    return this;
  }

  /**
   * 商品名称
   * @return prodName
   **/
  @ApiModelProperty(value = "商品名称")
  
    public String getProdName() {
    return prodName;
  }

  public void setProdName(String prodName) {
    this.prodName = prodName;
  }

  @JsonIgnore
  public SaveRetailProductRequest enterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
    return this;
  }

  /**
   * 公司名称
   * @return enterpriseName
   **/
  @ApiModelProperty(value = "公司名称")
  
    public String getEnterpriseName() {
    return enterpriseName;
  }

  public void setEnterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
  }

  @JsonIgnore
  public SaveRetailProductRequest enterpriseTaxNo(String enterpriseTaxNo) {
    this.enterpriseTaxNo = enterpriseTaxNo;
    return this;
  }

  /**
   * 公司税号
   * @return enterpriseTaxNo
   **/
  @ApiModelProperty(value = "公司税号")
  
    public String getEnterpriseTaxNo() {
    return enterpriseTaxNo;
  }

  public void setEnterpriseTaxNo(String enterpriseTaxNo) {
    this.enterpriseTaxNo = enterpriseTaxNo;
  }

  @JsonIgnore
  public SaveRetailProductRequest prodNo(String prodNo) {
    this.prodNo = prodNo;
    return this;
  }

  /**
   * 商品编号
   * @return prodNo
   **/
  @ApiModelProperty(value = "商品编号")
  
    public String getProdNo() {
    return prodNo;
  }

  public void setProdNo(String prodNo) {
    this.prodNo = prodNo;
  }

  @JsonIgnore
  public SaveRetailProductRequest prodAdvisePrice(BigDecimal prodAdvisePrice) {
    this.prodAdvisePrice = prodAdvisePrice;
    return this;
  }

  /**
   * 含税单价
   * @return prodAdvisePrice
   **/
  @ApiModelProperty(value = "含税单价")
  
    public BigDecimal getProdAdvisePrice() {
    return prodAdvisePrice;
  }

  public void setProdAdvisePrice(BigDecimal prodAdvisePrice) {
    this.prodAdvisePrice = prodAdvisePrice;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass is used instead of instanceof, so an instance of a subclass is never equal to an
    // instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SaveRetailProductRequest saveRetailProductRequest = (SaveRetailProductRequest) o;
    // The price is compared with BigDecimal.equals, which counts scale: a price of 12.5 and one of
    // 12.50 make two requests unequal even though the amounts are the same.
    return Objects.equals(this.prodName, saveRetailProductRequest.prodName) &&
        Objects.equals(this.enterpriseName, saveRetailProductRequest.enterpriseName) &&
        Objects.equals(this.enterpriseTaxNo, saveRetailProductRequest.enterpriseTaxNo) &&
        Objects.equals(this.prodNo, saveRetailProductRequest.prodNo) &&
        Objects.equals(this.prodAdvisePrice, saveRetailProductRequest.prodAdvisePrice);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, in the same order, so equal requests always
    // give equal hash codes; null fields are accepted.
    return Objects.hash(prodName, enterpriseName, enterpriseTaxNo, prodNo, prodAdvisePrice);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SaveRetailProductRequest {\n");
    
    sb.append("    prodName: ").append(toIndentedString(prodName)).append("\n");
    sb.append("    enterpriseName: ").append(toIndentedString(enterpriseName)).append("\n");
    sb.append("    enterpriseTaxNo: ").append(toIndentedString(enterpriseTaxNo)).append("\n");
    sb.append("    prodNo: ").append(toIndentedString(prodNo)).append("\n");
    sb.append("    prodAdvisePrice: ").append(toIndentedString(prodAdvisePrice)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of making toString throw.
    if (o == null) {
      return "null";
    }
    // A value whose text spans lines, such as "a\nb", comes back as "a\n    b", so its later lines
    // line up under the field's indent in toString.
    return o.toString().replace("\n", "\n    ");
  }

}
