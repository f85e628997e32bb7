/*
 * Result of an abandonment check, listing the IDs that passed and a check result per bill.
 */
package com.calnelor.phoenix.bill.client.model.ant;

import com.google.common.collect.Lists;
import lombok.Data;

import java.util.List;

/**
 * @description: 作废结果返回
 **/
@Data
public class AntBillAbandonVo {
    /**
     * Both lists start empty rather than null, so results can be added directly.
     */
    private List<Long> successIds = Lists.newArrayList();
    private List<AntBillAbandonCheckResult> abandonCheckResults = Lists.newArrayList();
}
