package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.approval.client.api.model.ApprovalRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;

/**
 * Approval hooks for sales bills. handleOrderSalesBillEntityStatedChanged receives both the old
 * and the new status, so it can react to the transition itself and not only to the final state.
 */
public interface ApprovalService {

    /**
     * 根据审批参数查询审批状态
     * @param approvalRequest
     * @return
     */
    String getState (ApprovalRequest approvalRequest)  ;


    /**
     * 当销售单状态发生变化时，自动生成审批
     * @param billDB 要更新的销售单
     * @param oldStatus 销售单原来的状态
     * @param newStatus 销售单要变成的新状态
     */
    void handleOrderSalesBillEntityStatedChanged(OrdSalesbillEntity billDB,String oldStatus, String newStatus);
}
