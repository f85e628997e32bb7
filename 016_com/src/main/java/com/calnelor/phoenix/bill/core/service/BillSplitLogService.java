/*
 * Declares one call that takes a BillSplitLogRequest and returns its result wrapped in the
 * framework Response.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillSplitLogRequest;
import com.calnelor.xplatframework.model.Response;

public interface BillSplitLogService {

    /**
     * 人工拆分接口（写日志表用）
     * @param request
     * @return
     */
    Response getOperationBillList(BillSplitLogRequest request);
}
