/*
 * Reads approval state from a remote client and, when a sales bill changes state, records an
 * automatic operation in the split/merge history and pushes the bill's new status.
 * handleOrderSalesBillEntityStatedChanged maps the state pair to an operation type through
 * BillStateHelper. It turns that type into its automatic variant for the history description,
 * writes history, and only then sends the status. The class-level @Transactional makes Spring run
 * each public method in a transaction.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.calnelor.phoenix.approval.client.api.model.ApprovalRequest;
import com.calnelor.phoenix.approval.client.api.model.Response;
import com.calnelor.phoenix.bill.client.approval.ApprovalClient;
import com.calnelor.phoenix.bill.component.BillHisotryBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.service.ApprovalService;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.utils.BillStateHelper;
import com.calnelor.phoenix.bill.utils.CooperationUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 审批
 */
@Transactional
@Service
public class ApprovalServiceImpl implements ApprovalService {

    @Autowired
    private CooperationService cooperationService;

    @Autowired
    private CooperationUtils cooperationUtils;

    @Autowired
    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    private Logger logger = LoggerFactory.getLogger(ApprovalService.class);

    private static final String DESC = "审批自动操作";

    @Autowired
    private ApprovalClient approvalClient;

    /**
     * A null response, a null result and any exception from fetchState all give "NO_OP", so
     * callers cannot tell a missing state from a failed call; otherwise the result's toString() is
     * returned.
     */
    @Override
    public String getState(ApprovalRequest request) {
        try {
            Response rep = approvalClient.fetchState(request);
            if (rep == null || rep.getResult() == null) {
                return "NO_OP";
            }
            return rep.getResult().toString();
        }catch (Exception ex) {
            logger.warn("Get state error:" + ex.getMessage());
            return "NO_OP";
        }
    }

    @Override
    public void handleOrderSalesBillEntityStatedChanged(OrdSalesbillEntity entity, String originState, String nextState) {
        BillOperationType type = BillStateHelper.getOperationTypeFromNextState(originState, nextState);
        // A null type means the transition maps to no operation, and nothing is recorded or sent.
        if (type == null) {
            return;
        }

        BillOperationType shiftType = autoOperation(type);
        SplitAndMergeHistoryOperationBean historyOperationBean = new SplitAndMergeHistoryOperationBean();
        String desc = cooperationUtils.getOpertionDesc(entity.getSalesbillNo(), shiftType);
        // The history entry keeps the unmapped type while the operation bean and description use
        // shiftType: a CONFIRM change is described as AUTO_CONFIRM, stored with CONFIRM, and sent
        // with CONFIRM and DESC.
        BillHisotryBean history = cooperationUtils.getBillHisotryBean(entity.getSalesbillId(),
                type, desc, entity.getCreateUser());
        historyOperationBean.setBillItemOperation(shiftType);
        historyOperationBean.setHisotryBeans(Collections.singletonList(history));
        splitMergeHistoryComponent.billHitoryOper(historyOperationBean, userInfoHolder.get());
        cooperationService.sendSalesBillStatus(Collections.singletonList(entity), type, DESC);
    }

    /**
     * ABANDON becomes AUTO_ABANDON and CONFIRM becomes AUTO_CONFIRM; REJECT and every other type
     * come back unchanged.
     */
    private BillOperationType autoOperation(BillOperationType billOperationType) {
        if (BillOperationType.ABANDON == billOperationType) {
            return BillOperationType.AUTO_ABANDON;
        } else if (BillOperationType.CONFIRM == billOperationType) {
            return BillOperationType.AUTO_CONFIRM;
        } else if (BillOperationType.REJECT == billOperationType) {
            return BillOperationType.REJECT;
        }
        return billOperationType;
    }
}
