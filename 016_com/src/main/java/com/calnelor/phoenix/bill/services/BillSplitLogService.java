package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillSplitLogRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * 勾验日志
 */
public interface BillSplitLogService {

    /**
     * 根据账单号查询该单的勾验日志
     * @param request
     * @return
     */
    Response getOperationBillList(BillSplitLogRequest request);
}
