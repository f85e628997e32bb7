/*
 * Declares one lookup that takes a bill id and returns an AutoBillRelationResponse.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.AutoBillRelationResponse;

public interface AutoBillRelationService {

    /**
     * 自动开票-账单-发票关系查询
     *
     * @param billId
     * @return
     */
    AutoBillRelationResponse queryAutoBillRelationship(Long billId);

}
