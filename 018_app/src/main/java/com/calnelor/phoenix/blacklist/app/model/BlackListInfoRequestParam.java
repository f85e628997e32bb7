/*
 * Filter values for the listing query, carried as BlackListInfoRequest's requestParam: the listed
 * company's name and tax number and the marking company's name and tax number. All four are
 * strings starting as null, settable by bean setters or by chained methods that return this. Any
 * left null is omitted when serialized. The listed company comes first here, unlike in
 * BlackInfoIn, and equals, hashCode and toString follow this declaration order.
 */
package com.calnelor.phoenix.blacklist.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 查询参数
 */
@ApiModel(description = "查询参数")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BlackListInfoRequestParam   {
  @JsonProperty("blackCompanyName")
  private String blackCompanyName = null;

  @JsonProperty("blackCompanyTaxNo")
  private String blackCompanyTaxNo = null;

  @JsonProperty("signerCompanyName")
  private String signerCompanyName = null;

  @JsonProperty("signerCompanyTaxNo")
  private String signerCompanyTaxNo = null;

  @JsonIgnore
  public BlackListInfoRequestParam blackCompanyName(String blackCompanyName) {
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
  public BlackListInfoRequestParam blackCompanyTaxNo(String blackCompanyTaxNo) {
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
  public BlackListInfoRequestParam signerCompanyName(String signerCompanyName) {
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
  public BlackListInfoRequestParam signerCompanyTaxNo(String signerCompanyTaxNo) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BlackListInfoRequestParam blackListInfoRequestParam = (BlackListInfoRequestParam) o;
    // All four strings must be equal or both null; a filter with only blackCompanyName set equals
    // another only if the other three are null in both.
    return Objects.equals(this.blackCompanyName, blackListInfoRequestParam.blackCompanyName) &&
        Objects.equals(this.blackCompanyTaxNo, blackListInfoRequestParam.blackCompanyTaxNo) &&
        Objects.equals(this.signerCompanyName, blackListInfoRequestParam.signerCompanyName) &&
        Objects.equals(this.signerCompanyTaxNo, blackListInfoRequestParam.signerCompanyTaxNo);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, keeping hashCode consistent with equals;
    // changing the argument order changes the hash values but not that consistency.
    return Objects.hash(blackCompanyName, blackCompanyTaxNo, signerCompanyName, signerCompanyTaxNo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BlackListInfoRequestParam {\n");
    
    // Fields print in declaration order, with a null one shown as the word null.
    sb.append("    blackCompanyName: ").append(toIndentedString(blackCompanyName)).append("\n");
    sb.append("    blackCompanyTaxNo: ").append(toIndentedString(blackCompanyTaxNo)).append("\n");
    sb.append("    signerCompanyName: ").append(toIndentedString(signerCompanyName)).append("\n");
    sb.append("    signerCompanyTaxNo: ").append(toIndentedString(signerCompanyTaxNo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // For a plain string field the replace only matters when the value itself contains a line
    // break, which then gets four spaces after it.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
