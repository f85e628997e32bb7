/*
 * Holds the filter and paging values of a store list query as a mutable bean that Jackson reads
 * from and writes to JSON, with every field starting as null. Each field can be set through a
 * chaining method that returns this or through a plain setter, and read through a getter. Because
 * the class is marked NON_NULL, only fields holding a non-null value appear in the serialized
 * JSON. equals, hashCode and toString all cover the same eight fields, so a new field has to be
 * added to all three.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "null")

@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoreListRequest {
  @JsonProperty("id")
  private Long id = null;

  @JsonProperty("enterpriseId")
  private String enterpriseId = null;

  @JsonProperty("storeSrmNo")
  private String storeSrmNo = null;

  /**
   * Nothing in this class fills in a page number or page size. If pageNo or pageSize stays null,
   * it is left out of the JSON entirely.
   */
  @JsonProperty("pageNo")
  private Integer pageNo = null;

  @JsonProperty("pageSize")
  private Integer pageSize = null;

  /**
   * The JSON keys from here on are snake_case. storeNo travels as store_no, enterpriseTaxNo as
   * enterprise_tax_no and srmKey as srm_key, while the fields above use their camelCase names as
   * keys.
   */
  @JsonProperty("store_no")
  private String storeNo = null;

  @JsonProperty("enterprise_tax_no")
  private String enterpriseTaxNo = null;

  @JsonProperty("srm_key")
  private String srmKey = null;

  /**
   * Chaining form of setId: it assigns the field and returns the same instance, so new
   * StoreListRequest().pageNo(1).pageSize(10) builds a request in one expression.
   */
  @JsonIgnore
  public StoreListRequest id(Long id) {
    this.id = id;
    return this;
  }

  /**
   * id
   * @return id
  */
  @ApiModelProperty(value = "id")


  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @JsonIgnore
  public StoreListRequest enterpriseId(String enterpriseId) {
    this.enterpriseId = enterpriseId;
    return this;
  }

  /**
   * 此字段暂定为公司税号
   * @return enterpriseId
  */
  @ApiModelProperty(value = "此字段暂定为公司税号")


  public String getEnterpriseId() {
    return enterpriseId;
  }

  public void setEnterpriseId(String enterpriseId) {
    this.enterpriseId = enterpriseId;
  }

  @JsonIgnore
  public StoreListRequest storeSrmNo(String storeSrmNo) {
    this.storeSrmNo = storeSrmNo;
    return this;
  }

  /**
   * 门店在销方编号
   * @return storeSrmNo
  */
  @ApiModelProperty(value = "门店在销方编号")


  public String getStoreSrmNo() {
    return storeSrmNo;
  }

  public void setStoreSrmNo(String storeSrmNo) {
    this.storeSrmNo = storeSrmNo;
  }

  @JsonIgnore
  public StoreListRequest pageNo(Integer pageNo) {
    this.pageNo = pageNo;
    return this;
  }

  /**
   * 页码数,默认为1
   * @return pageNo
  */
  @ApiModelProperty(value = "页码数,默认为1")


  public Integer getPageNo() {
    return pageNo;
  }

  public void setPageNo(Integer pageNo) {
    this.pageNo = pageNo;
  }

  @JsonIgnore
  public StoreListRequest pageSize(Integer pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  /**
   * 页码大小,默认为10
   * @return pageSize
  */
  @ApiModelProperty(value = "页码大小,默认为10")


  public Integer getPageSize() {
    return pageSize;
  }

  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  @JsonIgnore
  public StoreListRequest storeNo(String storeNo) {
    this.storeNo = storeNo;
    return this;
  }

  /**
   * 门店在购方编号
   * @return storeNo
  */
  @ApiModelProperty(value = "门店在购方编号")


  public String getStoreNo() {
    return storeNo;
  }

  public void setStoreNo(String storeNo) {
    this.storeNo = storeNo;
  }

  @JsonIgnore
  public StoreListRequest enterpriseTaxNo(String enterpriseTaxNo) {
    this.enterpriseTaxNo = enterpriseTaxNo;
    return this;
  }

  /**
   * 企业税号
   * @return enterpriseTaxNo
  */
  @ApiModelProperty(value = "企业税号")


  public String getEnterpriseTaxNo() {
    return enterpriseTaxNo;
  }

  public void setEnterpriseTaxNo(String enterpriseTaxNo) {
    this.enterpriseTaxNo = enterpriseTaxNo;
  }

  @JsonIgnore
  public StoreListRequest srmKey(String srmKey) {
    this.srmKey = srmKey;
    return this;
  }

  /**
   * 购方srm唯一标识 同一个购方SRM下的门店不能重复
   * @return srmKey
  */
  @ApiModelProperty(value = "购方srm唯一标识 同一个购方SRM下的门店不能重复")


  public String getSrmKey() {
    return srmKey;
  }

  public void setSrmKey(String srmKey) {
    this.srmKey = srmKey;
  }


  /**
   * Two requests are equal only when they have the same runtime class and all eight fields match
   * through Objects.equals, where two nulls count as equal. Because of the getClass test, a
   * subclass instance never equals a plain instance.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StoreListRequest storeListRequest = (StoreListRequest) o;
    return Objects.equals(this.id, storeListRequest.id) &&
        Objects.equals(this.enterpriseId, storeListRequest.enterpriseId) &&
        Objects.equals(this.storeSrmNo, storeListRequest.storeSrmNo) &&
        Objects.equals(this.pageNo, storeListRequest.pageNo) &&
        Objects.equals(this.pageSize, storeListRequest.pageSize) &&
        Objects.equals(this.storeNo, storeListRequest.storeNo) &&
        Objects.equals(this.enterpriseTaxNo, storeListRequest.enterpriseTaxNo) &&
        Objects.equals(this.srmKey, storeListRequest.srmKey);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal requests give equal hash codes.
    return Objects.hash(id, enterpriseId, storeSrmNo, pageNo, pageSize, storeNo, enterpriseTaxNo, srmKey);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class StoreListRequest {\n");
    
    // Each field is printed on its own line, indented four spaces, and a null field is printed as
    // null.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    enterpriseId: ").append(toIndentedString(enterpriseId)).append("\n");
    sb.append("    storeSrmNo: ").append(toIndentedString(storeSrmNo)).append("\n");
    sb.append("    pageNo: ").append(toIndentedString(pageNo)).append("\n");
    sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
    sb.append("    storeNo: ").append(toIndentedString(storeNo)).append("\n");
    sb.append("    enterpriseTaxNo: ").append(toIndentedString(enterpriseTaxNo)).append("\n");
    sb.append("    srmKey: ").append(toIndentedString(srmKey)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // For a value whose toString is a, newline, b, this returns a, newline, four spaces, b. The
    // second line then sits under the field's own indentation.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
