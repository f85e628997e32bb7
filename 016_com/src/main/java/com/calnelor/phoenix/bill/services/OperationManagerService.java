/*
 * Declares a single read that returns bill operation records selected by a generic maintenance
 * filter request.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.model.BillOperationResponse;

public interface OperationManagerService {

    /**
     * 查看操作数据
     *
     * @param filtersConditionRequest
     * @return
     */
    BillOperationResponse getOperationBillList(FiltersConditionRequest filtersConditionRequest);
}
