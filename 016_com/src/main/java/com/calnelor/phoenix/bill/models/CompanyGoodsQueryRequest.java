/*
 * Carries the filter and paging values for an advanced goods query, and the annotations on each
 * field describe them in the Swagger docs. Every field is a nullable wrapper or String with a
 * plain getter and setter and no validation, so whatever reads the request decides what a null
 * filter means. equals, hashCode and toString all read the fields through the getters in the same
 * declared order, so two requests holding the same twelve values compare equal, hash alike and
 * print alike.
 */
package com.calnelor.phoenix.bill.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * The model name shown in the generated Swagger docs comes from this annotation's value, not from
 * the class name.
 */
@ApiModel(value = "商品高级查询条件")
public class CompanyGoodsQueryRequest {
    @ApiModelProperty(value = "商品名称")
    private String goodsName;
    @ApiModelProperty(value = "商品编码")
    private String goodsNo;
    @ApiModelProperty(value = "公司税号")
    private String companyTaxNo;
    /**
     * Per its description, 0 selects all goods, 1 those whose tax code is not set and 2 those
     * whose tax code is set. The setter accepts any Integer, including null and values outside 0
     * to 2.
     */
    @ApiModelProperty(value = "税编设置标识 0:全部 1:未设置 2:已设置")
    private Integer taxCodeSetFlag;
    @ApiModelProperty(value = "商品大类")
    private String goodsClassificationDetail;
    @ApiModelProperty(value = "税转代码")
    private String taxCodeConversionCode;
    /**
     * The tax rate is kept as text, so whatever format the caller sends passes through unchanged,
     * and equals compares it by exact text.
     */
    @ApiModelProperty(value = "税率")
    private String taxRate;
    /**
     * modifyTimeStart and modifyTimeEnd bound a modify-time range held as Longs. Either may be
     * null, and nothing here checks that the start is not after the end.
     */
    @ApiModelProperty(value = "起始时间")
    private Long modifyTimeStart;
    @ApiModelProperty(value = "截止时间")
    private Long modifyTimeEnd;
    /**
     * companyId and companyTaxNo are independent fields; nothing here requires either one or
     * checks that they refer to the same company.
     */
    @ApiModelProperty(value = "公司Id")
    private Long companyId;

    /**
     * The paging values are nullable Integers with no default, so an unset page number or page
     * size reaches the consumer as null.
     */
    @ApiModelProperty(value = "页号")
    private Integer pageNo;
    @ApiModelProperty(value = "每页数量")
    private Integer pageSize;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getCompanyTaxNo() {
        return companyTaxNo;
    }

    public Integer getTaxCodeSetFlag() {
        return taxCodeSetFlag;
    }

    public String getGoodsClassificationDetail() {
        return goodsClassificationDetail;
    }

    public String getTaxCodeConversionCode() {
        return taxCodeConversionCode;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public Long getModifyTimeStart() {
        return modifyTimeStart;
    }

    public Long getModifyTimeEnd() {
        return modifyTimeEnd;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setGoodsName(final String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNo(final String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setCompanyTaxNo(final String companyTaxNo) {
        this.companyTaxNo = companyTaxNo;
    }

    public void setTaxCodeSetFlag(final Integer taxCodeSetFlag) {
        this.taxCodeSetFlag = taxCodeSetFlag;
    }

    public void setGoodsClassificationDetail(final String goodsClassificationDetail) {
        this.goodsClassificationDetail = goodsClassificationDetail;
    }

    public void setTaxCodeConversionCode(final String taxCodeConversionCode) {
        this.taxCodeConversionCode = taxCodeConversionCode;
    }

    public void setTaxRate(final String taxRate) {
        this.taxRate = taxRate;
    }

    public void setModifyTimeStart(final Long modifyTimeStart) {
        this.modifyTimeStart = modifyTimeStart;
    }

    public void setModifyTimeEnd(final Long modifyTimeEnd) {
        this.modifyTimeEnd = modifyTimeEnd;
    }

    public void setCompanyId(final Long companyId) {
        this.companyId = companyId;
    }

    public void setPageNo(final Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Compares the fields in declared order and returns false at the first mismatch. Two nulls
     * count as equal, while a null against a value does not. Boxed Integer and Long values compare
     * by value through their own equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CompanyGoodsQueryRequest)) return false;
        final CompanyGoodsQueryRequest other = (CompanyGoodsQueryRequest) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality in both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$goodsName = this.getGoodsName();
        final Object other$goodsName = other.getGoodsName();
        if (this$goodsName == null ? other$goodsName != null : !this$goodsName.equals(other$goodsName)) return false;
        final Object this$goodsNo = this.getGoodsNo();
        final Object other$goodsNo = other.getGoodsNo();
        if (this$goodsNo == null ? other$goodsNo != null : !this$goodsNo.equals(other$goodsNo)) return false;
        final Object this$companyTaxNo = this.getCompanyTaxNo();
        final Object other$companyTaxNo = other.getCompanyTaxNo();
        if (this$companyTaxNo == null ? other$companyTaxNo != null : !this$companyTaxNo.equals(other$companyTaxNo))
            return false;
        final Object this$taxCodeSetFlag = this.getTaxCodeSetFlag();
        final Object other$taxCodeSetFlag = other.getTaxCodeSetFlag();
        if (this$taxCodeSetFlag == null ? other$taxCodeSetFlag != null : !this$taxCodeSetFlag.equals(other$taxCodeSetFlag))
            return false;
        final Object this$goodsClassificationDetail = this.getGoodsClassificationDetail();
        final Object other$goodsClassificationDetail = other.getGoodsClassificationDetail();
        if (this$goodsClassificationDetail == null ? other$goodsClassificationDetail != null : !this$goodsClassificationDetail.equals(other$goodsClassificationDetail))
            return false;
        final Object this$taxCodeConversionCode = this.getTaxCodeConversionCode();
        final Object other$taxCodeConversionCode = other.getTaxCodeConversionCode();
        if (this$taxCodeConversionCode == null ? other$taxCodeConversionCode != null : !this$taxCodeConversionCode.equals(other$taxCodeConversionCode))
            return false;
        final Object this$taxRate = this.getTaxRate();
        final Object other$taxRate = other.getTaxRate();
        if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate)) return false;
        final Object this$modifyTimeStart = this.getModifyTimeStart();
        final Object other$modifyTimeStart = other.getModifyTimeStart();
        if (this$modifyTimeStart == null ? other$modifyTimeStart != null : !this$modifyTimeStart.equals(other$modifyTimeStart))
            return false;
        final Object this$modifyTimeEnd = this.getModifyTimeEnd();
        final Object other$modifyTimeEnd = other.getModifyTimeEnd();
        if (this$modifyTimeEnd == null ? other$modifyTimeEnd != null : !this$modifyTimeEnd.equals(other$modifyTimeEnd))
            return false;
        final Object this$companyId = this.getCompanyId();
        final Object other$companyId = other.getCompanyId();
        if (this$companyId == null ? other$companyId != null : !this$companyId.equals(other$companyId)) return false;
        final Object this$pageNo = this.getPageNo();
        final Object other$pageNo = other.getPageNo();
        if (this$pageNo == null ? other$pageNo != null : !this$pageNo.equals(other$pageNo)) return false;
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
        return true;
    }

