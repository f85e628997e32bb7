/*
 * Request body holding a single entry: a black type defaulting to 1 and one BlackInfoIn carried as
 * updateParam, read and written by Jackson under those names. updateParam starts as null and, like
 * any null field, is omitted from JSON output until set. equals, hashCode and toString take both
 * fields into account and rely on BlackInfoIn's versions for the entry.
 */
package com.calnelor.phoenix.blacklist.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 修改黑名单信息
 */
@ApiModel(description = "修改黑名单信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateBlackListInfo   {
  @JsonProperty("blackType")
  private Integer blackType = 1;

  @JsonProperty("updateParam")
  private BlackInfoIn updateParam = null;

  @JsonIgnore
  public UpdateBlackListInfo blackType(Integer blackType) {
    this.blackType = blackType;
    return this;
  }

   /**
   * Get blackType
   * @return blackType
  **/
  @ApiModelProperty(value = "")
  
    public Integer getBlackType() {
    return blackType;
  }

  public void setBlackType(Integer blackType) {
    this.blackType = blackType;
  }

  @JsonIgnore
  public UpdateBlackListInfo updateParam(BlackInfoIn updateParam) {
    this.updateParam = updateParam;
    return this;
  }

   /**
   * 黑名单列表
   * @return updateParam
  **/
  @ApiModelProperty(value = "黑名单列表")
  
    public BlackInfoIn getUpdateParam() {
    return updateParam;
  }

  public void setUpdateParam(BlackInfoIn updateParam) {
    this.updateParam = updateParam;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateBlackListInfo updateBlackListInfo = (UpdateBlackListInfo) o;
    // Distinct request objects are equal when the type matches and the entries are equal field by
    // field.
    return Objects.equals(this.blackType, updateBlackListInfo.blackType) &&
        Objects.equals(this.updateParam, updateBlackListInfo.updateParam);
  }

  @Override
  public int hashCode() {
    return Objects.hash(blackType, updateParam);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateBlackListInfo {\n");
    
    sb.append("    blackType: ").append(toIndentedString(blackType)).append("\n");
    sb.append("    updateParam: ").append(toIndentedString(updateParam)).append("\n");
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
    // Indents the nested BlackInfoIn text, so its fields appear four spaces deeper than the
    // updateParam label.
    return o.toString().replace("\n", "\n    ");
  }

}
