/*
 * Holds the filter values and paging settings of a goods search request, with Swagger annotations
 * documenting the visible fields. Paging defaults to page 1 with size 10. Callers set pageNo and
 * pageSize, then call setPageQuery to derive start and end. Later setter calls do not recompute
 * start and end.
 */
package com.calnelor.phoenix.esutils.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class GoodsSearchPageRequest {
    @ApiModelProperty("商品名称")
    private String goodsName;
    @ApiModelProperty("公司税号")
    private String companyTaxNo;
    private String goodsType;
    private String purchaserTenantId;

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public void setPurchaserTenantId(String purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    @ApiModelProperty("商品编码")
    private String goodsCode;
    @ApiModelProperty("税编转换代码")
    private String taxConvertCode;
    @ApiModelProperty("页码大小,默认为10")
    Integer pageSize = 10;

    @ApiModelProperty("页码数，默认为1")
    Integer pageNo = 1;

    /**
     * Derives offsets from the current page size and number: size 10 and page 3 give start 20 and
     * end 30, while page 1 gives 0 and 10. A null pageSize or pageNo throws NullPointerException
     * on unboxing, and a pageNo of 0 yields a negative start.
     */
    public void setPageQuery() {
        this.start = this.pageSize*(this.pageNo-1);
        this.end = this.pageSize*(this.pageNo);
    }

    /**
     * Hidden from the API docs because it is computed by setPageQuery or set directly, and it
     * stays null until one of these happens.
     */
    @ApiModelProperty(hidden = true)
    private Integer start;

    @ApiModelProperty(hidden = true)
    private Integer end;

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

    private Long groupId;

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

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }
}
