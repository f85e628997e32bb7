/*
 * Converts between approval-service state names and the pair of bill flags (upload confirm flag,
 * receive confirm flag), and builds ApprovalRequest objects from bill entities. toSalesBillState
 * reads a fixed table filled once at class load, and toState reverses it with ordered checks.
 * toApprovalRequest uses toState unless the caller passes a state to use instead.
 * getOperationTypeFromNextState turns one transition out of RECEIVE_NEGOTIATION into a bill
 * operation type.
 */
package com.calnelor.phoenix.bill.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.phoenix.approval.client.api.model.ApprovalRequest;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 账单状态<->业务状态转换 方便统一approval的state枚举
 */
public class BillStateHelper {
    private static Logger log = LoggerFactory.getLogger(BillStateHelper.class);

    private static ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Keyed by approval state name; each value is (uploadFlag, receiveFlag). It is filled only in
     * the static block below and only read afterwards.
     */
    private static Map<String, Tuple2<Integer, Integer>> stateMapping = new HashMap<>(8);

    static {
        // Approval状态 -> (上传方确认标志, 接收方确认标志)
        stateMapping.put(
                "TODO", Tuple2.of(SalesBillCatalog.CONFIRMING.value(), SalesBillCatalog.NO_EFFECT.value()));
        // INIT is also the fallback pair that toSalesBillState returns for unknown input.
        stateMapping.put(
                "INIT", Tuple2.of(SalesBillCatalog.NO_EFFECT.value(), SalesBillCatalog.NO_EFFECT.value()));
        // The two negotiation states are mirror images: the side in CHANGING is the one editing,
        // and the other side waits in OPPOSITE_CONFIRMING.
        stateMapping.put(
                "RECEIVE_NEGOTIATION", Tuple2.of(SalesBillCatalog.OPPOSITE_CONFIRMING.value(), SalesBillCatalog.CHANGING.value()));
        stateMapping.put(
                "UPLOAD_NEGOTIATION", Tuple2.of(SalesBillCatalog.CHANGING.value(), SalesBillCatalog.OPPOSITE_CONFIRMING.value()));
        stateMapping.put(
                "SUCCESS", Tuple2.of(SalesBillCatalog.WAITING_MAKE_INVOICE.value(), SalesBillCatalog.WAITING_MAKE_INVOICE.value()));
        stateMapping.put(
                "FAIL", Tuple2.of(SalesBillCatalog.ABANDONED.value(), SalesBillCatalog.ABANDONED.value()));
    }

    /**
     * Approval状态 -> Phoenix业务状态
     */
    public static Tuple2<Integer, Integer> toSalesBillState(String state) {
        // A null, empty or unknown name falls back to the INIT pair. For example, "SUCCESS" gives
        // (WAITING_MAKE_INVOICE, WAITING_MAKE_INVOICE), while "DONE" gives (NO_EFFECT, NO_EFFECT).
        // The tuple returned is the instance held in the shared map.
        Tuple2<Integer, Integer> tuple = null;
        if (StringUtils.isNoneEmpty(state)) {
            tuple = stateMapping.get(state);
        }
        return tuple == null ? stateMapping.get("INIT") : tuple;
    }

    /**
     * Phoenix业务状态 -> Approval状态
     */
    public static String toState(Integer uploadFlag, Integer receiveFlag){
        // INIT is kept whenever no branch matches, including null flags, because
        // value().equals(null) is false.
        String state = "INIT";
        // The order of the checks decides overlapping cases. CONFIRMING as the upload flag wins
        // whatever the receive flag is. OPPOSITE_CONFIRMING becomes RECEIVE_NEGOTIATION only when
        // the receive flag is CHANGING; any other receive flag falls through, for example to INIT.
        // CHANGING as the upload flag alone gives UPLOAD_NEGOTIATION.
        if (SalesBillCatalog.CONFIRMING.value().equals(uploadFlag)){
            state = "TODO";
        } else if (SalesBillCatalog.OPPOSITE_CONFIRMING.value().equals(uploadFlag) &&
                    SalesBillCatalog.CHANGING.value().equals(receiveFlag)) {
            state = "RECEIVE_NEGOTIATION";
        } else if (SalesBillCatalog.CHANGING.value().equals(uploadFlag)) {
            state = "UPLOAD_NEGOTIATION";
        } else if (SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(receiveFlag) &&
                SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(uploadFlag)) {
            state = "SUCCESS";
        } else if (SalesBillCatalog.ABANDONED.value().equals(receiveFlag) &&
                SalesBillCatalog.ABANDONED.value().equals(uploadFlag)) {
            state = "FAIL";
        }
        return state;
    }

