/*
 * Row object that pairs the next and previous event IDs inherited from BizorderMappingSequenceKey
 * with a tenant ID and a partition number. Every field is a nullable boxed value.
 */
package com.calnelor.phoenix.bill.repository.model;

public class BizorderMappingSequenceEntity extends BizorderMappingSequenceKey {
    private Long tenantId;

    private Short partitionId;

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Short getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(Short partitionId) {
        this.partitionId = partitionId;
    }
}
