/*
 * One entry pairing the marking company (name and tax number) with the listed company (name, tax
 * number and remark), all plain strings that default to null. It is the element type of
 * AddBlackListInfo's addParam list and the single updateParam of UpdateBlackListInfo, so its
 * equals and hashCode decide equality in those requests. Each field can be set through a bean
 * setter or a chained method that returns this. With NON_NULL inclusion, unset fields are omitted
 * from JSON output rather than written as null.
 */
package com.calnelor.phoenix.blacklist.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 黑名单信息
 */
@ApiModel(description = "黑名单信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BlackInfoIn   {
  @JsonProperty("signerCompanyName")
  private String signerCompanyName = null;

  @JsonProperty("signerCompanyTaxNo")
  private String signerCompanyTaxNo = null;

  @JsonProperty("blackCompanyName")
  private String blackCompanyName = null;

  @JsonProperty("blackCompanyTaxNo")
  private String blackCompanyTaxNo = null;

  @JsonProperty("blackRemark")
  private String blackRemark = null;

  @JsonIgnore
  public BlackInfoIn signerCompanyName(String signerCompanyName) {
    // Returns this so an entry can be built in one expression, e.g. new
    // BlackInfoIn().blackCompanyName(a).blackCompanyTaxNo(b), leaving the other three fields null.
    this.signerCompanyName = signerCompanyName;
    return this;
  }

   /**
   * 标记方公司名称
   * @return signerCompanyName
  **/
  @ApiModelProperty(value = "标记方公司名称")
  
    public String getSignerCompanyName() {
    return signerCompanyName;
  }

  public void setSignerCompanyName(String signerCompanyName) {
    this.signerCompanyName = signerCompanyName;
  }

  @JsonIgnore
  public BlackInfoIn signerCompanyTaxNo(String signerCompanyTaxNo) {
    this.signerCompanyTaxNo = signerCompanyTaxNo;
    return this;
  }

   /**
   * 标记方公司税号
   * @return signerCompanyTaxNo
  **/
  @ApiModelProperty(value = "标记方公司税号")
  
    public String getSignerCompanyTaxNo() {
    return signerCompanyTaxNo;
  }

  public void setSignerCompanyTaxNo(String signerCompanyTaxNo) {
    this.signerCompanyTaxNo = signerCompanyTaxNo;
  }

  @JsonIgnore
  public BlackInfoIn blackCompanyName(String blackCompanyName) {
    this.blackCompanyName = blackCompanyName;
    return this;
  }

   /**
   * 失信公司名称
   * @return blackCompanyName
  **/
  @ApiModelProperty(value = "失信公司名称")
  
    public String getBlackCompanyName() {
    return blackCompanyName;
  }

  public void setBlackCompanyName(String blackCompanyName) {
    this.blackCompanyName = blackCompanyName;
  }

  @JsonIgnore
  public BlackInfoIn blackCompanyTaxNo(String blackCompanyTaxNo) {
    this.blackCompanyTaxNo = blackCompanyTaxNo;
    return this;
  }

   /**
   * 失信公司税号
   * @return blackCompanyTaxNo
  **/
  @ApiModelProperty(value = "失信公司税号")
  
    public String getBlackCompanyTaxNo() {
    return blackCompanyTaxNo;
  }

  public void setBlackCompanyTaxNo(String blackCompanyTaxNo) {
    this.blackCompanyTaxNo = blackCompanyTaxNo;
  }

  @JsonIgnore
  public BlackInfoIn blackRemark(String blackRemark) {
    this.blackRemark = blackRemark;
    return this;
  }

   /**
   * 失信原因
   * @return blackRemark
  **/
  @ApiModelProperty(value = "失信原因")
  
    public String getBlackRemark() {
    return blackRemark;
  }

  public void setBlackRemark(String blackRemark) {
    this.blackRemark = blackRemark;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BlackInfoIn blackInfoIn = (BlackInfoIn) o;
    // Two entries match only when all five strings match, with two nulls counting as equal; text
    // is compared exactly, so any difference in case or spacing makes them unequal.
    return Objects.equals(this.signerCompanyName, blackInfoIn.signerCompanyName) &&
        Objects.equals(this.signerCompanyTaxNo, blackInfoIn.signerCompanyTaxNo) &&
        Objects.equals(this.blackCompanyName, blackInfoIn.blackCompanyName) &&
        Objects.equals(this.blackCompanyTaxNo, blackInfoIn.blackCompanyTaxNo) &&
        Objects.equals(this.blackRemark, blackInfoIn.blackRemark);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal entries land in the same bucket
    // of a HashSet or HashMap.
    return Objects.hash(signerCompanyName, signerCompanyTaxNo, blackCompanyName, blackCompanyTaxNo, blackRemark);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BlackInfoIn {\n");
    
    // Each value goes through toIndentedString, so a null field prints as the word null instead of
    // being skipped.
    sb.append("    signerCompanyName: ").append(toIndentedString(signerCompanyName)).append("\n");
    sb.append("    signerCompanyTaxNo: ").append(toIndentedString(signerCompanyTaxNo)).append("\n");
    sb.append("    blackCompanyName: ").append(toIndentedString(blackCompanyName)).append("\n");
    sb.append("    blackCompanyTaxNo: ").append(toIndentedString(blackCompanyTaxNo)).append("\n");
    sb.append("    blackRemark: ").append(toIndentedString(blackRemark)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A missing value becomes the text null; otherwise four spaces follow every newline, so a
    // value spanning lines a and b prints b indented to line up under the field labels of the
    // enclosing object.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
