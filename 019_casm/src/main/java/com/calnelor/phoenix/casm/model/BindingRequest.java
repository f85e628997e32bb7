/*
 * Holds a bind or unbind request for a tenant's tax numbers and partner type, with hand-written
 * accessors and constructors.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;

public class BindingRequest {
    private Long tenantId;

    private List<String> taxNumbers;

    private Integer partnerType;

    /**
     * 操作类型： true - 绑定，false - 解绑
     */
    private Boolean binding;

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public List<String> getTaxNumbers() {
        return taxNumbers;
    }

    public void setTaxNumbers(List<String> taxNumbers) {
        this.taxNumbers = taxNumbers;
    }

    /**
     * Returns the boxed flag, so it is null when never set, and unboxing it then throws
     * NullPointerException.
     */
    public Boolean getBinding() {
        return binding;
    }

    public void setBinding(Boolean binding) {
        this.binding = binding;
    }

    public Integer getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(Integer partnerType) {
        this.partnerType = partnerType;
    }

    public BindingRequest() {
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show here.
     */
    public BindingRequest(Long tenantId, List<String> taxNumbers, Integer partnerType, Boolean binding) {
        this.tenantId = tenantId;
        this.taxNumbers = taxNumbers;
        this.partnerType = partnerType;
        this.binding = binding;
    }
}
