/*
 * Carries the values of a product alias update as a mutable Jackson bean: thirteen fields of Long,
 * String, BigDecimal and Integer type, including a price and two integer codes. Every field starts
 * as null and can be set by a chaining method that returns this or by a setter. With NON_NULL on
 * the class, fields left null are dropped from the serialized JSON, so the output carries only the
 * fields a caller assigned. equals, hashCode and toString walk the same thirteen fields in the
 * same order, so a field added to one of them must be added to the others.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

@ApiModel(description = "UpdateProductAliasRequest")

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateProductAliasRequest {
  @JsonProperty("id")
  private Long id = null;

  @JsonProperty("prodId")
  private Long prodId = null;

  @JsonProperty("enterpriseRelativeId")
  private Long enterpriseRelativeId = null;

  @JsonProperty("enterpriseProdName")
  private String enterpriseProdName = null;

  @JsonProperty("enterpriseProdNo")
  private String enterpriseProdNo = null;

  @JsonProperty("groupId")
  private Long groupId = null;

  /**
   * The price is held as a BigDecimal, so the decimal value given by the caller is kept exactly as
   * passed in. This class applies no rounding and no scale.
   */
  @JsonProperty("prodPrice")
  private BigDecimal prodPrice = null;

  @JsonProperty("enterpriseProdId")
  private Long enterpriseProdId = null;

  @JsonProperty("clientName")
  private String clientName = null;

  @JsonProperty("clientTaxNo")
  private String clientTaxNo = null;

  /**
   * Stored as a plain Integer with no range check. Any value, including one outside the codes in
   * the getter's description, is accepted and sent as given.
   */
  @JsonProperty("prodAliasType")
  private Integer prodAliasType = null;

  /**
   * Like prodAliasType, this takes any Integer. If it is left null, status is omitted from the
   * JSON rather than sent with some default value.
   */
  @JsonProperty("status")
  private Integer status = null;

  /**
   * Typed Long here, whereas StoreListRequest holds its enterpriseId as a String. A value cannot
   * move between the two classes without conversion.
   */
  @JsonProperty("enterpriseId")
  private Long enterpriseId = null;

  /**
   * Chaining form of setId: it assigns the field and returns this instance, so a request can be
   * built in one expression, for example new UpdateProductAliasRequest().id(1L).status(0).
   */
  @JsonIgnore
  public UpdateProductAliasRequest id(Long id) {
    this.id = id;
    return this;
  }

  /**
   * ID
   * @return id
  */
  @ApiModelProperty(value = "ID")


  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public UpdateProductAliasRequest prodId(Long prodId) {
    this.prodId = prodId;
    return this;
  }

  /**
   * 商品ID
   * @return prodId
  */
  @ApiModelProperty(value = "商品ID")


  public Long getProdId() {
    return prodId;
  }

  public void setProdId(Long prodId) {
    this.prodId = prodId;
  }

  @JsonIgnore
  public UpdateProductAliasRequest enterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
    return this;
  }

  /**
   * 角色ID
   * @return enterpriseRelativeId
  */
  @ApiModelProperty(value = "角色ID")


  public Long getEnterpriseRelativeId() {
    return enterpriseRelativeId;
  }

  public void setEnterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
  }

  @JsonIgnore
  public UpdateProductAliasRequest enterpriseProdName(String enterpriseProdName) {
    this.enterpriseProdName = enterpriseProdName;
    return this;
  }

  /**
   * 客户商品名称
   * @return enterpriseProdName
  */
  @ApiModelProperty(value = "客户商品名称")


  public String getEnterpriseProdName() {
    return enterpriseProdName;
  }

  public void setEnterpriseProdName(String enterpriseProdName) {
    this.enterpriseProdName = enterpriseProdName;
  }

  @JsonIgnore
  public UpdateProductAliasRequest enterpriseProdNo(String enterpriseProdNo) {
    this.enterpriseProdNo = enterpriseProdNo;
    return this;
  }

  /**
   * 客户商品编号
   * @return enterpriseProdNo
  */
  @ApiModelProperty(value = "客户商品编号")


  public String getEnterpriseProdNo() {
    return enterpriseProdNo;
  }

  public void setEnterpriseProdNo(String enterpriseProdNo) {
    this.enterpriseProdNo = enterpriseProdNo;
  }

  @JsonIgnore
  public UpdateProductAliasRequest groupId(Long groupId) {
    this.groupId = groupId;
    return this;
  }

  /**
   * 组ID
   * @return groupId
  */
  @ApiModelProperty(value = "组ID")


  public Long getGroupId() {
    return groupId;
  }

  public void setGroupId(Long groupId) {
    this.groupId = groupId;
  }

  /**
   * BigDecimal is immutable, so a caller keeping its own reference to this price cannot alter the
   * value stored here.
   */
  @JsonIgnore
  public UpdateProductAliasRequest prodPrice(BigDecimal prodPrice) {
    this.prodPrice = prodPrice;
    return this;
  }

  /**
   * 零售价
   * @return prodPrice
  */
  @ApiModelProperty(value = "零售价")


  public BigDecimal getProdPrice() {
    return prodPrice;
  }

  public void setProdPrice(BigDecimal prodPrice) {
    this.prodPrice = prodPrice;
  }

  @JsonIgnore
  public UpdateProductAliasRequest enterpriseProdId(Long enterpriseProdId) {
    this.enterpriseProdId = enterpriseProdId;
    return this;
  }

  /**
   * 客户商品ID
   * @return enterpriseProdId
  */
  @ApiModelProperty(value = "客户商品ID")


  public Long getEnterpriseProdId() {
    return enterpriseProdId;
  }

  public void setEnterpriseProdId(Long enterpriseProdId) {
    this.enterpriseProdId = enterpriseProdId;
  }

  @JsonIgnore
  public UpdateProductAliasRequest clientName(String clientName) {
    this.clientName = clientName;
    return this;
  }

  /**
   * 客户名称
   * @return clientName
  */
  @ApiModelProperty(value = "客户名称")


  public String getClientName() {
    return clientName;
  }

  public void setClientName(String clientName) {
    this.clientName = clientName;
  }

  @JsonIgnore
  public UpdateProductAliasRequest clientTaxNo(String clientTaxNo) {
    this.clientTaxNo = clientTaxNo;
    return this;
  }

  /**
   * 客户税号
   * @return clientTaxNo
  */
  @ApiModelProperty(value = "客户税号")


  public String getClientTaxNo() {
    return clientTaxNo;
  }

  public void setClientTaxNo(String clientTaxNo) {
    this.clientTaxNo = clientTaxNo;
  }

  @JsonIgnore
  public UpdateProductAliasRequest prodAliasType(Integer prodAliasType) {
    this.prodAliasType = prodAliasType;
    return this;
  }

  /**
   * 客户类型（0采购商品管理，1客户商品管理）
   * @return prodAliasType
  */
  @ApiModelProperty(value = "客户类型（0采购商品管理，1客户商品管理）")


  public Integer getProdAliasType() {
    return prodAliasType;
  }

  public void setProdAliasType(Integer prodAliasType) {
    this.prodAliasType = prodAliasType;
  }

  @JsonIgnore
  public UpdateProductAliasRequest status(Integer status) {
    this.status = status;
    return this;
  }

  /**
   * 商品别称记录状态（0正常，1删除）
   * @return status
  */
  @ApiModelProperty(value = "商品别称记录状态（0正常，1删除）")


  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  @JsonIgnore
  public UpdateProductAliasRequest enterpriseId(Long enterpriseId) {
    this.enterpriseId = enterpriseId;
    return this;
  }

  /**
   * 企业id
   * @return enterpriseId
  */
  @ApiModelProperty(value = "企业id")


  public Long getEnterpriseId() {
    return enterpriseId;
  }

  public void setEnterpriseId(Long enterpriseId) {
    this.enterpriseId = enterpriseId;
  }


  /**
   * Returns true at once for the same instance. Otherwise both objects must have the same runtime
   * class, and a subclass instance is never equal to a plain one.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateProductAliasRequest updateProductAliasRequest = (UpdateProductAliasRequest) o;
    // All thirteen fields are compared with Objects.equals, where two nulls match. For prodPrice
    // this defers to BigDecimal.equals, which also compares scale: prices 5.0 and 5.00 make
    // otherwise identical requests unequal.
    return Objects.equals(this.id, updateProductAliasRequest.id) &&
        Objects.equals(this.prodId, updateProductAliasRequest.prodId) &&
        Objects.equals(this.enterpriseRelativeId, updateProductAliasRequest.enterpriseRelativeId) &&
        Objects.equals(this.enterpriseProdName, updateProductAliasRequest.enterpriseProdName) &&
        Objects.equals(this.enterpriseProdNo, updateProductAliasRequest.enterpriseProdNo) &&
        Objects.equals(this.groupId, updateProductAliasRequest.groupId) &&
        Objects.equals(this.prodPrice, updateProductAliasRequest.prodPrice) &&
        Objects.equals(this.enterpriseProdId, updateProductAliasRequest.enterpriseProdId) &&
        Objects.equals(this.clientName, updateProductAliasRequest.clientName) &&
        Objects.equals(this.clientTaxNo, updateProductAliasRequest.clientTaxNo) &&
        Objects.equals(this.prodAliasType, updateProductAliasRequest.prodAliasType) &&
        Objects.equals(this.status, updateProductAliasRequest.status) &&
        Objects.equals(this.enterpriseId, updateProductAliasRequest.enterpriseId);
  }

  @Override
  public int hashCode() {
    // Hashes the same thirteen fields that equals compares, so equal requests share a hash code. A
    // price of 5.0 and one of 5.00 usually hash differently, in line with equals.
    return Objects.hash(id, prodId, enterpriseRelativeId, enterpriseProdName, enterpriseProdNo, groupId, prodPrice, enterpriseProdId, clientName, clientTaxNo, prodAliasType, status, enterpriseId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateProductAliasRequest {\n");
    
    // Each field is printed on its own line after four spaces, and any line breaks inside a value
    // are indented by toIndentedString.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    prodId: ").append(toIndentedString(prodId)).append("\n");
    sb.append("    enterpriseRelativeId: ").append(toIndentedString(enterpriseRelativeId)).append("\n");
    sb.append("    enterpriseProdName: ").append(toIndentedString(enterpriseProdName)).append("\n");
    sb.append("    enterpriseProdNo: ").append(toIndentedString(enterpriseProdNo)).append("\n");
    sb.append("    groupId: ").append(toIndentedString(groupId)).append("\n");
    sb.append("    prodPrice: ").append(toIndentedString(prodPrice)).append("\n");
    sb.append("    enterpriseProdId: ").append(toIndentedString(enterpriseProdId)).append("\n");
    sb.append("    clientName: ").append(toIndentedString(clientName)).append("\n");
    sb.append("    clientTaxNo: ").append(toIndentedString(clientTaxNo)).append("\n");
    sb.append("    prodAliasType: ").append(toIndentedString(prodAliasType)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    enterpriseId: ").append(toIndentedString(enterpriseId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the word null instead of causing an exception. A value whose toString
    // contains a newline has four spaces added after each newline, so its later lines align with
    // the field.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
