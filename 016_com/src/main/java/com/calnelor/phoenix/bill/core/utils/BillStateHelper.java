/*
 * Translates between a bill's textual approval state and the pair of upload and receive confirm
 * flags stored on sales bill entities, and builds approval requests from those entities.
 * stateMapping drives the string-to-flags direction, while toState reverses it with ordered
 * checks. Both toApprovalRequest overloads call toState unless a state is passed in.
 * getOperationTypeFromNextState reads a transition out of a received negotiation as a bill
 * operation.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.phoenix.approval.client.api.model.ApprovalRequest;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillStateHelper {

    private static Logger log = LoggerFactory.getLogger(BillStateHelper.class);

    private static ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Each value is an (uploadFlag, receiveFlag) pair. It is filled once in the static block below
     * and afterwards only read, by toSalesBillState.
     */
    private static Map<String, Tuple2<Integer, Integer>> stateMapping = new HashMap<>(8);

    static {
        stateMapping.put("TODO", Tuple.of(SalesBillCatalog.CONFIRMING.value(),
            SalesBillCatalog.NO_EFFECT.value()));
        stateMapping.put("INIT", Tuple.of(SalesBillCatalog.NO_EFFECT.value(),
            SalesBillCatalog.NO_EFFECT.value()));
        // The two negotiation states mirror each other: the pair of flags is swapped, so the side
        // that negotiates is CHANGING and the other side is OPPOSITE_CONFIRMING.
        stateMapping.put("RECEIVE_NEGOTIATION", Tuple.of(SalesBillCatalog.OPPOSITE_CONFIRMING.value(),
            SalesBillCatalog.CHANGING.value()));
        stateMapping.put("UPLOAD_NEGOTIATION", Tuple.of(SalesBillCatalog.CHANGING.value(),
            SalesBillCatalog.OPPOSITE_CONFIRMING.value()));
        stateMapping.put("SUCCESS", Tuple.of(SalesBillCatalog.WAITING_MAKE_INVOICE.value(),
            SalesBillCatalog.WAITING_MAKE_INVOICE.value()));
        stateMapping.put("FAIL", Tuple.of(SalesBillCatalog.ABANDONED.value(), SalesBillCatalog.ABANDONED.value()));
    }


    /**
     * salesbill -> salesbillEntity
     */
    public static Tuple2<Integer, Integer> toSalesBillState(String state) {

        Tuple2<Integer, Integer> tuple = null;
        // Null, empty and unknown states all end on the INIT pair (NO_EFFECT, NO_EFFECT). Unknown
        // states get there because the map lookup returns null.
        if (StringUtils.isNoneEmpty(state)) {
            tuple = stateMapping.get(state);
        }
        return tuple == null ? stateMapping.get("INIT") : tuple;
    }

    /**
     * salesbillEntity -> salesbill
     */
    public static String toState(Integer uploadFlag, Integer receiveFlag) {
        String state = "INIT";
        if (SalesBillCatalog.CONFIRMING.value().equals(uploadFlag)) {
            state = "TODO";
        } else if (SalesBillCatalog.OPPOSITE_CONFIRMING.value().equals(uploadFlag)
            && SalesBillCatalog.CHANGING.value().equals(receiveFlag)) {
            state = "RECEIVE_NEGOTIATION";
        } else if (SalesBillCatalog.CHANGING.value().equals(uploadFlag)) {
            state = "UPLOAD_NEGOTIATION";
        } else if (SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(receiveFlag)
            && SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(uploadFlag)) {
            state = "SUCCESS";
        } else if (SalesBillCatalog.ABANDONED.value().equals(receiveFlag)
            && SalesBillCatalog.ABANDONED.value().equals(uploadFlag)) {
            state = "FAIL";
        }
        return state;
    }

    public static ApprovalRequest toApprovalRequest(OrdSalesbillEntity entity, String event, String role,
        String billRole, String payload, String overwriteState) {
        ApprovalRequest approvalRequest = new ApprovalRequest();
        approvalRequest.setBillType(entity.getSalesbillType());
        approvalRequest.setBusinessType("bill");
        approvalRequest.setBusinessNo(entity.getSalesbillNo());

        // A non-empty overwriteState wins. A null or empty one falls back to the state derived
        // from the entity's two confirm flags.
        String state =
            StringUtils.isEmpty(overwriteState) ? toState(entity.getUploadConfirmFlag(), entity.getReceiveConfirmFlag())
                : overwriteState;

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
        approvalRequest.setRuleType(1);
        approvalRequest.setBillRole(billRole);
        approvalRequest.setPayload(payload);
        return approvalRequest;
    }


    public static ApprovalRequest toApprovalRequest(OrdSalesbillInterfaceEntity entity, String event, String role,
        String billRole, String payload, String overwriteState) {
        ApprovalRequest approvalRequest = new ApprovalRequest();
        approvalRequest.setBillType(entity.getSalesbillType());
        approvalRequest.setBusinessType("bill");
        approvalRequest.setBusinessNo(entity.getSalesbillNo());

        // Same fallback as the other overload: use overwriteState if non-empty, otherwise derive
        // the state from the interface entity's confirm flags.
        String state =
            StringUtils.isEmpty(overwriteState) ? toState(entity.getUploadConfirmFlag(), entity.getReceiveConfirmFlag())
                : overwriteState;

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
     * Only transitions that start at RECEIVE_NEGOTIATION map to an operation. Staying there is a
     * REJECT, moving to SUCCESS is a CONFIRM and moving to FAIL is an ABANDON. Every other pair
     * returns null, so callers must handle null.
     */
    public static BillOperationType getOperationTypeFromNextState(String originState, String nextState) {

        if ("RECEIVE_NEGOTIATION".equals(originState)) {

            if ("RECEIVE_NEGOTIATION".equals(nextState)) {
                return BillOperationType.REJECT;
            } else if ("SUCCESS".equals(nextState)) {
                return BillOperationType.CONFIRM;
            } else if ("FAIL".equals(nextState)) {
                return BillOperationType.ABANDON;
            }
        }
        return null;
    }

}
