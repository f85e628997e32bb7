/*
 * Carries the six values of a request that links a seller's product to a buyer, as a mutable JSON
 * bean. The values are the seller and buyer identifiers, the buyer name, the seller's product
 * number, a related enterprise id and a maintenance type. Callers fill it either with the chained
 * methods, which return this, or with the setters used by Jackson. Unset fields stay null and are
 * left out of the JSON. equals, hashCode and toString all cover the same six fields.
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
@JsonInclude(value = JsonInclude.Include.NON_NULL)

public class SpiderBsGoodsRequest   {
  /**
   * The JSON key keeps the spelling sellerIndentify exactly as written, and buyerIndentify below
   * does the same; renaming the annotation changes the name on the wire.
   */
  @JsonProperty("sellerIndentify")
  private String sellerIndentify = null;

  @JsonProperty("buyerIndentify")
  private String buyerIndentify = null;

  @JsonProperty("buyerName")
  private String buyerName = null;

  @JsonProperty("sellerProdNo")
  private String sellerProdNo = null;

  /**
   * A boxed Long, so a missing id stays null instead of becoming 0 and is omitted from the output.
   */
  @JsonProperty("enterpriseRelativeId")
  private Long enterpriseRelativeId = null;

  /**
   * A boxed Integer, so an unset type stays null and is not serialized. Neither setter checks the
   * range, so values other than the two listed in the getter's description are stored unchanged.
   */
  @JsonProperty("maintainType")
  private Integer maintainType = null;

  /**
   * JsonIgnore keeps this chained method out of Jackson's property discovery; like the other
   * chained methods it changes this instance instead of making a copy.
   */
  @JsonIgnore
  public SpiderBsGoodsRequest sellerIndentify(String sellerIndentify) {
    this.sellerIndentify = sellerIndentify;
    return this;
  }

  /**
   * 供应商纳税人识别号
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
  public SpiderBsGoodsRequest buyerIndentify(String buyerIndentify) {
    this.buyerIndentify = buyerIndentify;
    return this;
  }

  /**
   * 零售商纳税人识别号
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
  public SpiderBsGoodsRequest buyerName(String buyerName) {
    this.buyerName = buyerName;
    return this;
  }

  /**
   * 零售商名称
   * @return buyerName
   **/
  @ApiModelProperty(value = "零售商名称")
  
    public String getBuyerName() {
    return buyerName;
  }

  public void setBuyerName(String buyerName) {
    this.buyerName = buyerName;
  }

  @JsonIgnore
  public SpiderBsGoodsRequest sellerProdNo(String sellerProdNo) {
    this.sellerProdNo = sellerProdNo;
    return this;
  }

  /**
   * 客户商品编号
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
  public SpiderBsGoodsRequest enterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
    return this;
  }

  /**
   * 客商Id
   * @return enterpriseRelativeId
   **/
  @ApiModelProperty(value = "客商Id")
  
    public Long getEnterpriseRelativeId() {
    return enterpriseRelativeId;
  }

  public void setEnterpriseRelativeId(Long enterpriseRelativeId) {
    this.enterpriseRelativeId = enterpriseRelativeId;
  }

  @JsonIgnore
  public SpiderBsGoodsRequest maintainType(Integer maintainType) {
    this.maintainType = maintainType;
    return this;
  }

  /**
   * 维护类型（0：卖家维护买家，1：买家维护卖家）
   * @return maintainType
   **/
  @ApiModelProperty(value = "维护类型（0：卖家维护买家，1：买家维护卖家）")
  
    public Integer getMaintainType() {
    return maintainType;
  }

  public void setMaintainType(Integer maintainType) {
    this.maintainType = maintainType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass is used instead of instanceof, so subclasses never compare equal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SpiderBsGoodsRequest spiderBsGoodsRequest = (SpiderBsGoodsRequest) o;
    // Numeric fields are compared with their wrapper equals, so an enterpriseRelativeId of 5L
    // matches only another Long 5, and two nulls count as equal.
    return Objects.equals(this.sellerIndentify, spiderBsGoodsRequest.sellerIndentify) &&
        Objects.equals(this.buyerIndentify, spiderBsGoodsRequest.buyerIndentify) &&
        Objects.equals(this.buyerName, spiderBsGoodsRequest.buyerName) &&
        Objects.equals(this.sellerProdNo, spiderBsGoodsRequest.sellerProdNo) &&
        Objects.equals(this.enterpriseRelativeId, spiderBsGoodsRequest.enterpriseRelativeId) &&
        Objects.equals(this.maintainType, spiderBsGoodsRequest.maintainType);
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals, so equal requests hash the same.
    return Objects.hash(sellerIndentify, buyerIndentify, buyerName, sellerProdNo, enterpriseRelativeId, maintainType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SpiderBsGoodsRequest {\n");
    
    sb.append("    sellerIndentify: ").append(toIndentedString(sellerIndentify)).append("\n");
    sb.append("    buyerIndentify: ").append(toIndentedString(buyerIndentify)).append("\n");
    sb.append("    buyerName: ").append(toIndentedString(buyerName)).append("\n");
    sb.append("    sellerProdNo: ").append(toIndentedString(sellerProdNo)).append("\n");
    sb.append("    enterpriseRelativeId: ").append(toIndentedString(enterpriseRelativeId)).append("\n");
    sb.append("    maintainType: ").append(toIndentedString(maintainType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents continuation lines by four spaces: "x\ny" prints as "x\n    y" under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
