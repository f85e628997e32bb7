/*
 * Batch query parameters with an orgId-ignore flag that defaults to true.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * equals and hashCode also compare the inherited BatchQueryDTO fields.
 */
@EqualsAndHashCode(callSuper = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BuyerBatchQueryDto extends BatchQueryDTO {
    /**
     * 是否需要忽略orgId
     */
    private Boolean isIgnoreOrgId = true;
}
