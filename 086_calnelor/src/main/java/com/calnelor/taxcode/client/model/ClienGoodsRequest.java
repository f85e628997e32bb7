/*
 * Carries four optional lookup values as a request body that Jackson maps to and from JSON and
 * that Swagger documents: two identifiers, a product number and a Long id. Each value has a getter
 * and setter for Jackson, plus a chaining method that sets the field and returns the same
 * instance, as in new ClienGoodsRequest().sellerIndentify(a).sellerProdNo(b). The class is
 * NON_NULL and every field starts as null, so a value that was never set is left out of the
 * serialized JSON rather than sent as null. Equality, hashing and toString all use the same four
 * fields.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * BsSellRequest
 */
@ApiModel(description = "BsSellRequest")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClienGoodsRequest   {
  /**
   * The JSON key is fixed by this string and spelled as the field is, so renaming the Java field
   * alone leaves the wire name unchanged.
   */
  @JsonProperty("sellerIndentify")
  private String sellerIndentify = null;

  @JsonProperty("buyerIndentify")
  private String buyerIndentify = null;

  @JsonProperty("sellerProdNo")
  private String sellerProdNo = null;

  @JsonProperty("enterpriseRelativeId")
  private Long enterpriseRelativeId = null;

  /**
   * Ignored so Jackson does not take this one-argument method, which lacks a "set" prefix, for a
   * property accessor; it writes the field and returns this for chaining.
   */
  @JsonIgnore
  public ClienGoodsRequest sellerIndentify(String sellerIndentify) {
    this.sellerIndentify = sellerIndentify;
    return this;
  }

  /**
   * Get sellerIndentify
   * @return sellerIndentify
  **/
  @ApiModelProperty(value = "供应商纳税人识别号")
  public String getSellerIndentify() {
    return sellerIndentify;
  }

  public void setSellerIndentify(String sellerIndentify) {
    this.sellerIndentify = sellerIndentify;
  }

  @JsonIgnore
  public ClienGoodsRequest buyerIndentify(String buyerIndentify) {
    this.buyerIndentify = buyerIndentify;
    return this;
  }

  /**
   * Get buyerIndentify
   * @return buyerIndentify
  **/
  @ApiModelProperty(value = "零售商纳税人识别号")
  public String getBuyerIndentify() {
    return buyerIndentify;
  }

  public void setBuyerIndentify(String buyerIndentify) {
    this.buyerIndentify = buyerIndentify;
  }

  @JsonIgnore
  public ClienGoodsRequest sellerProdNo(String sellerProdNo) {
    this.sellerProdNo = sellerProdNo;
    return this;
  }

  /**
   * Get sellerProdNo
   * @return sellerProdNo
  **/
  @ApiModelProperty(value = "客户商品编号")
  public String getSellerProdNo() {
    return sellerProdNo;
  }

  public void setSellerProdNo(String sellerProdNo) {
    this.sellerProdNo = sellerProdNo;
  }

  @JsonIgnore
  public ClienGoodsRequest enterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
    return this;
  }

  /**
   * Get enterpriseRelativeId
   * @return enterpriseRelativeId
  **/
  @ApiModelProperty(value = "客商Id")
  public Long getEnterpriseRelativeId() {
    return enterpriseRelativeId;
  }

  public void setEnterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to an instance of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ClienGoodsRequest clienGoodsRequest = (ClienGoodsRequest) o;
    return Objects.equals(this.sellerIndentify, clienGoodsRequest.sellerIndentify) &&
    Objects.equals(this.buyerIndentify, clienGoodsRequest.buyerIndentify) &&
    Objects.equals(this.sellerProdNo, clienGoodsRequest.sellerProdNo) &&
    Objects.equals(this.enterpriseRelativeId, clienGoodsRequest.enterpriseRelativeId);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so two equal requests always share a hash
    // code, as HashMap and HashSet require.
    return Objects.hash(sellerIndentify, buyerIndentify, sellerProdNo, enterpriseRelativeId);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ClienGoodsRequest {\n");
    
    sb.append("    sellerIndentify: ").append(toIndentedString(sellerIndentify)).append("\n");
    sb.append("    buyerIndentify: ").append(toIndentedString(buyerIndentify)).append("\n");
    sb.append("    sellerProdNo: ").append(toIndentedString(sellerProdNo)).append("\n");
    sb.append("    enterpriseRelativeId: ").append(toIndentedString(enterpriseRelativeId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of causing a NullPointerException on toString.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
