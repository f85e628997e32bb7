/*
 * Holds one retail goods record as a mutable bean with no logic: product identity and descriptive
 * fields, two prices, tax data, owning enterprise, and tenant, company, organization and user
 * scope. Each field has a plain getter and setter that stores or returns the value as given.
 * Swagger annotations document only some of the fields, and `status` is hidden from the generated
 * API docs. Everything starts as null.
 */
package com.calnelor.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * 零售商商品详情
 */
@ApiModel
public class RetailGoodsModel {
    @ApiModelProperty("商品id")
    private String prodId;
    /**
     * Carries no Swagger annotation, so it does not appear in the generated docs.
     */
    private String prodCodeTaxno;


    @ApiModelProperty("商品名称")
    private String prodName = null;

    @ApiModelProperty("商品规格")
    private String prodSpec = null;

    @ApiModelProperty("单位")
    private String prodUnit = null;

    /**
     * Kept as a `String`, unlike `prodAdvisePrice`, which is a `BigDecimal` under the same label;
     * the text is stored without parsing, so any arithmetic on it needs a conversion first.
     */
    @ApiModelProperty("单价")
    private String prodUnitPrice = null;

    private String  enterpriseName;
    private String  enterpriseTaxNo;
    /**
     * A `String` here, while `RetailEnterpriseExtDTO` and the search models use `Long`, so copying
     * the value between them needs a conversion.
     */
    private String  groupId;


    private String  prodNo;
    private String  prodAddress;
    private String  prodBrand;
    private String  prodPeriod;
    private String  prodBarcode;
    private String  prodCatalog;

    /**
     * Both flags are boxed `Integer` values, so an unset flag is null rather than 0; their codes
     * are not defined in this class.
     */
    private Integer prodTaxFlag;
    private Integer prodActive;

    /**
     * A `BigDecimal`, so rate values keep their exact decimal scale rather than passing through
     * floating point.
     */
    private BigDecimal prodRate;

    @ApiModelProperty("单价")
    private BigDecimal prodAdvisePrice;

    /**
     * Hidden only from the Swagger docs; it is still an ordinary property with a getter and
     * setter.
     */
    @ApiModelProperty(hidden = true)
    private String status;

    /**
     * These four scope fields share their names and types with those in
     * `RetailGoodsSerachPageRequest`, so values can be copied field for field between the two
     * classes.
     */
    private Long tenantId;
    private String companyCode;
    private List<String> orgCode;
    private Long userId;

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public List<String> getOrgCode() {
        return orgCode;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes made to that list show
     * through `getOrgCode`.
     */
    public void setOrgCode(List<String> orgCode) {
        this.orgCode = orgCode;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public BigDecimal getProdAdvisePrice() {
        return prodAdvisePrice;
    }

    public void setProdAdvisePrice(BigDecimal prodAdvisePrice) {
        this.prodAdvisePrice = prodAdvisePrice;
    }

    public String getProdCodeTaxno() {
        return prodCodeTaxno;
    }

    public void setProdCodeTaxno(String prodCodeTaxno) {
        this.prodCodeTaxno = prodCodeTaxno;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdSpec() {
        return prodSpec;
    }

    public void setProdSpec(String prodSpec) {
        this.prodSpec = prodSpec;
    }

    public String getProdUnit() {
        return prodUnit;
    }

    public void setProdUnit(String prodUnit) {
        this.prodUnit = prodUnit;
    }

    public String getProdUnitPrice() {
        return prodUnitPrice;
    }

    public void setProdUnitPrice(String prodUnitPrice) {
        this.prodUnitPrice = prodUnitPrice;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProdAddress() {
        return prodAddress;
    }

    public void setProdAddress(String prodAddress) {
        this.prodAddress = prodAddress;
    }

    public String getProdBrand() {
        return prodBrand;
    }

    public void setProdBrand(String prodBrand) {
        this.prodBrand = prodBrand;
    }

    public String getProdPeriod() {
        return prodPeriod;
    }

    public void setProdPeriod(String prodPeriod) {
        this.prodPeriod = prodPeriod;
    }

    public String getProdBarcode() {
        return prodBarcode;
    }

    public void setProdBarcode(String prodBarcode) {
        this.prodBarcode = prodBarcode;
    }

    public String getProdCatalog() {
        return prodCatalog;
    }

    public void setProdCatalog(String prodCatalog) {
        this.prodCatalog = prodCatalog;
    }

    public Integer getProdTaxFlag() {
        return prodTaxFlag;
    }

    public void setProdTaxFlag(Integer prodTaxFlag) {
        this.prodTaxFlag = prodTaxFlag;
    }

    public Integer getProdActive() {
        return prodActive;
    }

    public void setProdActive(Integer prodActive) {
        this.prodActive = prodActive;
    }

    public String getProdNo() {
        return prodNo;
    }

    public void setProdNo(String prodNo) {
        this.prodNo = prodNo;
    }

    public BigDecimal getProdRate() {
        return prodRate;
    }

    public void setProdRate(BigDecimal prodRate) {
        this.prodRate = prodRate;
    }
}
