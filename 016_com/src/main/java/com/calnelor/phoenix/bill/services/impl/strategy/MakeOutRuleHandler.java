/*
 * Checks bills whose makeout status is 2, and lets other statuses pass. Such a bill is rejected if
 * any amount has been invoiced, with or without tax. It is also rejected if its frozen amount is
 * positive but the frozen, discount and invoiced amounts together fall short of the bill's full
 * amount. Every rejection adds one to the fail count and appends a message.
 */
package com.calnelor.phoenix.bill.services.impl.strategy;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;

import java.math.BigDecimal;
import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class MakeOutRuleHandler extends AbandonBillRuleHandler {

    @Override
    public <T> boolean process(T t, StringBuilder sb, HashMap<String, Integer> checkMap){

        OrdSalesbillEntity bill = (OrdSalesbillEntity)t;
        Integer makeoutStatus = bill.getMakeoutStatus();
        //单据已经完成开票
        if(2 == makeoutStatus){
            //相当于单据已经开票完成，不能抛错
            if(bill.getAlreadyMakeAmountWithTax().compareTo(BigDecimal.ZERO)>0 || bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO)>0){
                checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
                sb.append("业务单号'"+bill.getSalesbillNo()+ "'完全开具的业务单，已开金额为0方可作废;");
                return false;
            }
            log.info("冻结不含税金额:{},价内{},价外{}，总这折扣{}，已开{}",bill.getAbandonFreezeAmountWithoutTax(),bill.getInnerDiscountWithoutTax(),bill.getOutterDiscountWithoutTax(),bill.getDiscountWithoutTaxTotal(),bill.getAlreadyMakeAmountWithoutTax());
            // Sums frozen, inner, outer, total discount and invoiced amounts, to compare against
            // the bill's full amount.
            BigDecimal abandonAddDiscountWithoutTax = bill.getAbandonFreezeAmountWithoutTax().add(bill.getInnerDiscountWithoutTax()).add(bill.getOutterDiscountWithoutTax()).add(bill.getDiscountWithoutTaxTotal()).add(bill.getAlreadyMakeAmountWithoutTax());
            BigDecimal abandonAddDiscountWithTax = bill.getAbandonFreezeAmountWithTax().add(bill.getInnerDiscountWithTax()).add(bill.getOutterDiscountWithTax()).add(bill.getDiscountWithTaxTotal()).add(bill.getAlreadyMakeAmountWithTax());

            log.info("冻结含税金额:{},价内{},价外{}，总这折扣{}，已开{}",bill.getAbandonFreezeAmountWithTax(),bill.getInnerDiscountWithTax(),bill.getOutterDiscountWithTax(),bill.getDiscountWithTaxTotal(),bill.getAlreadyMakeAmountWithTax());

            // Example: frozen 80, discounts 10, invoiced 0, amount 100. The sum is 90, which is
            // below 100 with frozen above zero, so the check rejects. With frozen at 0 this check
            // is skipped. abs compares magnitudes, so negative bills work the same way.
            if(bill.getAbandonFreezeAmountWithoutTax().compareTo(BigDecimal.ZERO)>0&&abandonAddDiscountWithoutTax.abs().compareTo(bill.getAmountWithoutTax().abs())<0){
                checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
                sb.append("业务单号'"+bill.getSalesbillNo()+ "'，业务单存在待开或已开发票，不可作废;");
                return false;
            }
            // The same rule on the with-tax figures. Either side falling short rejects.
            if(bill.getAbandonFreezeAmountWithTax().compareTo(BigDecimal.ZERO)>0&&abandonAddDiscountWithTax.abs().compareTo(bill.getAmountWithTax().abs())<0){
                checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
                sb.append("业务单号'"+bill.getSalesbillNo()+ "'，业务单存在待开或已开发票，不可作废;");
                return false;
            }
        }
        return true;
    }

}
