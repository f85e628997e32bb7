/*
 * Holds one goods record for a JSON request. The record has an id, the product's name and number,
 * an enterprise name and tax number, two Integer fields, a rate, and descriptive text such as
 * unit, brand, barcode, spec, catalog and address. Jackson binds every field through plain getters
 * and setters. This class has no chainable setters and no equals, hashCode or toString overrides,
 * so instances compare by identity. Eight text fields start as "" and their getters turn a stored
 * null back into "". The other fields start as null and are left out of the written JSON until
 * they are set.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import org.apache.commons.lang3.StringUtils;

/**
 * NewInsertBasicGoodsRequest
 */
@ApiModel(description = "NewInsertBasicGoodsRequest")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewInsertOrUpdateBasicGoodsRequest   {
  @JsonProperty("id")
  private Long id = null;

  @JsonProperty("prodName")
  private String prodName = null;

  @JsonProperty("enterpriseName")
  private String enterpriseName = null;

  @JsonProperty("enterpriseTaxNo")
  private String enterpriseTaxNo = null;

  @JsonProperty("prodNo")
  private String prodNo = null;

  /**
   * Integer rather than int, so "not provided" can be expressed as null, and a null value is
   * omitted from the JSON.
   */
  @JsonProperty("isRate")
  private Integer isRate = null;

  /**
   * Starts as "" rather than null, so even an untouched request sends this key with an empty
   * value. The same holds for each of the other fields below that are initialised to "".
   */
  @JsonProperty("price")
  private String price = "";

  @JsonProperty("prodUnit")
  private String prodUnit = "";

  /**
   * Unlike price and unit, the rate defaults to null and its getter has no fallback, so it is
   * omitted from the JSON until it is set.
   */
  @JsonProperty("prodRate")
  private String prodRate = null;

  @JsonProperty("prodBrand")
  private String prodBrand = "";

  @JsonProperty("prodPeriod")
  private String prodPeriod = "";

  @JsonProperty("prodBarcode")
  private String prodBarcode = "";

  @JsonProperty("prodActive")
  private Integer prodActive = null;

  @JsonProperty("prodSpec")
  private String prodSpec = "";

  @JsonProperty("prodCatalog")
  private String prodCatalog = "";

  @JsonProperty("prodAddress")
  private String prodAddress = "";


  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getProdName() {
    return prodName;
  }

  public void setProdName(String prodName) {
    this.prodName = prodName;
  }

  public String getEnterpriseName() {
    return enterpriseName;
  }

  public void setEnterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
  }

  public String getEnterpriseTaxNo() {
    return enterpriseTaxNo;
  }

  public void setEnterpriseTaxNo(String enterpriseTaxNo) {
    this.enterpriseTaxNo = enterpriseTaxNo;
  }

  public String getProdNo() {
    return prodNo;
  }

  public void setProdNo(String prodNo) {
    this.prodNo = prodNo;
  }

  public Integer getIsRate() {
    return isRate;
  }

  public void setIsRate(Integer isRate) {
    this.isRate = isRate;
  }

  /**
   * Returns "" when the stored value is null or "". So setPrice(null) followed by serialization
   * still sends "price":"" rather than leaving the key out.
   */
  public String getPrice() {
    return StringUtils.isEmpty(price) ? "" : price;
  }

  /**
   * Keeps null as given; the substitution to "" happens only in the getter.
   */
  public void setPrice(String price) {
    this.price = price;
  }

  public String getProdUnit() {
    return StringUtils.isEmpty(prodUnit) ? "" : prodUnit;
  }

  public void setProdUnit(String prodUnit) {
    this.prodUnit = prodUnit;
  }

  public String getProdRate() {
    return prodRate;
  }

  public void setProdRate(String prodRate) {
    this.prodRate = prodRate;
  }

  public String getProdBrand() {
    return StringUtils.isEmpty(prodBrand) ? "" : prodBrand;
  }

  public void setProdBrand(String prodBrand) {
    this.prodBrand = prodBrand;
  }

  public String getProdPeriod() {
    return StringUtils.isEmpty(prodPeriod) ? "" : prodPeriod;
  }

  public void setProdPeriod(String prodPeriod) {
    this.prodPeriod = prodPeriod;
  }

  public String getProdBarcode() {
    return StringUtils.isEmpty(prodBarcode) ? "" : prodBarcode;
  }

  public void setProdBarcode(String prodBarcode) {
    this.prodBarcode = prodBarcode;
  }

  /**
   * Returned exactly as stored, null included, so an unset value is not written.
   */
  public Integer getProdActive() {
    return prodActive;
  }

  public void setProdActive(Integer prodActive) {
    this.prodActive = prodActive;
  }

  public String getProdSpec() {
    return StringUtils.isEmpty(prodSpec) ? "" : prodSpec;
  }

  public void setProdSpec(String prodSpec) {
    this.prodSpec = prodSpec;
  }

  public String getProdCatalog() {
    return StringUtils.isEmpty(prodCatalog) ? "" : prodCatalog;
  }

  public void setProdCatalog(String prodCatalog) {
    this.prodCatalog = prodCatalog;
  }

  public String getProdAddress() {
    return StringUtils.isEmpty(prodAddress) ? "" : prodAddress;
  }

  public void setProdAddress(String prodAddress) {
    this.prodAddress = prodAddress;
  }


}