    /**
     * 构造Approval请求
     */
    public static ApprovalRequest toApprovalRequest(OrdSalesbillEntity entity, String event,
                                                    String role, String billRole, String payload, String overwriteState) {
        ApprovalRequest approvalRequest = new ApprovalRequest();
        approvalRequest.setBillType(entity.getSalesbillType());
        approvalRequest.setBusinessType("bill");
        approvalRequest.setBusinessNo(entity.getSalesbillNo());

        // A non-empty overwriteState is sent as is; otherwise the state comes from the entity's
        // two confirm flags through toState.
        String state = StringUtils.isEmpty(overwriteState)? toState(entity.getUploadConfirmFlag(), entity.getReceiveConfirmFlag()): overwriteState;

        approvalRequest.setCurrentState(state);
        approvalRequest.setEvent(event);
        approvalRequest.setSellerId(entity.getSellerId());
        approvalRequest.setSellerGroupId(entity.getSellerGroupId());
        approvalRequest.setSellerCode(entity.getSellerNo());
        approvalRequest.setSellerTaxNum(entity.getSellerTaxNo());
        approvalRequest.setPurchaserId(entity.getPurchaserId());
        approvalRequest.setPurchaserGroupId(entity.getPurchaserGroupId());
        approvalRequest.setPurchaserCode(entity.getPurchaserNo());
        approvalRequest.setPurchaserTaxNum(entity.getPurchaserTaxNo());
        approvalRequest.setRole(role);
        // Only this overload sets a rule type; the OrdSalesbillInterfaceEntity overload below
        // leaves it unset.
        approvalRequest.setRuleType(1);
        approvalRequest.setBillRole(billRole);
        approvalRequest.setPayload(payload);

        return approvalRequest;
    }

    /**
     * 构造Approval请求
     */
    public static ApprovalRequest toApprovalRequest(OrdSalesbillInterfaceEntity entity, String event,
                                                    String role, String billRole, String payload, String overwriteState) {
        // Same mapping as the OrdSalesbillEntity overload, but no rule type is set.
        ApprovalRequest approvalRequest = new ApprovalRequest();
        approvalRequest.setBillType(entity.getSalesbillType());
        approvalRequest.setBusinessType("bill");
        approvalRequest.setBusinessNo(entity.getSalesbillNo());

        String state = StringUtils.isEmpty(overwriteState)? toState(entity.getUploadConfirmFlag(), entity.getReceiveConfirmFlag()): overwriteState;

        approvalRequest.setCurrentState(state);
        approvalRequest.setEvent(event);
        approvalRequest.setSellerId(entity.getSellerId());
        approvalRequest.setSellerGroupId(entity.getSellerGroupId());
        approvalRequest.setSellerCode(entity.getSellerNo());
        approvalRequest.setSellerTaxNum(entity.getSellerTaxNo());
        approvalRequest.setPurchaserId(entity.getPurchaserId());
        approvalRequest.setPurchaserGroupId(entity.getPurchaserGroupId());
        approvalRequest.setPurchaserCode(entity.getPurchaserNo());
        approvalRequest.setPurchaserTaxNum(entity.getPurchaserTaxNo());
        approvalRequest.setRole(role);
        approvalRequest.setBillRole(billRole);
        approvalRequest.setPayload(payload);

        return approvalRequest;
    }

    /**
     * Results are given only for transitions out of RECEIVE_NEGOTIATION. Staying there means
     * REJECT, SUCCESS means CONFIRM and FAIL means ABANDON. Any other pair, including null states,
     * returns null, which callers must handle. The literals are compared on the left, so null
     * arguments do not throw.
     */
    public static BillOperationType getOperationTypeFromNextState(String originState, String nextState){
        if("RECEIVE_NEGOTIATION".equals(originState)){
            if("RECEIVE_NEGOTIATION".equals(nextState)){
                return BillOperationType.REJECT;
            } else if("SUCCESS".equals(nextState)){
                return BillOperationType.CONFIRM;
            } else if("FAIL".equals(nextState)){
                return BillOperationType.ABANDON;
            }
        }
        return null;
    }
    
}