    /**
     * A subclass that adds state should override this together with equals, so that comparisons
     * mixing it with this class return false.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CompanyGoodsQueryRequest;
    }

    /**
     * Folds each field's hash into result as result * 59 + fieldHash, using 43 for a null field,
     * in the same order as equals, so equal requests get equal hashes. For example, with goodsName
     * and goodsNo both null, result goes from 1 to 1*59+43 = 102, then to 102*59+43 = 6061. The
     * int arithmetic wraps silently as more fields are folded in.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $goodsName = this.getGoodsName();
        result = result * PRIME + ($goodsName == null ? 43 : $goodsName.hashCode());
        final Object $goodsNo = this.getGoodsNo();
        result = result * PRIME + ($goodsNo == null ? 43 : $goodsNo.hashCode());
        final Object $companyTaxNo = this.getCompanyTaxNo();
        result = result * PRIME + ($companyTaxNo == null ? 43 : $companyTaxNo.hashCode());
        final Object $taxCodeSetFlag = this.getTaxCodeSetFlag();
        result = result * PRIME + ($taxCodeSetFlag == null ? 43 : $taxCodeSetFlag.hashCode());
        final Object $goodsClassificationDetail = this.getGoodsClassificationDetail();
        result = result * PRIME + ($goodsClassificationDetail == null ? 43 : $goodsClassificationDetail.hashCode());
        final Object $taxCodeConversionCode = this.getTaxCodeConversionCode();
        result = result * PRIME + ($taxCodeConversionCode == null ? 43 : $taxCodeConversionCode.hashCode());
        final Object $taxRate = this.getTaxRate();
        result = result * PRIME + ($taxRate == null ? 43 : $taxRate.hashCode());
        final Object $modifyTimeStart = this.getModifyTimeStart();
        result = result * PRIME + ($modifyTimeStart == null ? 43 : $modifyTimeStart.hashCode());
        final Object $modifyTimeEnd = this.getModifyTimeEnd();
        result = result * PRIME + ($modifyTimeEnd == null ? 43 : $modifyTimeEnd.hashCode());
        final Object $companyId = this.getCompanyId();
        result = result * PRIME + ($companyId == null ? 43 : $companyId.hashCode());
        final Object $pageNo = this.getPageNo();
        result = result * PRIME + ($pageNo == null ? 43 : $pageNo.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        return result;
    }

    /**
     * Joins every field with its name; null fields print as the text null, and the paging values
     * come last.
     */
    @Override
    public String toString() {
        return "CompanyGoodsQueryRequest(goodsName=" + this.getGoodsName() + ", goodsNo=" + this.getGoodsNo() + ", companyTaxNo=" + this.getCompanyTaxNo() + ", taxCodeSetFlag=" + this.getTaxCodeSetFlag() + ", goodsClassificationDetail=" + this.getGoodsClassificationDetail() + ", taxCodeConversionCode=" + this.getTaxCodeConversionCode() + ", taxRate=" + this.getTaxRate() + ", modifyTimeStart=" + this.getModifyTimeStart() + ", modifyTimeEnd=" + this.getModifyTimeEnd() + ", companyId=" + this.getCompanyId() + ", pageNo=" + this.getPageNo() + ", pageSize=" + this.getPageSize() + ")";
    }
}
