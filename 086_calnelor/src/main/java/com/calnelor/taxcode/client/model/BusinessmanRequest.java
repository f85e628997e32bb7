/*
 * Mutable request body with two nullable strings, a name and an identification value, sent as
 * JSON. Each field is bound by its @JsonProperty key, NON_NULL omits whichever is unset, and
 * values can be set by bean setters or by chained fluent methods; equals, hashCode and toString
 * all cover both fields.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * BusinessmanRequest
 */
@ApiModel(description = "BusinessmanRequest")
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class BusinessmanRequest {

  /**
   * The JSON key uses exactly the spelling retailBsmanretailBsmanName, and incoming payloads must
   * use the same key for the value to bind.
   */
  @JsonProperty("retailBsmanretailBsmanName")
  private String retailBsmanretailBsmanName = null;

  @JsonProperty("retailBsmanIndetify")
  private String retailBsmanIndetify = null;

  @JsonIgnore
  public BusinessmanRequest retailBsmanretailBsmanName(String retailBsmanretailBsmanName) {
    this.retailBsmanretailBsmanName = retailBsmanretailBsmanName;
    return this;
  }

   /**
   * 客户名称
   * @return retailBsmanretailBsmanName
  **/
  @ApiModelProperty(value = "客户名称")
  public String getRetailBsmanretailBsmanName() {
    return retailBsmanretailBsmanName;
  }

  public void setRetailBsmanretailBsmanName(String retailBsmanretailBsmanName) {
    this.retailBsmanretailBsmanName = retailBsmanretailBsmanName;
  }

  @JsonIgnore
  public BusinessmanRequest retailBsmanIndetify(String retailBsmanIndetify) {
    this.retailBsmanIndetify = retailBsmanIndetify;
    return this;
  }

   /**
   * 纳税人识别号
   * @return retailBsmanIndetify
  **/
  @ApiModelProperty(value = "纳税人识别号")
  public String getRetailBsmanIndetify() {
    return retailBsmanIndetify;
  }

  public void setRetailBsmanIndetify(String retailBsmanIndetify) {
    this.retailBsmanIndetify = retailBsmanIndetify;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BusinessmanRequest businessmanRequest = (BusinessmanRequest) o;
    // Equal only when both fields match, with two nulls counting as a match.
    return Objects.equals(this.retailBsmanretailBsmanName, businessmanRequest.retailBsmanretailBsmanName) &&
        Objects.equals(this.retailBsmanIndetify, businessmanRequest.retailBsmanIndetify);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares, keeping the two methods consistent.
    return Objects.hash(retailBsmanretailBsmanName, retailBsmanIndetify);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BusinessmanRequest {\n");
    
    sb.append("    retailBsmanretailBsmanName: ").append(toIndentedString(retailBsmanretailBsmanName)).append("\n");
    sb.append("    retailBsmanIndetify: ").append(toIndentedString(retailBsmanIndetify)).append("\n");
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
    // Indents each line after the first by four spaces; a null argument returns null as text
    // before this point.
    return o.toString().replace("\n", "\n    ");
  }

}
