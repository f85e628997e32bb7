/*
 * Carries a company's id, tax number, organization id and code, and name as a mutable bean exposed
 * through ICompany; Jackson writes both long ids as JSON strings.
 */
package com.calnelor.tenantsecurity.domain;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;

public class Company implements ICompany {
	
    @ApiModelProperty(value = "公司id")
    protected long companyId;
    @ApiModelProperty(value = "税号")
    protected String taxNum;
    @ApiModelProperty(value = "组织id")
    protected long orgId;
    @ApiModelProperty(value = "组织代码")
    protected String orgCode;
    @ApiModelProperty(value = "公司名称")
    protected String companyName;
    
    /**
     * Emitted as a string such as "9007199254740993", so clients that parse JSON numbers as
     * doubles keep every digit past 2^53; an unset id yields "0".
     */
    @Override
	@JsonSerialize(using = ToStringSerializer.class)
    public long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}
    
    @Override
	public String getTaxNum() {
		return taxNum;
	}
	public void setTaxNum(String taxNum) {
		this.taxNum = taxNum;
	}
    
    /**
     * Same string form as the company id, for the same reason.
     */
    @Override
	@JsonSerialize(using = ToStringSerializer.class)
	public long getOrgId() {
		return orgId;
	}
	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}
	
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	
	@Override
	public String getOrgCode(){
		return this.orgCode;
	}

	@Override
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
