/*
 * Mutable holder for eleven nullable values (record ids, tax numbers and names) exchanged as JSON.
 * Jackson binds each private field through its @JsonProperty key, and the class-level NON_NULL
 * rule leaves out any field still null on output, so an instance with only sellerId set serializes
 * to a single-key object. Every field can be written by a bean setter or by a same-named fluent
 * method that returns this; both write the same field, so the two styles can be mixed in any
 * order. equals, hashCode and toString each walk all eleven fields, so adding or removing a field
 * means editing all three.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * BsSellDTO
 */
@ApiModel(description = "null")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class BsSellDTO {

  /**
   * Fields start as null rather than a default value, which is what lets NON_NULL omit unset keys;
   * a fresh instance serializes to {}.
   */
  @JsonProperty("id")
  private Long id = null;

  /**
   * The JSON key comes from this annotation, not from the field name, so renaming the field alone
   * leaves the wire format unchanged, while editing the key string changes what payloads must
   * carry to bind here.
   */
  @JsonProperty("sellerIndentify")
  private String sellerIndentify = null;

  @JsonProperty("sellerId")
  private Long sellerId = null;

  @JsonProperty("buyerErpName")
  private String buyerErpName = null;

  @JsonProperty("buyerErpNo")
  private String buyerErpNo = null;

  @JsonProperty("sellerSrmName")
  private String sellerSrmName = null;

  @JsonProperty("sellerSrmNo")
  private String sellerSrmNo = null;

  @JsonProperty("buyerId")
  private Long buyerId = null;

  @JsonProperty("enterpriseName")
  private String enterpriseName = null;

  @JsonProperty("enterpriseIndentify")
  private String enterpriseIndentify = null;

  @JsonProperty("maintainRelationId")
  private Long maintainRelationId = null;

  @JsonIgnore
  public BsSellDTO id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * 主键id
   * @return id
  **/
  @ApiModelProperty(value = "主键id")
  public Long getId() {
    // Returns the stored value as is, null when never set; the Swagger annotation only documents
    // the property and does not change the JSON.
    return id;
  }

  /**
   * Accepts null, which clears the value and removes the id key from the next serialized output.
   */
  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public BsSellDTO sellerIndentify(String sellerIndentify) {
    this.sellerIndentify = sellerIndentify;
    return this;
  }

   /**
   * 卖方税号
   * @return sellerIndentify
  **/
  @ApiModelProperty(value = "卖方税号")
  public String getSellerIndentify() {
    return sellerIndentify;
  }

  public void setSellerIndentify(String sellerIndentify) {
    this.sellerIndentify = sellerIndentify;
  }

  @JsonIgnore
  public BsSellDTO sellerId(Long sellerId) {
    this.sellerId = sellerId;
    return this;
  }

   /**
   * 卖方id
   * @return sellerId
  **/
  @ApiModelProperty(value = "卖方id")
  public Long getSellerId() {
    return sellerId;
  }

  public void setSellerId(Long sellerId) {
    this.sellerId = sellerId;
  }

  @JsonIgnore
  public BsSellDTO buyerErpName(String buyerErpName) {
    this.buyerErpName = buyerErpName;
    return this;
  }

   /**
   * 买方在erp名称
   * @return buyerErpName
  **/
  @ApiModelProperty(value = "买方在erp名称")
  public String getBuyerErpName() {
    return buyerErpName;
  }

  public void setBuyerErpName(String buyerErpName) {
    this.buyerErpName = buyerErpName;
  }

  @JsonIgnore
  public BsSellDTO buyerErpNo(String buyerErpNo) {
    this.buyerErpNo = buyerErpNo;
    return this;
  }

   /**
   * 买方在erp编号
   * @return buyerErpNo
  **/
  @ApiModelProperty(value = "买方在erp编号")
  public String getBuyerErpNo() {
    return buyerErpNo;
  }

  public void setBuyerErpNo(String buyerErpNo) {
    this.buyerErpNo = buyerErpNo;
  }

  @JsonIgnore
  public BsSellDTO sellerSrmName(String sellerSrmName) {
    this.sellerSrmName = sellerSrmName;
    return this;
  }

   /**
   * 卖方在srm名称
   * @return sellerSrmName
  **/
  @ApiModelProperty(value = "卖方在srm名称")
  public String getSellerSrmName() {
    return sellerSrmName;
  }

  public void setSellerSrmName(String sellerSrmName) {
    this.sellerSrmName = sellerSrmName;
  }

  @JsonIgnore
  public BsSellDTO sellerSrmNo(String sellerSrmNo) {
    this.sellerSrmNo = sellerSrmNo;
    return this;
  }

   /**
   * 卖方在srm编号
   * @return sellerSrmNo
  **/
  @ApiModelProperty(value = "卖方在srm编号")
  public String getSellerSrmNo() {
    return sellerSrmNo;
  }

  public void setSellerSrmNo(String sellerSrmNo) {
    this.sellerSrmNo = sellerSrmNo;
  }

  @JsonIgnore
  public BsSellDTO buyerId(Long buyerId) {
    this.buyerId = buyerId;
    return this;
  }

   /**
   * 买方id
   * @return buyerId
  **/
  @ApiModelProperty(value = "买方id")
  public Long getBuyerId() {
    return buyerId;
  }

  public void setBuyerId(Long buyerId) {
    this.buyerId = buyerId;
  }

  @JsonIgnore
  public BsSellDTO enterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
    return this;
  }

   /**
   * 供应商名称
   * @return enterpriseName
  **/
  @ApiModelProperty(value = "供应商名称")
  public String getEnterpriseName() {
    return enterpriseName;
  }

  public void setEnterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
  }

  @JsonIgnore
  public BsSellDTO enterpriseIndentify(String enterpriseIndentify) {
    this.enterpriseIndentify = enterpriseIndentify;
    return this;
  }

   /**
   * 供应商税号
   * @return enterpriseIndentify
  **/
  @ApiModelProperty(value = "供应商税号")
  public String getEnterpriseIndentify() {
    return enterpriseIndentify;
  }

  public void setEnterpriseIndentify(String enterpriseIndentify) {
    this.enterpriseIndentify = enterpriseIndentify;
  }

  @JsonIgnore
  public BsSellDTO maintainRelationId(Long maintainRelationId) {
    this.maintainRelationId = maintainRelationId;
    return this;
  }

   /**
   * 关系id
   * @return maintainRelationId
  **/
  @ApiModelProperty(value = "关系id")
  public Long getMaintainRelationId() {
    return maintainRelationId;
  }

  public void setMaintainRelationId(Long maintainRelationId) {
    this.maintainRelationId = maintainRelationId;
  }


  /**
   * Value equality over all eleven fields; since every field is mutable, changing one after using
   * the instance as a HashSet element or HashMap key changes its hash and the entry can no longer
   * be found.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means an instance of any subclass is never
    // equal to a plain BsSellDTO, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BsSellDTO bsSellDTO = (BsSellDTO) o;
    // Objects.equals treats two nulls as equal, so two freshly created instances compare equal;
    // the && chain stops at the first differing field.
    return Objects.equals(this.id, bsSellDTO.id) &&
        Objects.equals(this.sellerIndentify, bsSellDTO.sellerIndentify) &&
        Objects.equals(this.sellerId, bsSellDTO.sellerId) &&
        Objects.equals(this.buyerErpName, bsSellDTO.buyerErpName) &&
        Objects.equals(this.buyerErpNo, bsSellDTO.buyerErpNo) &&
        Objects.equals(this.sellerSrmName, bsSellDTO.sellerSrmName) &&
        Objects.equals(this.sellerSrmNo, bsSellDTO.sellerSrmNo) &&
        Objects.equals(this.buyerId, bsSellDTO.buyerId) &&
        Objects.equals(this.enterpriseName, bsSellDTO.enterpriseName) &&
        Objects.equals(this.enterpriseIndentify, bsSellDTO.enterpriseIndentify) &&
        Objects.equals(this.maintainRelationId, bsSellDTO.maintainRelationId);
  }

  /**
   * Hashes exactly the fields equals compares, so equal instances always get equal hash codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, sellerIndentify, sellerId, buyerErpName, buyerErpNo, sellerSrmName, sellerSrmNo, buyerId, enterpriseName, enterpriseIndentify, maintainRelationId);
  }

  /**
   * Builds a multi-line debug form: a header line, one "    name: value" line per field in
   * declaration order, then a closing brace, e.g. "class BsSellDTO {\n    id: 7\n ... }".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BsSellDTO {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    sellerIndentify: ").append(toIndentedString(sellerIndentify)).append("\n");
    sb.append("    sellerId: ").append(toIndentedString(sellerId)).append("\n");
    sb.append("    buyerErpName: ").append(toIndentedString(buyerErpName)).append("\n");
    sb.append("    buyerErpNo: ").append(toIndentedString(buyerErpNo)).append("\n");
    sb.append("    sellerSrmName: ").append(toIndentedString(sellerSrmName)).append("\n");
    sb.append("    sellerSrmNo: ").append(toIndentedString(sellerSrmNo)).append("\n");
    sb.append("    buyerId: ").append(toIndentedString(buyerId)).append("\n");
    sb.append("    enterpriseName: ").append(toIndentedString(enterpriseName)).append("\n");
    sb.append("    enterpriseIndentify: ").append(toIndentedString(enterpriseIndentify)).append("\n");
    sb.append("    maintainRelationId: ").append(toIndentedString(maintainRelationId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Unset fields print as the word null instead of failing on a toString() call.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so a multi-line value stays nested under
    // its field label; "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
