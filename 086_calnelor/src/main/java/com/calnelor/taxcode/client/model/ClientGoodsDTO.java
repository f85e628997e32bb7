/*
 * Holds one row of a product list: company name and tax number, product number, name and two
 * prices, client name and tax number, a second product number and name, and several ids. Jackson
 * maps it by the key on each field, and Swagger documents it from the getter annotations. Each
 * field also has a chaining method that returns this, for building instances in code. With
 * NON_NULL and all fields starting as null, only the fields a caller sets appear in the output
 * JSON. equals, hashCode and toString cover all fifteen fields in the same order.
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
 * 客户商品管理列表对象
 */
@ApiModel(description = "客户商品管理列表对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClientGoodsDTO   {
  @JsonProperty("enterpriseName")
  private String enterpriseName = null;

  @JsonProperty("enterpriseTaxNo")
  private String enterpriseTaxNo = null;

  @JsonProperty("prodNo")
  private String prodNo = null;

  @JsonProperty("prodName")
  private String prodName = null;

  /**
   * BigDecimal keeps the exact decimal value. Its equals also compares scale, so a unit price of
   * 1.0 and one of 1.00 make two otherwise identical DTOs unequal, with differing hash codes.
   */
  @JsonProperty("prodUnitPrice")
  private BigDecimal prodUnitPrice = null;

  /**
   * A Long, so it is written to JSON as a number, unlike prodId and sellerId.
   */
  @JsonProperty("id")
  private Long id = null;

  /**
   * Typed as String, so the value is written to JSON as a quoted string rather than a number; any
   * conversion from a numeric id happens in the caller.
   */
  @JsonProperty("prodId")
  private String prodId = null;

  @JsonProperty("enterpriseRelativeId")
  private Long enterpriseRelativeId = null;

  /**
   * Typed as String like prodId, so it is emitted as a JSON string.
   */
  @JsonProperty("sellerId")
  private String sellerId = null;

  @JsonProperty("clientName")
  private String clientName = null;

  @JsonProperty("clientTaxNo")
  private String clientTaxNo = null;

  @JsonProperty("enterpriseProdNo")
  private String enterpriseProdNo = null;

  @JsonProperty("enterpriseProdName")
  private String enterpriseProdName = null;

  @JsonProperty("prodPrice")
  private BigDecimal prodPrice = null;

  /**
   * An Integer, narrower than the Long ids above; a value outside the int range cannot be stored
   * here.
   */
  @JsonProperty("enterpriseId")
  private Integer enterpriseId = null;

  /**
   * Ignored by Jackson so that only the getter and setter define the property; it sets the field
   * and returns this so calls can be chained.
   */
  @JsonIgnore
  public ClientGoodsDTO enterpriseName(String enterpriseName) {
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
  public ClientGoodsDTO enterpriseTaxNo(String enterpriseTaxNo) {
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
  public ClientGoodsDTO prodNo(String prodNo) {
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
  public ClientGoodsDTO prodName(String prodName) {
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

  /**
   * Stores the reference as given, with no rounding or change of scale, so the scale the caller
   * passes decides equality later.
   */
  @JsonIgnore
  public ClientGoodsDTO prodUnitPrice(BigDecimal prodUnitPrice) {
    this.prodUnitPrice = prodUnitPrice;
    return this;
  }

  /**
   * 单价
   * @return prodUnitPrice
  **/
  @ApiModelProperty(value = "单价")
  public BigDecimal getProdUnitPrice() {
    return prodUnitPrice;
  }

  public void setProdUnitPrice(BigDecimal prodUnitPrice) {
    this.prodUnitPrice = prodUnitPrice;
  }

  @JsonIgnore
  public ClientGoodsDTO id(Long id) {
    this.id = id;
    return this;
  }

  /**
   * 商品别名表ID
   * @return id
  **/
  @ApiModelProperty(value = "商品别名表ID")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public ClientGoodsDTO prodId(String prodId) {
    this.prodId = prodId;
    return this;
  }

  /**
   * 商品ID(防止前端精度丢失，修改类型为string)
   * @return prodId
  **/
  @ApiModelProperty(value = "商品ID(防止前端精度丢失，修改类型为string)")
  public String getProdId() {
    return prodId;
  }

  public void setProdId(String prodId) {
    this.prodId = prodId;
  }

  @JsonIgnore
  public ClientGoodsDTO enterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
    return this;
  }

  /**
   * 角色ID
   * @return enterpriseRelativeId
  **/
  @ApiModelProperty(value = "角色ID")
  public Long getEnterpriseRelativeId() {
    return enterpriseRelativeId;
  }

  public void setEnterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
  }

  @JsonIgnore
  public ClientGoodsDTO sellerId(String sellerId) {
    this.sellerId = sellerId;
    return this;
  }

  /**
   * 客户商品ID(防止前端精度丢失，修改类型为string)
   * @return sellerId
  **/
  @ApiModelProperty(value = "客户商品ID(防止前端精度丢失，修改类型为string)")
  public String getSellerId() {
    return sellerId;
  }

  public void setSellerId(String sellerId) {
    this.sellerId = sellerId;
  }

  @JsonIgnore
  public ClientGoodsDTO clientName(String clientName) {
    this.clientName = clientName;
    return this;
  }

  /**
   * 客户名称
   * @return clientName
  **/
  @ApiModelProperty(value = "客户名称")
  public String getClientName() {
    return clientName;
  }

  public void setClientName(String clientName) {
    this.clientName = clientName;
  }

  @JsonIgnore
  public ClientGoodsDTO clientTaxNo(String clientTaxNo) {
    this.clientTaxNo = clientTaxNo;
    return this;
  }

  /**
   * 客户税号
   * @return clientTaxNo
  **/
  @ApiModelProperty(value = "客户税号")
  public String getClientTaxNo() {
    return clientTaxNo;
  }

  public void setClientTaxNo(String clientTaxNo) {
    this.clientTaxNo = clientTaxNo;
  }

  @JsonIgnore
  public ClientGoodsDTO enterpriseProdNo(String enterpriseProdNo) {
    this.enterpriseProdNo = enterpriseProdNo;
    return this;
  }

  /**
   * 客户商品编号
   * @return enterpriseProdNo
  **/
  @ApiModelProperty(value = "客户商品编号")
  public String getEnterpriseProdNo() {
    return enterpriseProdNo;
  }

  public void setEnterpriseProdNo(String enterpriseProdNo) {
    this.enterpriseProdNo = enterpriseProdNo;
  }

  @JsonIgnore
  public ClientGoodsDTO enterpriseProdName(String enterpriseProdName) {
    this.enterpriseProdName = enterpriseProdName;
    return this;
  }

  /**
   * 客户商品名称
   * @return enterpriseProdName
  **/
  @ApiModelProperty(value = "客户商品名称")
  public String getEnterpriseProdName() {
    return enterpriseProdName;
  }

  public void setEnterpriseProdName(String enterpriseProdName) {
    this.enterpriseProdName = enterpriseProdName;
  }

  /**
   * Held separately from prodUnitPrice; nothing in this class derives one price from the other or
   * checks that they agree.
   */
  @JsonIgnore
  public ClientGoodsDTO prodPrice(BigDecimal prodPrice) {
    this.prodPrice = prodPrice;
    return this;
  }

  /**
   * 零售价
   * @return prodPrice
  **/
  @ApiModelProperty(value = "零售价")
  public BigDecimal getProdPrice() {
    return prodPrice;
  }

  public void setProdPrice(BigDecimal prodPrice) {
    this.prodPrice = prodPrice;
  }

  @JsonIgnore
  public ClientGoodsDTO enterpriseId(Integer enterpriseId) {
    this.enterpriseId = enterpriseId;
    return this;
  }

  /**
   * 企业id
   * @return enterpriseId
  **/
  @ApiModelProperty(value = "企业id")
  public Integer getEnterpriseId() {
    return enterpriseId;
  }

  public void setEnterpriseId(Integer enterpriseId) {
    this.enterpriseId = enterpriseId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass test means a subclass instance is never equal to a ClientGoodsDTO, even with
    // the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ClientGoodsDTO clientGoodsDTO = (ClientGoodsDTO) o;
    // Objects.equals treats two nulls as equal, so two freshly built DTOs compare equal. The &&
    // chain stops at the first field that differs.
    return Objects.equals(this.enterpriseName, clientGoodsDTO.enterpriseName) &&
    Objects.equals(this.enterpriseTaxNo, clientGoodsDTO.enterpriseTaxNo) &&
    Objects.equals(this.prodNo, clientGoodsDTO.prodNo) &&
    Objects.equals(this.prodName, clientGoodsDTO.prodName) &&
    Objects.equals(this.prodUnitPrice, clientGoodsDTO.prodUnitPrice) &&
    Objects.equals(this.id, clientGoodsDTO.id) &&
    Objects.equals(this.prodId, clientGoodsDTO.prodId) &&
    Objects.equals(this.enterpriseRelativeId, clientGoodsDTO.enterpriseRelativeId) &&
    Objects.equals(this.sellerId, clientGoodsDTO.sellerId) &&
    Objects.equals(this.clientName, clientGoodsDTO.clientName) &&
    Objects.equals(this.clientTaxNo, clientGoodsDTO.clientTaxNo) &&
    Objects.equals(this.enterpriseProdNo, clientGoodsDTO.enterpriseProdNo) &&
    Objects.equals(this.enterpriseProdName, clientGoodsDTO.enterpriseProdName) &&
    Objects.equals(this.prodPrice, clientGoodsDTO.prodPrice) &&
    Objects.equals(this.enterpriseId, clientGoodsDTO.enterpriseId);
  }

  @Override
  public int hashCode() {
    // Uses the same fifteen fields as equals. A field added to one method must also be added to
    // the other, or equal objects could hash differently.
    return Objects.hash(enterpriseName, enterpriseTaxNo, prodNo, prodName, prodUnitPrice, id, prodId, enterpriseRelativeId, sellerId, clientName, clientTaxNo, enterpriseProdNo, enterpriseProdName, prodPrice, enterpriseId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Produces one line per field after this header, for example "    prodNo: null", and then a
    // closing brace.
    sb.append("class ClientGoodsDTO {\n");
    
    sb.append("    enterpriseName: ").append(toIndentedString(enterpriseName)).append("\n");
    sb.append("    enterpriseTaxNo: ").append(toIndentedString(enterpriseTaxNo)).append("\n");
    sb.append("    prodNo: ").append(toIndentedString(prodNo)).append("\n");
    sb.append("    prodName: ").append(toIndentedString(prodName)).append("\n");
    sb.append("    prodUnitPrice: ").append(toIndentedString(prodUnitPrice)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    prodId: ").append(toIndentedString(prodId)).append("\n");
    sb.append("    enterpriseRelativeId: ").append(toIndentedString(enterpriseRelativeId)).append("\n");
    sb.append("    sellerId: ").append(toIndentedString(sellerId)).append("\n");
    sb.append("    clientName: ").append(toIndentedString(clientName)).append("\n");
    sb.append("    clientTaxNo: ").append(toIndentedString(clientTaxNo)).append("\n");
    sb.append("    enterpriseProdNo: ").append(toIndentedString(enterpriseProdNo)).append("\n");
    sb.append("    enterpriseProdName: ").append(toIndentedString(enterpriseProdName)).append("\n");
    sb.append("    prodPrice: ").append(toIndentedString(prodPrice)).append("\n");
    sb.append("    enterpriseId: ").append(toIndentedString(enterpriseId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so a nested value whose toString is
    // "x\ny" becomes "x\n    y" and stays aligned under its field name.
    return o.toString().replace("\n", "\n    ");
  }

}
