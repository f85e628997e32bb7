/*
 * Holds the JSON and Swagger response for the main-information query: a customer total, a supplier
 * total and a list of entries. Fluent setters are marked @JsonIgnore, so Jackson binds only the
 * getters and setters, and NON_NULL leaves unset totals out of the output. The list starts empty
 * so items can be appended right away.
 */
package com.calnelor.phoenix.casm.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 查询客商主信息请求返回
 */
@ApiModel(description = "查询客商主信息请求返回")
@JsonInclude(JsonInclude.Include.NON_NULL)


public class MsCasInfoModel   {
  /**
   * Starts as null, so under NON_NULL the key is absent from the JSON until a value is set.
   */
  @JsonProperty("consumersTotal")
  private Integer consumersTotal = null;

  @JsonProperty("suppliersTotal")
  private Integer suppliersTotal = null;

  /**
   * Starts as an empty ArrayList, so it serializes as [] and addCasInfosItem can append without a
   * prior set.
   */
  @JsonProperty("casInfos")
  private List<MsCasInfo> casInfos = new ArrayList<MsCasInfo>();

  @JsonIgnore
  public MsCasInfoModel consumersTotal(Integer consumersTotal) {
    this.consumersTotal = consumersTotal;
    return this;
  }

  /**
   * 客户总数量
   * @return consumersTotal
  **/
  @ApiModelProperty(value = "客户总数量")
  public Integer getConsumersTotal() {
    return consumersTotal;
  }

  public void setConsumersTotal(Integer consumersTotal) {
    this.consumersTotal = consumersTotal;
  }

  @JsonIgnore
  public MsCasInfoModel suppliersTotal(Integer suppliersTotal) {
    this.suppliersTotal = suppliersTotal;
    return this;
  }

  /**
   * 供应商总数量
   * @return suppliersTotal
  **/
  @ApiModelProperty(value = "供应商总数量")
  public Integer getSuppliersTotal() {
    return suppliersTotal;
  }

  public void setSuppliersTotal(Integer suppliersTotal) {
    this.suppliersTotal = suppliersTotal;
  }

  @JsonIgnore
  public MsCasInfoModel casInfos(List<MsCasInfo> casInfos) {
    // Stores the caller's list itself, so the caller's later changes show here. Passing null makes
    // addCasInfosItem throw NullPointerException.
    this.casInfos = casInfos;
    return this;
  }

  /**
   * Appends to whatever list is currently held, including one passed in by casInfos or
   * setCasInfos.
   */
  public MsCasInfoModel addCasInfosItem(MsCasInfo casInfosItem) {
    this.casInfos.add(casInfosItem);
    return this;
  }

  /**
   * 客商集合
   * @return casInfos
  **/
  @ApiModelProperty(value = "客商集合")
  public List<MsCasInfo> getCasInfos() {
    return casInfos;
  }

  public void setCasInfos(List<MsCasInfo> casInfos) {
    this.casInfos = casInfos;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means an instance of a subclass is never equal to an instance of this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MsCasInfoModel casInfoModel = (MsCasInfoModel) o;
    // Objects.equals treats two nulls as equal, and the lists compare element by element in order.
    return Objects.equals(this.consumersTotal, casInfoModel.consumersTotal) &&
        Objects.equals(this.suppliersTotal, casInfoModel.suppliersTotal) &&
        Objects.equals(this.casInfos, casInfoModel.casInfos);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal objects get equal hashes.
    return Objects.hash(consumersTotal, suppliersTotal, casInfos);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MsCasInfoModel {\n");
    
    sb.append("    consumersTotal: ").append(toIndentedString(consumersTotal)).append("\n");
    sb.append("    suppliersTotal: ").append(toIndentedString(suppliersTotal)).append("\n");
    sb.append("    casInfos: ").append(toIndentedString(casInfos)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Nested output such as "class X {\n    a: 1\n}" gets every line after the first shifted four
    // more spaces, so it lines up under its field name.
    return o.toString().replace("\n", "\n    ");
  }

}
