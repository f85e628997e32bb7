/*
 * Rejects abandoning a bill that shares a nonzero batch number with other bills, unless every bill
 * in that batch is also being abandoned. It reads the bill's distinct nonzero batch numbers from
 * its item rows, then every bill id with items in those batches. It then checks those ids against
 * the list stored earlier on this thread by setTotalIds.
 */
package com.calnelor.phoenix.bill.services.impl.strategy;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
public class ComboMakeInvoiceRuleHandler extends AbandonBillRuleHandler {

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    /**
     * Kept per thread because the Spring bean is a singleton shared by concurrent requests, and
     * each request needs its own id list.
     */
    private final ThreadLocal<List<Long>> salebillIds = new ThreadLocal<>();


    /**
     * Must be called with the ids being abandoned before process runs on the same thread, since
     * process reads this list.
     */
    public void setTotalIds(List<Long> ids){
        this.salebillIds.set(ids);
    }

    @Override
    public <T> boolean process(T t, StringBuilder sb, HashMap<String, Integer> checkMap){

        OrdSalesbillEntity bill = (OrdSalesbillEntity)t;
        List<Long> distinctBatchNoList = bizOrderItemDataService.selectFieldsByCondition(
                cra -> cra.andSalesbillIdEqualTo(bill.getSalesbillId())
                        .andBatchNoNotEqualTo(0L)
                , Lists.newArrayList("batch_no")
                , (Long) null)
                .stream()
                .map(OrdSalesbillItemEntity::getBatchNo)
                .distinct().collect(Collectors.toList());

        // A bill with no batched items skips the second query and passes.
        List<Long> distinctSalesbillIds = CollectionUtils.isEmpty(distinctBatchNoList)? Lists.newArrayList():
                bizOrderItemDataService
                        .selectFieldsByCondition(cra ->
                                        cra.andBatchNoIn(distinctBatchNoList)
                                 , Lists.newArrayList("salesbill_id")
                                 , (Long) null)
                        .stream()
                        .map(OrdSalesbillItemEntity::getSalesbillId)
                        .distinct().collect(Collectors.toList());

        if(!CollectionUtils.isEmpty(distinctSalesbillIds)){
            // A single id can only be the bill itself, since its own items carry those batch
            // numbers, so there is nothing to check.
            if(distinctSalesbillIds.size() > 1){
                int allIncount = 0;
                for (Long salesbillId:distinctSalesbillIds
                     ) {
                    if(salebillIds.get().contains(salesbillId)){
                        allIncount++;
                    }
                }
                // Example: batch 7 covers bills 10, 11 and 12, and the abandon ids are {10, 11}.
                // allIncount is 2, which is not 3, so the check rejects.
                if(allIncount != distinctSalesbillIds.size()){
                    // The caller must seed FAIL_COUNT in the map first, since unboxing a missing
                    // value throws.
                    checkMap.put(AbandonBillRuleHandler.FAIL_COUNT,checkMap.get(AbandonBillRuleHandler.FAIL_COUNT) + 1);
                    sb.append("业务单号'"+bill.getSalesbillNo()+ "组合业务单,组合单子需要一起作废");
                    return false;
                }
            }
        }

        return true;
    }

}
