/*
 * Carries a user group's id, its tenant id and its name as a mutable bean exposed through IGroup,
 * with Jackson writing both ids as JSON strings.
 */
package com.calnelor.tenantsecurity.domain;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;

public class Group implements IGroup {
	
    @ApiModelProperty(value = "用户组id")
    protected long id;
    @ApiModelProperty(value = "租户id")
    protected long tenantId;
    @ApiModelProperty(value = "用户组名称")
    protected String name;
    
    /**
     * The string form keeps ids beyond 2^53 exact in JSON clients; an unset id yields "0".
     */
    @Override
    @JsonSerialize(using = ToStringSerializer.class)
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
    
    @Override
    @JsonSerialize(using = ToStringSerializer.class)
	public long getTenantId() {
		return tenantId;
	}
	public void setTenantId(long tenantId) {
		this.tenantId = tenantId;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
