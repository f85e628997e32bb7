/*
 * Carries one pairing between a seller's product and a purchaser's product as a JSON request body.
 * The seller side and the purchaser side each have a name, a tax number, a number, and a product
 * number, name and price; an id and a maintainType string complete the record. Jackson binds the
 * fields through the get/set pairs, and NON_NULL drops null values when the body is written. Each
 * field also has a chainable method that returns this. The two price getters turn null into an
 * empty string, while equals, hashCode and toString read the raw stored fields, so the getter
 * value and the stored value can differ.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * InsertRetailProductRelationRequest
 */
@ApiModel(description = "InsertRetailProductRelationRequest")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InsertOrUpdateRetailProductRelationRequest   {
  /**
   * A Long wrapper, so an unset id stays null and is left out of the JSON instead of being sent as
   * 0.
   */
  @JsonProperty("id")
  private Long id = null;

  @JsonProperty("sellerName")
  private String sellerName = null;

  @JsonProperty("sellerTaxNo")
  private String sellerTaxNo = null;

  @JsonProperty("sellerNo")
  private String sellerNo = null;

  @JsonProperty("sellerProdNo")
  private String sellerProdNo = null;

  @JsonProperty("sellerProdName")
  private String sellerProdName = null;

  /**
   * The price is kept as text, so this class does no numeric parsing or rounding; whatever string
   * the caller supplies is passed on unchanged.
   */
  @JsonProperty("sellerProdPrice")
  private String sellerProdPrice = null;

  @JsonProperty("purchaserName")
  private String purchaserName = null;

  @JsonProperty("purchaserTaxNo")
  private String purchaserTaxNo = null;

  @JsonProperty("purchaserNo")
  private String purchaserNo = null;

  @JsonProperty("purchaserProdNo")
  private String purchaserProdNo = null;

  @JsonProperty("purchaserProdName")
  private String purchaserProdName = null;

  @JsonProperty("purchaserProdPrice")
  private String purchaserProdPrice = null;

  /**
   * A free-form string; this class does not check it against any fixed set of values.
   */
  @JsonProperty("maintainType")
  private String maintainType = null;

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest id(Long id) {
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
  public InsertOrUpdateRetailProductRelationRequest sellerName(String sellerName) {
    this.sellerName = sellerName;
    return this;
  }

  /**
   * 销方名称
   * @return sellerName
  **/
  @ApiModelProperty("销方名称")
  public String getSellerName() {
    return sellerName;
  }

  public void setSellerName(String sellerName) {
    this.sellerName = sellerName;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest sellerTaxNo(String sellerTaxNo) {
    this.sellerTaxNo = sellerTaxNo;
    return this;
  }

  /**
   * 销方税号
   * @return sellerTaxNo
  **/
  @ApiModelProperty("销方税号")
  public String getSellerTaxNo() {
    return sellerTaxNo;
  }

  public void setSellerTaxNo(String sellerTaxNo) {
    this.sellerTaxNo = sellerTaxNo;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest sellerNo(String sellerNo) {
    this.sellerNo = sellerNo;
    return this;
  }

  /**
   * 销方编号
   * @return sellerNo
  **/
  @ApiModelProperty("销方编号")
  public String getSellerNo() {
    return sellerNo;
  }

  public void setSellerNo(String sellerNo) {
    this.sellerNo = sellerNo;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest sellerProdNo(String sellerProdNo) {
    this.sellerProdNo = sellerProdNo;
    return this;
  }

  /**
   * 销方商品编号
   * @return sellerProdNo
  **/
  @ApiModelProperty("销方商品编号")
  public String getSellerProdNo() {
    return sellerProdNo;
  }

  public void setSellerProdNo(String sellerProdNo) {
    this.sellerProdNo = sellerProdNo;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest sellerProdName(String sellerProdName) {
    this.sellerProdName = sellerProdName;
    return this;
  }

  /**
   * 销方商品名称
   * @return sellerProdName
  **/
  @ApiModelProperty("销方商品名称")
  public String getSellerProdName() {
    return sellerProdName;
  }

  public void setSellerProdName(String sellerProdName) {
    this.sellerProdName = sellerProdName;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest sellerProdPrice(String sellerProdPrice) {
    this.sellerProdPrice = sellerProdPrice;
    return this;
  }

  /**
   * 销方商品价格
   * @return sellerProdPrice
  **/
  @ApiModelProperty("销方商品价格")
  public String getSellerProdPrice() {
    // StringUtils.isEmpty is true for both null and "", so this returns "" in either case and the
    // stored text otherwise. A blank " " is not empty and comes back unchanged. Because Jackson
    // writes a property through its getter, a price that was never set goes out as "" rather than
    // being dropped by NON_NULL.
    return StringUtils.isEmpty(sellerProdPrice) ? "" : sellerProdPrice;
  }

  /**
   * Stores the value exactly as given, null included; the empty-string substitution happens only
   * on read.
   */
  public void setSellerProdPrice(String sellerProdPrice) {
    this.sellerProdPrice = sellerProdPrice;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest purchaserName(String purchaserName) {
    this.purchaserName = purchaserName;
    return this;
  }

  /**
   * 购方名称
   * @return purchaserName
  **/
  @ApiModelProperty("购方名称")
  public String getPurchaserName() {
    return purchaserName;
  }

  public void setPurchaserName(String purchaserName) {
    this.purchaserName = purchaserName;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest purchaserTaxNo(String purchaserTaxNo) {
    this.purchaserTaxNo = purchaserTaxNo;
    return this;
  }

  /**
   * 购方税号
   * @return purchaserTaxNo
  **/
  @ApiModelProperty("购方税号")
  public String getPurchaserTaxNo() {
    return purchaserTaxNo;
  }

  public void setPurchaserTaxNo(String purchaserTaxNo) {
    this.purchaserTaxNo = purchaserTaxNo;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest purchaserNo(String purchaserNo) {
    this.purchaserNo = purchaserNo;
    return this;
  }

  /**
   * 购方编号
   * @return purchaserNo
  **/
  @ApiModelProperty("购方编号")
  public String getPurchaserNo() {
    return purchaserNo;
  }

  public void setPurchaserNo(String purchaserNo) {
    this.purchaserNo = purchaserNo;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest purchaserProdNo(String purchaserProdNo) {
    this.purchaserProdNo = purchaserProdNo;
    return this;
  }

  /**
   * 购方商品编号
   * @return purchaserProdNo
  **/
  @ApiModelProperty("购方商品编号")
  public String getPurchaserProdNo() {
    return purchaserProdNo;
  }

  public void setPurchaserProdNo(String purchaserProdNo) {
    this.purchaserProdNo = purchaserProdNo;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest purchaserProdName(String purchaserProdName) {
    this.purchaserProdName = purchaserProdName;
    return this;
  }

  /**
   * 购方商品名称
   * @return purchaserProdName
  **/
  @ApiModelProperty("购方商品名称")
  public String getPurchaserProdName() {
    return purchaserProdName;
  }

  public void setPurchaserProdName(String purchaserProdName) {
    this.purchaserProdName = purchaserProdName;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest purchaserProdPrice(String purchaserProdPrice) {
    this.purchaserProdPrice = purchaserProdPrice;
    return this;
  }

  /**
   * 购方商品价格
   * @return purchaserProdPrice
  **/
  @ApiModelProperty("购方商品价格")
  public String getPurchaserProdPrice() {
    // Applies the same rule as the seller price: null or "" gives "", while "12.50" or " " come
    // back as stored.
    return StringUtils.isEmpty(purchaserProdPrice) ? "" : purchaserProdPrice;
  }

  /**
   * Stores null as given; only getPurchaserProdPrice turns it into "".
   */
  public void setPurchaserProdPrice(String purchaserProdPrice) {
    this.purchaserProdPrice = purchaserProdPrice;
  }

  @JsonIgnore
  public InsertOrUpdateRetailProductRelationRequest maintainType(String maintainType) {
    this.maintainType = maintainType;
    return this;
  }

  /**
   * 维护类型
   * @return maintainType
  **/
  @ApiModelProperty("维护类型")
  public String getMaintainType() {
    return maintainType;
  }

  public void setMaintainType(String maintainType) {
    this.maintainType = maintainType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass keeps a subclass instance from ever equalling this type, which keeps
    // equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InsertOrUpdateRetailProductRelationRequest insertOrUpdateRetailProductRelationRequest = (InsertOrUpdateRetailProductRelationRequest) o;
    // Compares the raw fields, not the getters. A request whose purchaserProdPrice is null is
    // therefore not equal to one whose price is "", even though getPurchaserProdPrice returns ""
    // for both.
    return Objects.equals(this.id, insertOrUpdateRetailProductRelationRequest.id) &&
        Objects.equals(this.sellerName, insertOrUpdateRetailProductRelationRequest.sellerName) &&
        Objects.equals(this.sellerTaxNo, insertOrUpdateRetailProductRelationRequest.sellerTaxNo) &&
        Objects.equals(this.sellerNo, insertOrUpdateRetailProductRelationRequest.sellerNo) &&
        Objects.equals(this.sellerProdNo, insertOrUpdateRetailProductRelationRequest.sellerProdNo) &&
        Objects.equals(this.sellerProdName, insertOrUpdateRetailProductRelationRequest.sellerProdName) &&
        Objects.equals(this.sellerProdPrice, insertOrUpdateRetailProductRelationRequest.sellerProdPrice) &&
        Objects.equals(this.purchaserName, insertOrUpdateRetailProductRelationRequest.purchaserName) &&
        Objects.equals(this.purchaserTaxNo, insertOrUpdateRetailProductRelationRequest.purchaserTaxNo) &&
        Objects.equals(this.purchaserNo, insertOrUpdateRetailProductRelationRequest.purchaserNo) &&
        Objects.equals(this.purchaserProdNo, insertOrUpdateRetailProductRelationRequest.purchaserProdNo) &&
        Objects.equals(this.purchaserProdName, insertOrUpdateRetailProductRelationRequest.purchaserProdName) &&
        Objects.equals(this.purchaserProdPrice, insertOrUpdateRetailProductRelationRequest.purchaserProdPrice) &&
        Objects.equals(this.maintainType, insertOrUpdateRetailProductRelationRequest.maintainType);
  }

  @Override
  public int hashCode() {
    // Hashes the same fourteen raw fields that equals compares, which keeps hashCode consistent
    // with equals.
    return Objects.hash(id, sellerName, sellerTaxNo, sellerNo, sellerProdNo, sellerProdName, sellerProdPrice, purchaserName, purchaserTaxNo, purchaserNo, purchaserProdNo, purchaserProdName, purchaserProdPrice, maintainType);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line, each indented four spaces inside braces.
    StringBuilder sb = new StringBuilder();
    sb.append("class InsertOrUpdateRetailProductRelationRequest {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    sellerName: ").append(toIndentedString(sellerName)).append("\n");
    sb.append("    sellerTaxNo: ").append(toIndentedString(sellerTaxNo)).append("\n");
    sb.append("    sellerNo: ").append(toIndentedString(sellerNo)).append("\n");
    sb.append("    sellerProdNo: ").append(toIndentedString(sellerProdNo)).append("\n");
    sb.append("    sellerProdName: ").append(toIndentedString(sellerProdName)).append("\n");
    // Reads the field directly, so an unset seller price shows as null here although its getter
    // returns "".
    sb.append("    sellerProdPrice: ").append(toIndentedString(sellerProdPrice)).append("\n");
    sb.append("    purchaserName: ").append(toIndentedString(purchaserName)).append("\n");
    sb.append("    purchaserTaxNo: ").append(toIndentedString(purchaserTaxNo)).append("\n");
    sb.append("    purchaserNo: ").append(toIndentedString(purchaserNo)).append("\n");
    sb.append("    purchaserProdNo: ").append(toIndentedString(purchaserProdNo)).append("\n");
    sb.append("    purchaserProdName: ").append(toIndentedString(purchaserProdName)).append("\n");
    sb.append("    purchaserProdPrice: ").append(toIndentedString(purchaserProdPrice)).append("\n");
    sb.append("    maintainType: ").append(toIndentedString(maintainType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value prints as the word null instead of causing a NullPointerException on toString.
    if (o == null) {
      return "null";
    }
    // Indents the continuation lines of a multi-line value so nested text lines up under its
    // label; for example "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }
}
