package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * Confirm and reject have the same shape: a query condition selects the bills, and the operator is
 * passed as a plain name rather than a UserInfo.
 */
@SuppressWarnings("ALL")
public interface BillConfirmService {
    /**
     * 确认
     * 根据查询条件预览一批账单（与查询接口共用逻辑）
     * @param billRequest 包括查询条件
     * @param operatorName 操作人
     * @return
     */
    Response confirmBillByCondition(BillRequest billRequest, String operatorName);

    /**
     * 拒票
     * 根据查询条件预览一批账单（与查询接口共用逻辑）
     * @param billRequest 包括查询条件
     * @param operatorName 操作人
     * @return
     */
    Response rejectBillByCondition(BillRequest billRequest, String operatorName);
}
