/*
 * Describes a store together with the purchase and seller taxpayer numbers and two further keys,
 * as a mutable JSON bean of seven strings. Fields are set either through chained methods that
 * return this, so several can be set in one expression, or through plain setters that Jackson
 * calls when reading JSON. Because of the class-level NON_NULL setting, only fields that hold a
 * value reach the serialized output. equals and hashCode compare and hash all seven fields, and
 * toString lists them one per line.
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

public class SpiderBusinessmanRequest   {
  /**
   * All seven fields are Strings that default to null; the class does no trimming, length check or
   * format check, so callers must validate store numbers and tax numbers themselves.
   */
  @JsonProperty("storeNo")
  private String storeNo = null;

  @JsonProperty("storeName")
  private String storeName = null;

  @JsonProperty("storeAddress")
  private String storeAddress = null;

  /**
   * The purchase-side and seller-side taxpayer numbers use the keys purchaseTaxNo and sellerTaxNo.
   * These JsonProperty names, not the Java field names, fix the wire format.
   */
  @JsonProperty("purchaseTaxNo")
  private String purchaseTaxNo = null;

  @JsonProperty("sellerTaxNo")
  private String sellerTaxNo = null;

  @JsonProperty("sellerSrmNo")
  private String sellerSrmNo = null;

  /**
   * Stored and serialized like the other strings; its value also appears in the toString output.
   */
  @JsonProperty("srmKey")
  private String srmKey = null;

  /**
   * JsonIgnore stops Jackson from reading this one-argument method as a property setter;
   * deserialization uses setStoreNo instead.
   */
  @JsonIgnore
  public SpiderBusinessmanRequest storeNo(String storeNo) {
    this.storeNo = storeNo;
    return this;
  }

  /**
   * 门店编号
   * @return storeNo
   **/
  @ApiModelProperty(value = "门店编号")
  
    public String getStoreNo() {
    return storeNo;
  }

  public void setStoreNo(String storeNo) {
    this.storeNo = storeNo;
  }

  @JsonIgnore
  public SpiderBusinessmanRequest storeName(String storeName) {
    this.storeName = storeName;
    return this;
  }

  /**
   * 门店名称
   * @return storeName
   **/
  @ApiModelProperty(value = "门店名称")
  
    public String getStoreName() {
    return storeName;
  }

  public void setStoreName(String storeName) {
    this.storeName = storeName;
  }

  @JsonIgnore
  public SpiderBusinessmanRequest storeAddress(String storeAddress) {
    this.storeAddress = storeAddress;
    return this;
  }

  /**
   * 门店地址
   * @return storeAddress
   **/
  @ApiModelProperty(value = "门店地址")
  
    public String getStoreAddress() {
    return storeAddress;
  }

  public void setStoreAddress(String storeAddress) {
    this.storeAddress = storeAddress;
  }

  @JsonIgnore
  public SpiderBusinessmanRequest purchaseTaxNo(String purchaseTaxNo) {
    this.purchaseTaxNo = purchaseTaxNo;
    return this;
  }

  /**
   * 零售商纳税人识别号
   * @return purchaseTaxNo
   **/
  @ApiModelProperty(value = "零售商纳税人识别号")
  
    public String getPurchaseTaxNo() {
    return purchaseTaxNo;
  }

  public void setPurchaseTaxNo(String purchaseTaxNo) {
    this.purchaseTaxNo = purchaseTaxNo;
  }

  @JsonIgnore
  public SpiderBusinessmanRequest sellerTaxNo(String sellerTaxNo) {
    this.sellerTaxNo = sellerTaxNo;
    return this;
  }

  /**
   * 供应商纳税人识别号
   * @return sellerTaxNo
   **/
  @ApiModelProperty(value = "供应商纳税人识别号")
  
    public String getSellerTaxNo() {
    return sellerTaxNo;
  }

  public void setSellerTaxNo(String sellerTaxNo) {
    this.sellerTaxNo = sellerTaxNo;
  }

  @JsonIgnore
  public SpiderBusinessmanRequest sellerSrmNo(String sellerSrmNo) {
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
  public SpiderBusinessmanRequest srmKey(String srmKey) {
    this.srmKey = srmKey;
    return this;
  }

  /**
   * 爬虫key
   * @return srmKey
   **/
  @ApiModelProperty(value = "爬虫key")
  
    public String getSrmKey() {
    return srmKey;
  }

  public void setSrmKey(String srmKey) {
    this.srmKey = srmKey;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass is used instead of instanceof, so a subclass instance never equals this class even
    // when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SpiderBusinessmanRequest spiderBusinessmanRequest = (SpiderBusinessmanRequest) o;
    // Fields are compared with Objects.equals, so two nulls match and the comparison is
    // case-sensitive: "ab" and "AB" make the requests unequal.
    return Objects.equals(this.storeNo, spiderBusinessmanRequest.storeNo) &&
        Objects.equals(this.storeName, spiderBusinessmanRequest.storeName) &&
        Objects.equals(this.storeAddress, spiderBusinessmanRequest.storeAddress) &&
        Objects.equals(this.purchaseTaxNo, spiderBusinessmanRequest.purchaseTaxNo) &&
        Objects.equals(this.sellerTaxNo, spiderBusinessmanRequest.sellerTaxNo) &&
        Objects.equals(this.sellerSrmNo, spiderBusinessmanRequest.sellerSrmNo) &&
        Objects.equals(this.srmKey, spiderBusinessmanRequest.srmKey);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields as equals, keeping the equals and hashCode contract when
    // instances are used in sets or as map keys.
    return Objects.hash(storeNo, storeName, storeAddress, purchaseTaxNo, sellerTaxNo, sellerSrmNo, srmKey);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SpiderBusinessmanRequest {\n");
    
    // Each field gets its own line, in declaration order, with a four-space indent inside the
    // braces.
    sb.append("    storeNo: ").append(toIndentedString(storeNo)).append("\n");
    sb.append("    storeName: ").append(toIndentedString(storeName)).append("\n");
    sb.append("    storeAddress: ").append(toIndentedString(storeAddress)).append("\n");
    sb.append("    purchaseTaxNo: ").append(toIndentedString(purchaseTaxNo)).append("\n");
    sb.append("    sellerTaxNo: ").append(toIndentedString(sellerTaxNo)).append("\n");
    sb.append("    sellerSrmNo: ").append(toIndentedString(sellerSrmNo)).append("\n");
    sb.append("    srmKey: ").append(toIndentedString(srmKey)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as null instead of throwing.
    if (o == null) {
      return "null";
    }
    // A multi-line value such as a store address "L1\nL2" becomes "L1\n    L2", so it stays
    // indented inside the printed block.
    return o.toString().replace("\n", "\n    ");
  }

}
