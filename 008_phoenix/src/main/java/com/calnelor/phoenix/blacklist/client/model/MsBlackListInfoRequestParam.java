/*
 * Holds four optional string filters for a blacklist query: the flagged company's name and tax
 * number, and the marking party's name and tax number. Jackson binds each field through its
 * JsonProperty name, and NON_NULL leaves unset (null) fields out of the JSON, so a caller sends
 * only the filters it assigns. Values can be set with the chaining methods or the bean setters.
 * equals, hashCode and toString all read the same four fields, so a new field must be added to
 * each of them.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 查询参数
 **/
@ApiModel(description = "查询参数")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsBlackListInfoRequestParam {
  /**
   * Every field starts null, so under NON_NULL it is omitted from serialized output until a value
   * is assigned.
   */
  @JsonProperty("blackCompanyName")
  private String blackCompanyName = null;

  @JsonProperty("blackCompanyTaxNo")
  private String blackCompanyTaxNo = null;

  @JsonProperty("signerCompanyName")
  private String signerCompanyName = null;

  @JsonProperty("signerCompanyTaxNo")
  private String signerCompanyTaxNo = null;

  /**
   * 失信公司名称
   **/
  @JsonIgnore
  public MsBlackListInfoRequestParam blackCompanyName(String blackCompanyName) {
    // Returns this so calls can chain: new
    // MsBlackListInfoRequestParam().blackCompanyName("A").blackCompanyTaxNo("T") sets two filters
    // in one expression.
    this.blackCompanyName = blackCompanyName;
    return this;
  }

  @ApiModelProperty("失信公司名称")
  public String getBlackCompanyName() {
    return blackCompanyName;
  }

  /**
   * Bean setter with the same effect as the chaining method but returning void, for callers that
   * expect the usual setter shape.
   */
  public void setBlackCompanyName(String blackCompanyName) {
    this.blackCompanyName = blackCompanyName;
  }


  /**
   * 失信公司税号
   **/
  @JsonIgnore
  public MsBlackListInfoRequestParam blackCompanyTaxNo(String blackCompanyTaxNo) {
    this.blackCompanyTaxNo = blackCompanyTaxNo;
    return this;
  }

  @ApiModelProperty("失信公司税号")
  public String getBlackCompanyTaxNo() {
    return blackCompanyTaxNo;
  }

  public void setBlackCompanyTaxNo(String blackCompanyTaxNo) {
    this.blackCompanyTaxNo = blackCompanyTaxNo;
  }


  /**
   * 标记方公司名称
   **/
  @JsonIgnore
  public MsBlackListInfoRequestParam signerCompanyName(String signerCompanyName) {
    this.signerCompanyName = signerCompanyName;
    return this;
  }

  @ApiModelProperty("标记方公司名称")
  public String getSignerCompanyName() {
    return signerCompanyName;
  }

  public void setSignerCompanyName(String signerCompanyName) {
    this.signerCompanyName = signerCompanyName;
  }


  /**
   * 标记方公司税号
   **/
  @JsonIgnore
  public MsBlackListInfoRequestParam signerCompanyTaxNo(String signerCompanyTaxNo) {
    this.signerCompanyTaxNo = signerCompanyTaxNo;
    return this;
  }

  @ApiModelProperty("标记方公司税号")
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
    // Because the exact classes are compared, an instance of a subclass never equals an instance
    // of this class, even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsBlackListInfoRequestParam blackListInfoRequestParam = (MsBlackListInfoRequestParam) o;
    // Objects.equals treats two nulls as equal, so two params with no filters set compare equal.
    return Objects.equals(this.blackCompanyName, blackListInfoRequestParam.blackCompanyName) &&
        Objects.equals(this.blackCompanyTaxNo, blackListInfoRequestParam.blackCompanyTaxNo) &&
        Objects.equals(this.signerCompanyName, blackListInfoRequestParam.signerCompanyName) &&
        Objects.equals(this.signerCompanyTaxNo, blackListInfoRequestParam.signerCompanyTaxNo);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects always have equal hash
    // codes.
    return Objects.hash(blackCompanyName, blackCompanyTaxNo, signerCompanyName, signerCompanyTaxNo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsBlackListInfoRequestParam {\n");

    // Each value goes through toIndentedString, so a null prints as the text null and a multi-line
    // value stays indented under its label.
    sb.append("    blackCompanyName: ").append(toIndentedString(blackCompanyName)).append("\n");
    sb.append("    blackCompanyTaxNo: ").append(toIndentedString(blackCompanyTaxNo)).append("\n");
    sb.append("    signerCompanyName: ").append(toIndentedString(signerCompanyName)).append("\n");
    sb.append("    signerCompanyTaxNo: ").append(toIndentedString(signerCompanyTaxNo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces; for example, "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }


}
