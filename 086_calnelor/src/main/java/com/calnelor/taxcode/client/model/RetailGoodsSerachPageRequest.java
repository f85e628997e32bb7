/*
 * Carries the filters and paging for a retail goods search, together with tenant, company,
 * organization and user scope. Paging starts at a page size of 10 and page 1. `setPageQuery` turns
 * the page size and number into `start` and `end` bounds; the page setters do not recompute them.
 * So call `setPageQuery` after the last change to `pageSize` or `pageNo`, or `start` and `end`
 * stay null or stale.
 */
package com.calnelor.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class RetailGoodsSerachPageRequest {

    @ApiModelProperty("商品名称")
    private String goodsName;
    @ApiModelProperty("公司税号")
    private String companyTaxNo;
    @ApiModelProperty("公司名称")
    private String enterpriseName;
    //商品编码
    @ApiModelProperty("商品编码")
    private String goodsCode;
    @ApiModelProperty("商品编码")
    private String retailBsproductNo;
    @ApiModelProperty("税编转换代码")
    private String taxConvertCode;
    /**
     * These defaults hold only until a setter runs. Passing null replaces them, and a later
     * `setPageQuery` then throws `NullPointerException` when it unboxes the value.
     */
    @ApiModelProperty("页码大小,默认为10")
    Integer pageSize = 10;
    @ApiModelProperty("页码数，默认为1")
    Integer pageNo = 1;

    /**
     * Has no Swagger annotation, so it is absent from the generated request docs.
     */
    private Long groupId;

    /**
     * Computes a range of `pageSize` rows, from `start` up to `end`. For example, `pageSize` 10
     * and `pageNo` 3 give `start` 20 and `end` 30, and page 1 gives 0 and 10. The multiplication
     * is plain `int`, so very large values wrap around silently.
     */
    public void setPageQuery(){
        this.start = pageSize*(pageNo-1);
        this.end = pageSize*pageNo;
    }
    /**
     * Hidden from the Swagger docs and null until `setPageQuery` or these setters run; the setters
     * can overwrite the derived values with anything.
     */
    @ApiModelProperty(hidden = true)
    private Integer start;
    @ApiModelProperty(hidden = true)
    private Integer end;

    /**
     * 租户id
     */

    @ApiModelProperty("租户id")
    private Long tenantId;

    /**
     * 公司代码
     */

    @ApiModelProperty("公司编码")
    private String companyCode;

    /**
     * 组织代码
     */
    @ApiModelProperty("组织编码")
    private List<String> orgCode;

    /**
     * 用户id
     */
    @ApiModelProperty("用户id")
    private Long userId;

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCompanyTaxNo() {
        return companyTaxNo;
    }

    public void setCompanyTaxNo(String companyTaxNo) {
        this.companyTaxNo = companyTaxNo;
    }

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getRetailBsproductNo() {
        return retailBsproductNo;
    }

    public void setRetailBsproductNo(String retailBsproductNo) {
        this.retailBsproductNo = retailBsproductNo;
    }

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
     * Keeps a reference to the caller's list, not a copy.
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
}
