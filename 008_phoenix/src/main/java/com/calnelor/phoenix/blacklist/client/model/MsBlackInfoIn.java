/*
 * Carries one blacklist entry between client and service as JSON. It holds the marking company's
 * name and tax number, the blacklisted company's name and tax number, a reason, an id and a
 * status. Jackson reads and writes the entry through the plain getters and setters. The fluent
 * methods let Java callers build an instance in one chained expression. Because of NON_NULL, any
 * field left null is left out of the JSON, but the status starts at 1 and so is written unless it
 * is set to null.
 */
package com.calnelor.phoenix.blacklist.client.model;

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
public class MsBlackInfoIn {

  @JsonProperty("id")
  private Long id = null;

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

  /**
   * Defaults to 1, so a newly built entry carries status 1 until a caller or the incoming JSON
   * replaces it.
   */
  @JsonProperty("blackStatus")
  private Integer blackStatus = 1;

  @ApiModelProperty("黑名单状态")
  public Integer getBlackStatus() {
    return blackStatus;
  }

  public void setBlackStatus(Integer blackStatus) {
    this.blackStatus = blackStatus;
  }

  /**
   * Each fluent method stores its argument and returns this, so for example new
   * MsBlackInfoIn().id(5L).blackRemark(r) sets both fields on the same object; the plain setters
   * do the same work without returning anything.
   */
  @JsonIgnore
  public MsBlackInfoIn id(Long id) {
    this.id = id;
    return this;
  }

  @ApiModelProperty(value = "")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public MsBlackInfoIn signerCompanyName(String signerCompanyName) {
    this.signerCompanyName = signerCompanyName;
    return this;
  }

  @ApiModelProperty(value = "标记方公司名称")
  public String getSignerCompanyName() {
    return signerCompanyName;
  }

  public void setSignerCompanyName(String signerCompanyName) {
    this.signerCompanyName = signerCompanyName;
  }

  @JsonIgnore
  public MsBlackInfoIn signerCompanyTaxNo(String signerCompanyTaxNo) {
    this.signerCompanyTaxNo = signerCompanyTaxNo;
    return this;
  }

  @ApiModelProperty(value = "标记方公司税号")
  public String getSignerCompanyTaxNo() {
    return signerCompanyTaxNo;
  }

  public void setSignerCompanyTaxNo(String signerCompanyTaxNo) {
    this.signerCompanyTaxNo = signerCompanyTaxNo;
  }

  @JsonIgnore
  public MsBlackInfoIn blackCompanyName(String blackCompanyName) {
    this.blackCompanyName = blackCompanyName;
    return this;
  }

  @ApiModelProperty(value = "失信公司名称")
  public String getBlackCompanyName() {
    return blackCompanyName;
  }

  public void setBlackCompanyName(String blackCompanyName) {
    this.blackCompanyName = blackCompanyName;
  }

  @JsonIgnore
  public MsBlackInfoIn blackCompanyTaxNo(String blackCompanyTaxNo) {
    this.blackCompanyTaxNo = blackCompanyTaxNo;
    return this;
  }

  @ApiModelProperty(value = "失信公司税号")
  public String getBlackCompanyTaxNo() {
    return blackCompanyTaxNo;
  }

  public void setBlackCompanyTaxNo(String blackCompanyTaxNo) {
    this.blackCompanyTaxNo = blackCompanyTaxNo;
  }

  @JsonIgnore
  public MsBlackInfoIn blackRemark(String blackRemark) {
    this.blackRemark = blackRemark;
    return this;
  }

  @ApiModelProperty(value = "失信原因")
  public String getBlackRemark() {
    return blackRemark;
  }

  public void setBlackRemark(String blackRemark) {
    this.blackRemark = blackRemark;
  }

  /**
   * Two entries are equal only when both are exactly MsBlackInfoIn, since the getClass check
   * rejects subclasses, and their id, both company names, both tax numbers and the remark all
   * match; Objects.equals counts two nulls as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsBlackInfoIn blackInfoIn = (MsBlackInfoIn) o;
    return Objects.equals(id, blackInfoIn.id) &&
        Objects.equals(signerCompanyName, blackInfoIn.signerCompanyName) &&
        Objects.equals(signerCompanyTaxNo, blackInfoIn.signerCompanyTaxNo) &&
        Objects.equals(blackCompanyName, blackInfoIn.blackCompanyName) &&
        Objects.equals(blackCompanyTaxNo, blackInfoIn.blackCompanyTaxNo) &&
        Objects.equals(blackRemark, blackInfoIn.blackRemark);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal entries always share a hash code,
    // which HashMap and HashSet rely on.
    return Objects.hash(id, signerCompanyName, signerCompanyTaxNo, blackCompanyName, blackCompanyTaxNo, blackRemark);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line; toIndentedString indents any nested lines
    // so they stay under their label.
    StringBuilder sb = new StringBuilder();
    sb.append("class MsBlackInfoIn {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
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
    // A null field prints as the text null instead of failing on toString.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
