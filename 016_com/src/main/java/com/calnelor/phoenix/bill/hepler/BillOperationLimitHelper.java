/*
 * Looks up a per-tenant configuration of forbidden operations by sales bill type and builds a
 * refusal message when one applies.
 */
package com.calnelor.phoenix.bill.hepler;

import com.calnelor.phoenix.bill.configuration.BillOperationLimitProperties;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;

import io.vavr.Tuple;
import io.vavr.Tuple1;

import java.util.Arrays;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillOperationLimitHelper {


    @Autowired
    BillOperationLimitProperties billOperationLimitProperties;

    /**
     * Returns "" when the group has no configuration or the bill type is not listed, the formatted
     * message when the operation is listed, and null when the type is listed but the operation is
     * not; MERGE and SPLIT use fixed labels instead of getDesc.
     */
    public String isAllowOp(Long groupId,String salesBillType,BillOperationType billOperationType ){
        Map<String,String> limitOp = billOperationLimitProperties.getTenantId().get(String.valueOf(groupId));
        Tuple1<String> result = Tuple.of("");
        if(limitOp!=null){
            String billType = limitOp.get(BillOperationLimitProperties.salesBillType);
            // Both lists are comma-separated and compared case-insensitively without trimming; for
            // example, types "A,B" with ops "MERGE" refuse MERGE for type "b".
            boolean matchBillType = Arrays.stream(billType.split(",")).anyMatch(item->salesBillType.equalsIgnoreCase(item));
            if(matchBillType){
                String optList = limitOp.get(BillOperationLimitProperties.salesBillTypeOp);
                boolean b = Arrays.stream(optList.split(",")).anyMatch(op->billOperationType.name().equalsIgnoreCase(op));
                String desc = billOperationType== BillOperationType.MERGE? "合并" : billOperationType.getDesc();
                desc = billOperationType== BillOperationType.SPLIT? "拆分" : desc;
                String optResult = b?
                        String.format("业务单类型[%s]不允许操作[%s]",salesBillType,desc):null;

                result = result.update1(optResult);
            }
        }
        return result._1;
    }
}
