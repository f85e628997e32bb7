/*
 * Applies the basic state checks before an abandon, in this order. The bill must be in normal
 * status, must not be pending audit or pending cancel, must have zero amount already invoiced with
 * tax, and must not be in an SAP lock request. The first failure adds one to the fail count,
 * appends its message and returns false.
 */
package com.calnelor.phoenix.bill.services.impl.strategy;

import com.calnelor.phoenix.bill.core.enums.BillAuditStatusEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;

import java.math.BigDecimal;
import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class CommonRuleHandler extends AbandonBillRuleHandler {

    @Override
    public  <T> boolean process(T t, StringBuilder sb, HashMap<String, Integer> checkMap){
        OrdSalesbillEntity bill = (OrdSalesbillEntity)t;
        String businessBillType = bill.getBusinessBillType();
        Integer status = bill.getStatus();
        //非正常状态的不可以作废
        if (!SalesBillStatus.NORMAL.value().equals(status)) {
            checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
            sb.append("业务单号'"+bill.getSalesbillNo()+ "'非正常状态，不可作废;");
            return false;
        }
        //审批中/取消审批中不可作废
        else if(BillAuditStatusEnum.PENDING_AUDIT.value().equals(bill.getAuditStatus())||BillAuditStatusEnum.PENDING_CANCEL.value().equals(bill.getAuditStatus())){
            checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
            sb.append("业务单在审批申请或取消审批中! 无法作废！");
            return false;
        } else {
            //增加校验：已开金额不等于0的情况下，不允许作废
            log.info("单据号:{},已开金额:{},{}",bill.getSalesbillNo(),bill.getAlreadyMakeAmountWithTax(),bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO)==1);
            // compareTo ignores scale, so 0.00 counts as zero. Any nonzero amount rejects, whether
            // positive or negative.
            if(!(bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO)==0)) {
                checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
                sb.append("业务单号'"+bill.getSalesbillNo()+ "'业务单存在已开金额，不可作废;");
                return false;
            }else{
                // Reached only when the invoiced amount is zero. An SAP lock request still in
                // progress blocks a repeat abandon.
                if(BillAuditStatusEnum.SAP_LOCK_REQUEST.value().equals(bill.getAuditStatus())){
                    //sap锁单,不可重复作废
                    checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
                    sb.append("业务单号"+bill.getSalesbillNo()+"SAP锁单处理中!");
                    return false;
                }
            }
        }
        return true;
    }

}
