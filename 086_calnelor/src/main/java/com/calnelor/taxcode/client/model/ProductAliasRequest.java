/*
 * Carries one product-alias record between client and service as a Jackson-mapped JSON body, with
 * every field boxed and starting as null. Because the class is annotated to include only non-null
 * values, any field left unset is left out of the serialized JSON rather than sent as null. Each
 * field can be filled either through a chained method that returns this or through a conventional
 * bean setter, and both write the same field. Equality, hashing and the debug string all cover the
 * same thirteen fields, so two requests built differently but holding equal values compare and
 * hash alike.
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
 * request param
 */
@ApiModel(description = "request param")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class ProductAliasRequest {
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
   * Held as BigDecimal so the price keeps its exact decimal digits when read from and written to
   * JSON, with no binary floating-point rounding.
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
   * Per its Swagger description, 0 means purchase product management and 1 means customer product
   * management; nothing in this class checks that the value is one of these.
   */
  @JsonProperty("prodAliasType")
  private Integer prodAliasType = null;

  /**
   * Per its Swagger description, 0 marks a normal alias record and 1 a deleted one; like the other
   * fields it is not validated here.
   */
  @JsonProperty("status")
  private Integer status = null;

  @JsonProperty("enterpriseId")
  private Long enterpriseId = null;

  @JsonIgnore
  public ProductAliasRequest id(Long id) {
    this.id = id;
    return this;
  }


  @ApiModelProperty("ID")
  public Long getId() {
    return id;
  }

  /**
   * Bean-style setter writing the same field as the fluent id method; passing null clears the
   * value so it drops out of the serialized JSON.
   */
  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public ProductAliasRequest prodId(Long prodId) {
    this.prodId = prodId;
    return this;
  }


  @ApiModelProperty("商品ID")
  public Long getProdId() {
    return prodId;
  }

  public void setProdId(Long prodId) {
    this.prodId = prodId;
  }

  @JsonIgnore
  public ProductAliasRequest enterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
    return this;
  }


  @ApiModelProperty("角色ID")
  public Long getEnterpriseRelativeId() {
    return enterpriseRelativeId;
  }

  public void setEnterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
  }

  @JsonIgnore
  public ProductAliasRequest enterpriseProdName(String enterpriseProdName) {
    this.enterpriseProdName = enterpriseProdName;
    return this;
  }


  @ApiModelProperty("客户商品名称")
  public String getEnterpriseProdName() {
    return enterpriseProdName;
  }

  public void setEnterpriseProdName(String enterpriseProdName) {
    this.enterpriseProdName = enterpriseProdName;
  }

  @JsonIgnore
  public ProductAliasRequest enterpriseProdNo(String enterpriseProdNo) {
    this.enterpriseProdNo = enterpriseProdNo;
    return this;
  }


  @ApiModelProperty("客户商品编号")
  public String getEnterpriseProdNo() {
    return enterpriseProdNo;
  }

  public void setEnterpriseProdNo(String enterpriseProdNo) {
    this.enterpriseProdNo = enterpriseProdNo;
  }

  @JsonIgnore
  public ProductAliasRequest groupId(Long groupId) {
    this.groupId = groupId;
    return this;
  }


  @ApiModelProperty("组ID")
  public Long getGroupId() {
    return groupId;
  }

  public void setGroupId(Long groupId) {
    this.groupId = groupId;
  }

  @JsonIgnore
  public ProductAliasRequest prodPrice(BigDecimal prodPrice) {
    this.prodPrice = prodPrice;
    return this;
  }


  @ApiModelProperty("零售价")
  public BigDecimal getProdPrice() {
    return prodPrice;
  }

  public void setProdPrice(BigDecimal prodPrice) {
    this.prodPrice = prodPrice;
  }

  @JsonIgnore
  public ProductAliasRequest enterpriseProdId(Long enterpriseProdId) {
    this.enterpriseProdId = enterpriseProdId;
    return this;
  }


  @ApiModelProperty("客户商品ID")
  public Long getEnterpriseProdId() {
    return enterpriseProdId;
  }

  public void setEnterpriseProdId(Long enterpriseProdId) {
    this.enterpriseProdId = enterpriseProdId;
  }

  @JsonIgnore
  public ProductAliasRequest clientName(String clientName) {
    this.clientName = clientName;
    return this;
  }


  @ApiModelProperty("客户名称")
  public String getClientName() {
    return clientName;
  }

  public void setClientName(String clientName) {
    this.clientName = clientName;
  }

  @JsonIgnore
  public ProductAliasRequest clientTaxNo(String clientTaxNo) {
    this.clientTaxNo = clientTaxNo;
    return this;
  }


  @ApiModelProperty("客户税号")
  public String getClientTaxNo() {
    return clientTaxNo;
  }

  public void setClientTaxNo(String clientTaxNo) {
    this.clientTaxNo = clientTaxNo;
  }

  @JsonIgnore
  public ProductAliasRequest prodAliasType(Integer prodAliasType) {
    this.prodAliasType = prodAliasType;
    return this;
  }


  @ApiModelProperty("客户类型（0采购商品管理，1客户商品管理）")
  public Integer getProdAliasType() {
    return prodAliasType;
  }

  public void setProdAliasType(Integer prodAliasType) {
    this.prodAliasType = prodAliasType;
  }

  @JsonIgnore
  public ProductAliasRequest status(Integer status) {
    this.status = status;
    return this;
  }


  @ApiModelProperty("商品别称记录状态（0正常，1删除）")
  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  @JsonIgnore
  public ProductAliasRequest enterpriseId(Long enterpriseId) {
    this.enterpriseId = enterpriseId;
    return this;
  }


  @ApiModelProperty("企业id")
  public Long getEnterpriseId() {
    return enterpriseId;
  }

  public void setEnterpriseId(Long enterpriseId) {
    this.enterpriseId = enterpriseId;
  }

  /**
   * Value equality over all thirteen fields, each compared with Objects.equals so that two nulls
   * count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to a plain ProductAliasRequest, even with identical field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProductAliasRequest productAliasRequest = (ProductAliasRequest) o;
    // The price comparison uses BigDecimal.equals, which is scale-sensitive: a prodPrice of 1.0
    // and one of 1.00 make otherwise identical requests unequal.
    return Objects.equals(this.id, productAliasRequest.id) &&
            Objects.equals(this.prodId, productAliasRequest.prodId) &&
            Objects.equals(this.enterpriseRelativeId, productAliasRequest.enterpriseRelativeId) &&
            Objects.equals(this.enterpriseProdName, productAliasRequest.enterpriseProdName) &&
            Objects.equals(this.enterpriseProdNo, productAliasRequest.enterpriseProdNo) &&
            Objects.equals(this.groupId, productAliasRequest.groupId) &&
            Objects.equals(this.prodPrice, productAliasRequest.prodPrice) &&
            Objects.equals(this.enterpriseProdId, productAliasRequest.enterpriseProdId) &&
            Objects.equals(this.clientName, productAliasRequest.clientName) &&
            Objects.equals(this.clientTaxNo, productAliasRequest.clientTaxNo) &&
            Objects.equals(this.prodAliasType, productAliasRequest.prodAliasType) &&
            Objects.equals(this.status, productAliasRequest.status) &&
            Objects.equals(this.enterpriseId, productAliasRequest.enterpriseId);
  }

  /**
   * Hashes the same thirteen fields that equals compares, which keeps the equals/hashCode
   * contract; a field added to one method must be added to the other.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, prodId, enterpriseRelativeId, enterpriseProdName, enterpriseProdNo, groupId, prodPrice, enterpriseProdId, clientName, clientTaxNo, prodAliasType, status, enterpriseId);
  }


  /**
   * Builds a multi-line debug view that lists every field, nulls included, one per line with
   * four-space indentation inside braces.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ProductAliasRequest {\n");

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
  private String toIndentedString(Object o) {
    // Null fields print as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so a nested multi-line value stays
    // aligned: a value whose text is "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
