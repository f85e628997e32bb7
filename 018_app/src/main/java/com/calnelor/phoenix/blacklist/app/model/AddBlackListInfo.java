/*
 * Request body for adding entries: a numeric black type defaulting to 1 plus an ordered list of
 * BlackInfoIn entries, read and written by Jackson as blackType and addParam. Callers can use the
 * bean setters or the chained methods that return this. Both write the same two fields, so the
 * last call wins. Null fields are left out of serialized JSON, while equality, hashing and the
 * debug text cover both fields.
 */
package com.calnelor.phoenix.blacklist.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 添加黑名单信息
 */
@ApiModel(description = "添加黑名单信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddBlackListInfo   {
  @JsonProperty("blackType")
  private Integer blackType = 1;

  @JsonProperty("addParam")
  private List<BlackInfoIn> addParam = new ArrayList<>();

  @JsonIgnore
  public AddBlackListInfo blackType(Integer blackType) {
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
  public AddBlackListInfo addParam(List<BlackInfoIn> addParam) {
    // Keeps the caller's list itself rather than a copy, so later changes to it show up here and
    // addAddParamItem appends to the caller's list.
    this.addParam = addParam;
    return this;
  }

  /**
   * Appends in call order to whatever list is held; after addParam(null) or setAddParam(null) this
   * throws NullPointerException.
   */
  public AddBlackListInfo addAddParamItem(BlackInfoIn addParamItem) {
    this.addParam.add(addParamItem);
    return this;
  }

   /**
   * 黑名单列表
   * @return addParam
  **/
  @ApiModelProperty(value = "黑名单列表")
  
    public List<BlackInfoIn> getAddParam() {
    return addParam;
  }

  public void setAddParam(List<BlackInfoIn> addParam) {
    this.addParam = addParam;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AddBlackListInfo addBlackListInfo = (AddBlackListInfo) o;
    // List equality is element by element and order-sensitive, using BlackInfoIn.equals; getClass
    // rather than instanceof keeps subclasses unequal.
    return Objects.equals(this.blackType, addBlackListInfo.blackType) &&
        Objects.equals(this.addParam, addBlackListInfo.addParam);
  }

  @Override
  public int hashCode() {
    return Objects.hash(blackType, addParam);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AddBlackListInfo {\n");
    
    sb.append("    blackType: ").append(toIndentedString(blackType)).append("\n");
    sb.append("    addParam: ").append(toIndentedString(addParam)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
