/*
 * Extends the shared batch query parameters with one Boolean flag, isIgnoreOrgId, which starts as
 * true unless set otherwise.
 */
package com.calnelor.phoenix.redletter.models;

import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality counts inherited query fields too, and the all-args constructor takes only
 * isIgnoreOrgId.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class BuyerBatchQueryDto extends BatchQueryDTO {

    /**
     * 是否屏蔽组织id
     */
    private Boolean isIgnoreOrgId = true;

}
