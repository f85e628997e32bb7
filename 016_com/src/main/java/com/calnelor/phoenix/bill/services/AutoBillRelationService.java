package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.AutoBillRelationResponse;

/**
 * Looks up the relationship of an auto bill by its ID.
 */
public interface AutoBillRelationService {

    /**
     * 根据 自动表ID 查询关系
     * @param id
     * @return
     */
    AutoBillRelationResponse queryAutoBillRelationship(Long id);
}
