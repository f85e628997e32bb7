/*
 * Holds the filters and paging for a goods code page query, and turns the page number and size
 * into the start and end positions. setPageQuery must be called after the page values are final
 * and before start or end are read, since those two stay null until then.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 商品编码分页查询参数
 */
@ApiModel
public class RetailGoodsSerachPageRequest{
	/**
	 * 商品名称
	 */
	@ApiModelProperty("商品名称")
	private String goodsName;
	/**
	 * 公司税号
	 */
	@ApiModelProperty("公司税号")
	private String companyTaxNo;
	/**
	 * 商品编码
	 */
	@ApiModelProperty("商品编码")
	private String goodsCode;
	/**
	 * 税编转换代码
	 */
	@ApiModelProperty("税编转换代码")
	private String taxConvertCode;

	/**
	 * 页码大小,默认为10
	 */
	@ApiModelProperty("页码大小,默认为10")
    Integer pageSize = 10;
	/**
	 * 页码数，默认为1
	 */
	@ApiModelProperty("页码数，默认为1")
	Integer pageNo = 1;

	/**
	 * Carries no API annotation, unlike the filters above, so it has no documented description.
	 */
	private Long groupId;
	@ApiModelProperty(hidden = true)
    private Integer start;
	@ApiModelProperty(hidden = true)
	private Integer end;

    /**
     * Turns page values into positions; the defaults, size 10 and page 1, give start 0 and end 10,
     * while page 3 gives start 20 and end 30. A null pageSize or pageNo fails here with a
     * NullPointerException on unboxing.
     */
    public void setPageQuery() {
        this.start = pageSize * (pageNo - 1);
        this.end = pageSize*pageNo;
    }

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

	/**
	 * Changing the size does not update start or end; call setPageQuery again afterwards.
	 */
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
