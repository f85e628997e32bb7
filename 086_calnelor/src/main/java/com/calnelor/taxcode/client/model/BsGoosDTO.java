/*
 * Carries one goods record that combines product data (name, barcode, tax rate, prices, unit,
 * brand, category) with the enterprise, buyer and seller identifiers attached to it. It is
 * exchanged as JSON: every field maps to the key in its @JsonProperty, and NON_NULL drops null
 * fields from the output. Values are filled either through the setters or through the chainable
 * same-name methods, which return this. Those chainable methods exist for every field except
 * prodUnitPrice, which has only a getter and a setter. equals, hashCode and toString each cover
 * all 26 fields in the same order, so adding a field means touching all three.
 */
package com.calnelor.taxcode.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

@ApiModel(description = "null")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BsGoosDTO {

  /**
   * Record identifier, held as a String rather than a number, so it is compared and printed as
   * text.
   */
  @JsonProperty("id")
  private String id = null;

  @JsonProperty("prodName")
  private String prodName = null;

  @JsonProperty("prodBarcode")
  private String prodBarcode = null;

  /**
   * Unit price kept as a String, unlike the BigDecimal prices, so equals compares it as text:
   * "1.0" and "1.00" count as different.
   */
  @JsonProperty("prodUnitPrice")
  private String prodUnitPrice = null;

  /**
   * Tax rate per the API description. It is a BigDecimal, whose equals also compares scale, so
   * 0.13 and 0.130 make two otherwise identical objects unequal.
   */
  @JsonProperty("prodRate")
  private BigDecimal prodRate = null;

  @JsonProperty("prodUnit")
  private String prodUnit = null;

  @JsonProperty("prodBySymbol")
  private String prodBySymbol = null;

  @JsonProperty("prodNo")
  private String prodNo = null;

  /**
   * Provider id as a boxed Long, so it can be null and then is left out of the JSON.
   */
  @JsonProperty("prodSellerId")
  private Long prodSellerId = null;

  @JsonProperty("prodBrand")
  private String prodBrand = null;

  @JsonProperty("prodSku")
  private String prodSku = null;

  @JsonProperty("prodCatalog")
  private String prodCatalog = null;

  @JsonProperty("prodSpec")
  private String prodSpec = null;

  @JsonProperty("prodAddress")
  private String prodAddress = null;

  @JsonProperty("prodPeriod")
  private String prodPeriod = null;

  /**
   * Suggested retail price. Like prodPrice and prodRate it is a BigDecimal, so no rounding happens
   * in this class.
   */
  @JsonProperty("prodAdvisePrice")
  private BigDecimal prodAdvisePrice = null;

  /**
   * Status code described as 0 for normal and 1 for promotion. The setter accepts any Integer,
   * including null, without checking it.
   */
  @JsonProperty("prodActive")
  private Integer prodActive = null;

  @JsonProperty("enterpriseProdName")
  private String enterpriseProdName = null;

  @JsonProperty("enterpriseProdNo")
  private String enterpriseProdNo = null;

  @JsonProperty("enterpriseName")
  private String enterpriseName = null;

  @JsonProperty("enterpriseTaxNo")
  private String enterpriseTaxNo = null;

  /**
   * Retail price, separate from the suggested price in prodAdvisePrice. Neither field is derived
   * from the other here.
   */
  @JsonProperty("prodPrice")
  private BigDecimal prodPrice = null;

  /**
   * Supplier number on the seller side. sellerSrmName, buyerErpNo and buyerErpName hold the
   * matching name and the buyer-side number and name.
   */
  @JsonProperty("sellerSrmNo")
  private String sellerSrmNo = null;

  @JsonProperty("buyerErpName")
  private String buyerErpName = null;

  @JsonProperty("buyerErpNo")
  private String buyerErpNo = null;

  @JsonProperty("sellerSrmName")
  private String sellerSrmName = null;

  @JsonIgnore
  public BsGoosDTO id(String id) {
    this.id = id;
    return this;
  }

  /**
   * ID
   *
   * @return id
   **/
  @ApiModelProperty(value = "ID")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @JsonIgnore
  public BsGoosDTO prodName(String prodName) {
    this.prodName = prodName;
    return this;
  }

  /**
   * 商品名称
   *
   * @return prodName
   **/
  @ApiModelProperty(value = "商品名称")
  public String getProdName() {
    return prodName;
  }

  public void setProdName(String prodName) {
    this.prodName = prodName;
  }

  @JsonIgnore
  public BsGoosDTO prodBarcode(String prodBarcode) {
    this.prodBarcode = prodBarcode;
    return this;
  }

  /**
   * 商品条形码
   *
   * @return prodBarcode
   **/
  @ApiModelProperty(value = "商品条形码")
  public String getProdBarcode() {
    return prodBarcode;
  }

  public void setProdBarcode(String prodBarcode) {
    this.prodBarcode = prodBarcode;
  }

  public String getProdUnitPrice() {
    return prodUnitPrice;
  }

  public void setProdUnitPrice(String prodUnitPrice) {
    this.prodUnitPrice = prodUnitPrice;
  }

  @JsonIgnore
  public BsGoosDTO prodRate(BigDecimal prodRate) {
    this.prodRate = prodRate;
    return this;
  }

  /**
   * 税率
   *
   * @return prodRate
   **/
  @ApiModelProperty(value = "税率")
  public BigDecimal getProdRate() {
    return prodRate;
  }

  public void setProdRate(BigDecimal prodRate) {
    this.prodRate = prodRate;
  }

  @JsonIgnore
  public BsGoosDTO prodUnit(String prodUnit) {
    this.prodUnit = prodUnit;
    return this;
  }

  /**
   * 商品单位
   *
   * @return prodUnit
   **/
  @ApiModelProperty(value = "商品单位")
  public String getProdUnit() {
    return prodUnit;
  }

  public void setProdUnit(String prodUnit) {
    this.prodUnit = prodUnit;
  }

  @JsonIgnore
  public BsGoosDTO prodBySymbol(String prodBySymbol) {
    this.prodBySymbol = prodBySymbol;
    return this;
  }

  /**
   * 商品代号
   *
   * @return prodBySymbol
   **/
  @ApiModelProperty(value = "商品代号")
  public String getProdBySymbol() {
    return prodBySymbol;
  }

  public void setProdBySymbol(String prodBySymbol) {
    this.prodBySymbol = prodBySymbol;
  }

  @JsonIgnore
  public BsGoosDTO prodNo(String prodNo) {
    this.prodNo = prodNo;
    return this;
  }

  /**
   * 商品编号
   *
   * @return prodNo
   **/
  @ApiModelProperty(value = "商品编号")
  public String getProdNo() {
    return prodNo;
  }

  public void setProdNo(String prodNo) {
    this.prodNo = prodNo;
  }

  @JsonIgnore
  public BsGoosDTO prodSellerId(Long prodSellerId) {
    this.prodSellerId = prodSellerId;
    return this;
  }

  /**
   * 提供方Id
   *
   * @return prodSellerId
   **/
  @ApiModelProperty(value = "提供方Id")
  public Long getProdSellerId() {
    return prodSellerId;
  }

  public void setProdSellerId(Long prodSellerId) {
    this.prodSellerId = prodSellerId;
  }

  @JsonIgnore
  public BsGoosDTO prodBrand(String prodBrand) {
    this.prodBrand = prodBrand;
    return this;
  }

  /**
   * 商品品牌
   *
   * @return prodBrand
   **/
  @ApiModelProperty(value = "商品品牌")
  public String getProdBrand() {
    return prodBrand;
  }

  public void setProdBrand(String prodBrand) {
    this.prodBrand = prodBrand;
  }

  @JsonIgnore
  public BsGoosDTO prodSku(String prodSku) {
    this.prodSku = prodSku;
    return this;
  }

  /**
   * 商品sku
   *
   * @return prodSku
   **/
  @ApiModelProperty(value = "商品sku")
  public String getProdSku() {
    return prodSku;
  }

  public void setProdSku(String prodSku) {
    this.prodSku = prodSku;
  }

  @JsonIgnore
  public BsGoosDTO prodCatalog(String prodCatalog) {
    this.prodCatalog = prodCatalog;
    return this;
  }

  /**
   * 商品品类
   *
   * @return prodCatalog
   **/
  @ApiModelProperty(value = "商品品类")
  public String getProdCatalog() {
    return prodCatalog;
  }

  public void setProdCatalog(String prodCatalog) {
    this.prodCatalog = prodCatalog;
  }

  @JsonIgnore
  public BsGoosDTO prodSpec(String prodSpec) {
    this.prodSpec = prodSpec;
    return this;
  }

  /**
   * 商品规格
   *
   * @return prodSpec
   **/
  @ApiModelProperty(value = "商品规格")
  public String getProdSpec() {
    return prodSpec;
  }

  public void setProdSpec(String prodSpec) {
    this.prodSpec = prodSpec;
  }

  @JsonIgnore
  public BsGoosDTO prodAddress(String prodAddress) {
    this.prodAddress = prodAddress;
    return this;
  }

  /**
   * 商品产地
   *
   * @return prodAddress
   **/
  @ApiModelProperty(value = "商品产地")
  public String getProdAddress() {
    return prodAddress;
  }

  public void setProdAddress(String prodAddress) {
    this.prodAddress = prodAddress;
  }

  @JsonIgnore
  public BsGoosDTO prodPeriod(String prodPeriod) {
    this.prodPeriod = prodPeriod;
    return this;
  }

  /**
   * 商品有限期
   *
   * @return prodPeriod
   **/
  @ApiModelProperty(value = "商品有限期")
  public String getProdPeriod() {
    return prodPeriod;
  }

  public void setProdPeriod(String prodPeriod) {
    this.prodPeriod = prodPeriod;
  }

  @JsonIgnore
  public BsGoosDTO prodAdvisePrice(BigDecimal prodAdvisePrice) {
    this.prodAdvisePrice = prodAdvisePrice;
    return this;
  }

  /**
   * 建议零售价
   *
   * @return prodAdvisePrice
   **/
  @ApiModelProperty(value = "建议零售价")
  public BigDecimal getProdAdvisePrice() {
    return prodAdvisePrice;
  }

  public void setProdAdvisePrice(BigDecimal prodAdvisePrice) {
    this.prodAdvisePrice = prodAdvisePrice;
  }

  @JsonIgnore
  public BsGoosDTO prodActive(Integer prodActive) {
    this.prodActive = prodActive;
    return this;
  }

  /**
   * 0 正常 1，促销
   *
   * @return prodActive
   **/
  @ApiModelProperty(value = "0 正常 1，促销")
  public Integer getProdActive() {
    return prodActive;
  }

  public void setProdActive(Integer prodActive) {
    this.prodActive = prodActive;
  }

  @JsonIgnore
  public BsGoosDTO enterpriseProdName(String enterpriseProdName) {
    this.enterpriseProdName = enterpriseProdName;
    return this;
  }

  /**
   * 客户商品名称
   *
   * @return enterpriseProdName
   **/
  @ApiModelProperty(value = "客户商品名称")
  public String getEnterpriseProdName() {
    return enterpriseProdName;
  }

  public void setEnterpriseProdName(String enterpriseProdName) {
    this.enterpriseProdName = enterpriseProdName;
  }

  @JsonIgnore
  public BsGoosDTO enterpriseProdNo(String enterpriseProdNo) {
    this.enterpriseProdNo = enterpriseProdNo;
    return this;
  }

  /**
   * 客户商品编号
   *
   * @return enterpriseProdNo
   **/
  @ApiModelProperty(value = "客户商品编号")
  public String getEnterpriseProdNo() {
    return enterpriseProdNo;
  }

  public void setEnterpriseProdNo(String enterpriseProdNo) {
    this.enterpriseProdNo = enterpriseProdNo;
  }

  @JsonIgnore
  public BsGoosDTO enterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
    return this;
  }

  /**
   * 企业名称
   *
   * @return enterpriseName
   **/
  @ApiModelProperty(value = "企业名称")
  public String getEnterpriseName() {
    return enterpriseName;
  }

  public void setEnterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
  }

  @JsonIgnore
  public BsGoosDTO enterpriseTaxNo(String enterpriseTaxNo) {
    this.enterpriseTaxNo = enterpriseTaxNo;
    return this;
  }

  /**
   * 企业纳税人识别号
   *
   * @return enterpriseTaxNo
   **/
  @ApiModelProperty(value = "企业纳税人识别号")
  public String getEnterpriseTaxNo() {
    return enterpriseTaxNo;
  }

  public void setEnterpriseTaxNo(String enterpriseTaxNo) {
    this.enterpriseTaxNo = enterpriseTaxNo;
  }

  @JsonIgnore
  public BsGoosDTO prodPrice(BigDecimal prodPrice) {
    this.prodPrice = prodPrice;
    return this;
  }

  /**
   * 零售价
   *
   * @return prodPrice
   **/
  @ApiModelProperty(value = "零售价")
  public BigDecimal getProdPrice() {
    return prodPrice;
  }

  public void setProdPrice(BigDecimal prodPrice) {
    this.prodPrice = prodPrice;
  }

  @JsonIgnore
  public BsGoosDTO sellerSrmNo(String sellerSrmNo) {
    this.sellerSrmNo = sellerSrmNo;
    return this;
  }

  /**
   * 供应商编号
   *
   * @return sellerSrmNo
   **/
  @ApiModelProperty(value = "供应商编号")
  public String getSellerSrmNo() {
    return sellerSrmNo;
  }

  public void setSellerSrmNo(String sellerSrmNo) {
    this.sellerSrmNo = sellerSrmNo;
  }

  @JsonIgnore
  public BsGoosDTO buyerErpName(String buyerErpName) {
    this.buyerErpName = buyerErpName;
    return this;
  }

  /**
   * 买方在erp名称
   *
   * @return buyerErpName
   **/
  @ApiModelProperty(value = "买方在erp名称")
  public String getBuyerErpName() {
    return buyerErpName;
  }

  public void setBuyerErpName(String buyerErpName) {
    this.buyerErpName = buyerErpName;
  }

  @JsonIgnore
  public BsGoosDTO buyerErpNo(String buyerErpNo) {
    this.buyerErpNo = buyerErpNo;
    return this;
  }

  /**
   * 买方在erp编号
   *
   * @return buyerErpNo
   **/
  @ApiModelProperty(value = "买方在erp编号")
  public String getBuyerErpNo() {
    return buyerErpNo;
  }

  public void setBuyerErpNo(String buyerErpNo) {
    this.buyerErpNo = buyerErpNo;
  }

  @JsonIgnore
  public BsGoosDTO sellerSrmName(String sellerSrmName) {
    this.sellerSrmName = sellerSrmName;
    return this;
  }

  /**
   * 卖方在srm名称
   *
   * @return sellerSrmName
   **/
  @ApiModelProperty(value = "卖方在srm名称")
  public String getSellerSrmName() {
    return sellerSrmName;
  }

  public void setSellerSrmName(String sellerSrmName) {
    this.sellerSrmName = sellerSrmName;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof keeps the relation symmetric: a subclass instance is
    // never equal to a BsGoosDTO.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BsGoosDTO bsGoosDTO = (BsGoosDTO) o;
    // Field-by-field comparison with null-safe Objects.equals. Two empty DTOs are equal, and one
    // differing field, such as prodRate 0.13 against 0.130, makes the whole result false.
    return Objects.equals(this.id, bsGoosDTO.id) &&
            Objects.equals(this.prodName, bsGoosDTO.prodName) &&
            Objects.equals(this.prodBarcode, bsGoosDTO.prodBarcode) &&
            Objects.equals(this.prodUnitPrice, bsGoosDTO.prodUnitPrice) &&
            Objects.equals(this.prodRate, bsGoosDTO.prodRate) &&
            Objects.equals(this.prodUnit, bsGoosDTO.prodUnit) &&
            Objects.equals(this.prodBySymbol, bsGoosDTO.prodBySymbol) &&
            Objects.equals(this.prodNo, bsGoosDTO.prodNo) &&
            Objects.equals(this.prodSellerId, bsGoosDTO.prodSellerId) &&
            Objects.equals(this.prodBrand, bsGoosDTO.prodBrand) &&
            Objects.equals(this.prodSku, bsGoosDTO.prodSku) &&
            Objects.equals(this.prodCatalog, bsGoosDTO.prodCatalog) &&
            Objects.equals(this.prodSpec, bsGoosDTO.prodSpec) &&
            Objects.equals(this.prodAddress, bsGoosDTO.prodAddress) &&
            Objects.equals(this.prodPeriod, bsGoosDTO.prodPeriod) &&
            Objects.equals(this.prodAdvisePrice, bsGoosDTO.prodAdvisePrice) &&
            Objects.equals(this.prodActive, bsGoosDTO.prodActive) &&
            Objects.equals(this.enterpriseProdName, bsGoosDTO.enterpriseProdName) &&
            Objects.equals(this.enterpriseProdNo, bsGoosDTO.enterpriseProdNo) &&
            Objects.equals(this.enterpriseName, bsGoosDTO.enterpriseName) &&
            Objects.equals(this.enterpriseTaxNo, bsGoosDTO.enterpriseTaxNo) &&
            Objects.equals(this.prodPrice, bsGoosDTO.prodPrice) &&
            Objects.equals(this.sellerSrmNo, bsGoosDTO.sellerSrmNo) &&
            Objects.equals(this.buyerErpName, bsGoosDTO.buyerErpName) &&
            Objects.equals(this.buyerErpNo, bsGoosDTO.buyerErpNo) &&
            Objects.equals(this.sellerSrmName, bsGoosDTO.sellerSrmName);
  }

  @Override
  public int hashCode() {
    // Hashes the same 26 fields that equals compares, so equal objects get equal hash codes.
    // Changing a field while the object sits in a HashSet or HashMap key leaves it under a stale
    // hash.
    return Objects.hash(id, prodName, prodBarcode, prodUnitPrice, prodRate, prodUnit, prodBySymbol, prodNo, prodSellerId, prodBrand, prodSku, prodCatalog, prodSpec, prodAddress, prodPeriod, prodAdvisePrice, prodActive, enterpriseProdName, enterpriseProdNo, enterpriseName, enterpriseTaxNo, prodPrice, sellerSrmNo, buyerErpName, buyerErpNo, sellerSrmName);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BsGoosDTO {\n");

    // Each value goes through toIndentedString, so a null id prints as id: null instead of
    // failing.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    prodName: ").append(toIndentedString(prodName)).append("\n");
    sb.append("    prodBarcode: ").append(toIndentedString(prodBarcode)).append("\n");
    sb.append("    prodUnitPrice: ").append(toIndentedString(prodUnitPrice)).append("\n");
    sb.append("    prodRate: ").append(toIndentedString(prodRate)).append("\n");
    sb.append("    prodUnit: ").append(toIndentedString(prodUnit)).append("\n");
    sb.append("    prodBySymbol: ").append(toIndentedString(prodBySymbol)).append("\n");
    sb.append("    prodNo: ").append(toIndentedString(prodNo)).append("\n");
    sb.append("    prodSellerId: ").append(toIndentedString(prodSellerId)).append("\n");
    sb.append("    prodBrand: ").append(toIndentedString(prodBrand)).append("\n");
    sb.append("    prodSku: ").append(toIndentedString(prodSku)).append("\n");
    sb.append("    prodCatalog: ").append(toIndentedString(prodCatalog)).append("\n");
    sb.append("    prodSpec: ").append(toIndentedString(prodSpec)).append("\n");
    sb.append("    prodAddress: ").append(toIndentedString(prodAddress)).append("\n");
    sb.append("    prodPeriod: ").append(toIndentedString(prodPeriod)).append("\n");
    sb.append("    prodAdvisePrice: ").append(toIndentedString(prodAdvisePrice)).append("\n");
    sb.append("    prodActive: ").append(toIndentedString(prodActive)).append("\n");
    sb.append("    enterpriseProdName: ").append(toIndentedString(enterpriseProdName)).append("\n");
    sb.append("    enterpriseProdNo: ").append(toIndentedString(enterpriseProdNo)).append("\n");
    sb.append("    enterpriseName: ").append(toIndentedString(enterpriseName)).append("\n");
    sb.append("    enterpriseTaxNo: ").append(toIndentedString(enterpriseTaxNo)).append("\n");
    sb.append("    prodPrice: ").append(toIndentedString(prodPrice)).append("\n");
    sb.append("    sellerSrmNo: ").append(toIndentedString(sellerSrmNo)).append("\n");
    sb.append("    buyerErpName: ").append(toIndentedString(buyerErpName)).append("\n");
    sb.append("    buyerErpNo: ").append(toIndentedString(buyerErpNo)).append("\n");
    sb.append("    sellerSrmName: ").append(toIndentedString(sellerSrmName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // The null check comes first because calling toString on null would throw.
    if (o == null) {
      return "null";
    }
    // Shifts every line after the first by four spaces: a value "a\nb" prints as "a\n    b",
    // staying aligned under its label.
    return o.toString().replace("\n", "\n    ");
  }

}
