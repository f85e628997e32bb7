package com.calnelor.phoenix.bill.repository.model;

public class BizorderMappingSequenceEntity extends BizorderMappingSequenceKey {
    private Long tenantId;

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }
}