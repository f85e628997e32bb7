/*
 * Holds three string values for a client as a JSON request body, and Jackson leaves out any field
 * that is null when it writes the body. Each field can be filled through a chainable method that
 * returns this, or through the plain setter. Jackson binds the JSON through the get/set pairs and
 * the annotated fields. equals, hashCode and toString all cover the same three fields, so two
 * requests with matching values compare equal and hash alike.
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
public class IndentifyRequest   {
  @JsonProperty("clienIndentify")
  private String clienIndentify = null;

  @JsonProperty("clienName")
  private String clienName = null;

  @JsonProperty("clientNo")
  private String clientNo = null;

  @JsonIgnore
  public IndentifyRequest clienIndentify(String clienIndentify) {
    this.clienIndentify = clienIndentify;
    return this;
  }

  /**
   * 纳税人识别号
   * @return clienIndentify
  **/
  @ApiModelProperty("纳税人识别号")
  public String getClienIndentify() {
    return clienIndentify;
  }

  public void setClienIndentify(String clienIndentify) {
    this.clienIndentify = clienIndentify;
  }

  @JsonIgnore
  public IndentifyRequest clienName(String clienName) {
    this.clienName = clienName;
    return this;
  }

  /**
   * 公司名
   * @return clienName
  **/
  @ApiModelProperty("公司名")
  public String getClienName() {
    return clienName;
  }

  public void setClienName(String clienName) {
    this.clienName = clienName;
  }

  @JsonIgnore
  public IndentifyRequest clientNo(String clientNo) {
    this.clientNo = clientNo;
    return this;
  }

  /**
   * 客户编号
   * @return clientNo
  **/
  @ApiModelProperty("客户编号")
  public String getClientNo() {
    return clientNo;
  }

  public void setClientNo(String clientNo) {
    this.clientNo = clientNo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass is never
    // equal to a plain IndentifyRequest, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IndentifyRequest indentifyRequest = (IndentifyRequest) o;
    // Objects.equals treats two nulls as equal, so two newly built requests with nothing set are
    // equal.
    return Objects.equals(this.clienIndentify, indentifyRequest.clienIndentify) &&
        Objects.equals(this.clienName, indentifyRequest.clienName) &&
        Objects.equals(this.clientNo, indentifyRequest.clientNo);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal requests always share a hash code
    // in hash-based collections.
    return Objects.hash(clienIndentify, clienName, clientNo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class IndentifyRequest {\n");
    
    // Each value goes through toIndentedString, so a null prints as the word null rather than
    // throwing.
    sb.append("    clienIndentify: ").append(toIndentedString(clienIndentify)).append("\n");
    sb.append("    clienName: ").append(toIndentedString(clienName)).append("\n");
    sb.append("    clientNo: ").append(toIndentedString(clientNo)).append("\n");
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
    // Indents every continuation line of a multi-line value by four spaces to line up under its
    // label; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
