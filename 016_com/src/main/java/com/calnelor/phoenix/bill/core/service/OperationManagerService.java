/*
 * Declares one listing call that takes a FiltersConditionRequest and returns a
 * BillOperationResponse rather than the generic Response.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.model.BillOperationResponse;

public interface OperationManagerService {


    /**
     *  运营管理列表
     *  仅规则管理员可操作
     * @param filters
     * @return
     */
    BillOperationResponse getOperationBillList(FiltersConditionRequest filters);
}
