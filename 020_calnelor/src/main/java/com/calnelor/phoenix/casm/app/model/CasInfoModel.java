/*
 * Response payload for the main customer-and-supplier query: a customer count, a supplier count
 * and the list of entries. Jackson serializes the three annotated fields and leaves out any that
 * are null, while Swagger documents the getters. Fluent setters return this so values can be
 * chained while the object is built.
 */
package com.calnelor.phoenix.casm.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(description = "查询客商主信息请求返回")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class CasInfoModel   {
  @JsonProperty("consumersTotal")
  private Integer consumersTotal = null;

  @JsonProperty("suppliersTotal")
  private Integer suppliersTotal = null;

  @JsonProperty("casInfos")
  private List<CasInfo> casInfos = new ArrayList<CasInfo>();

  @JsonIgnore
  public CasInfoModel consumersTotal(Integer consumersTotal) {
    this.consumersTotal = consumersTotal;
    return this;
  }

   /**
   * 客户总数量
   * @return consumersTotal
  **/
  @ApiModelProperty("客户总数量")
  public Integer getConsumersTotal() {
    return consumersTotal;
  }

  public void setConsumersTotal(Integer consumersTotal) {
    this.consumersTotal = consumersTotal;
  }

  @JsonIgnore
  public CasInfoModel suppliersTotal(Integer suppliersTotal) {
    this.suppliersTotal = suppliersTotal;
    return this;
  }

   /**
   * 供应商总数量
   * @return suppliersTotal
  **/
  @ApiModelProperty("供应商总数量")
  public Integer getSuppliersTotal() {
    return suppliersTotal;
  }

  public void setSuppliersTotal(Integer suppliersTotal) {
    this.suppliersTotal = suppliersTotal;
  }

  @JsonIgnore
  public CasInfoModel casInfos(List<CasInfo> casInfos) {
    // Stores the caller's list reference, so later changes to that list show here; passing null or
    // an immutable list makes a later addCasInfosItem call throw.
    this.casInfos = casInfos;
    return this;
  }

  public CasInfoModel addCasInfosItem(CasInfo casInfosItem) {
    this.casInfos.add(casInfosItem);
    return this;
  }

   /**
   * 客商集合
   * @return casInfos
  **/
  @ApiModelProperty("客商集合")
  public List<CasInfo> getCasInfos() {
    return casInfos;
  }

  public void setCasInfos(List<CasInfo> casInfos) {
    this.casInfos = casInfos;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass() rather than instanceof, so an instance of a subclass never equals a plain
    // CasInfoModel; equality then compares all three fields, the list element by element.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CasInfoModel casInfoModel = (CasInfoModel) o;
    return Objects.equals(this.consumersTotal, casInfoModel.consumersTotal) &&
        Objects.equals(this.suppliersTotal, casInfoModel.suppliersTotal) &&
        Objects.equals(this.casInfos, casInfoModel.casInfos);
  }

  @Override
  public int hashCode() {
    return Objects.hash(consumersTotal, suppliersTotal, casInfos);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class CasInfoModel {\n");
    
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
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Nested multi-line output is shifted right: a value printing as "a\nb" becomes "a\n    b",
    // keeping it under its field label.
    return o.toString().replace("\n", "\n    ");
  }

}
