/*
 * Request for a paged goods search, combining filter fields with a page size and page number that
 * default to 10 and 1. setPageQuery turns the page fields into start and end bounds, which are
 * hidden from the API docs. Call it after the page fields are final, because start and end stay
 * null until then and do not follow later changes to pageSize or pageNo.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class GoodsSerachPageRequest {
    @ApiModelProperty(value = "商品名称")
    private String goodsName;
    @ApiModelProperty(value = "公司税号")
    private String companyTaxNo;
    private String goodsType;
    private String purchaserTenantId;
    @ApiModelProperty(value = "商品编码")
    private String goodsCode;
    @ApiModelProperty("税编转换代码")
    private String taxConvertCode;
    /**
     * These defaults hold only until a setter replaces them, and the setters accept null.
     */
    @ApiModelProperty(value = "页码大小,默认为10")
    Integer pageSize = 10;
    @ApiModelProperty(value = "页码数，默认为1")
    Integer pageNo = 1;
    private Long groupId;
    /**
     * Hidden from the docs, and only filled by setPageQuery or setStart.
     */
    @ApiModelProperty(hidden = true)
    private Integer start;
    @ApiModelProperty(hidden = true)
    private Integer end;

    /**
     * Computes start as a zero-based row offset and end as start plus pageSize. For example,
     * pageSize 10 and pageNo 3 give start 20 and end 30. A null pageSize or pageNo throws
     * NullPointerException when unboxed. pageNo 0 yields start -10 and end 0.
     */
    public void setPageQuery() {
        this.start = pageSize * (pageNo - 1);
        this.end = pageSize * pageNo;
    }

    public Integer getStart() {
        return start;
    }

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

    /**
     * A value set here is overwritten by the next call to setPageQuery.
     */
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
