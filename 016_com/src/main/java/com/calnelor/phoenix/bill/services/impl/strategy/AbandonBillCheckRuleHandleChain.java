/*
 * Runs one bill through the registered abandon checks in the order they were added, and stops at
 * the first check that rejects it. All checks share the caller's message builder and count map.
 */
package com.calnelor.phoenix.bill.services.impl.strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AbandonBillCheckRuleHandleChain {

    /**
     * Order matters, because a later handler never runs once an earlier one fails.
     */
    private List<AbandonBillRuleHandler> handlers = new ArrayList<>();

    public void addHandler(AbandonBillRuleHandler handler) {
        handlers.add(handler);
    }

    /**
     * 作废校验规则数组集合 责任链实现
     * @param <T>
     * @param t
     * @param sb
     * @return
     */
    public <T> boolean process(T t, StringBuilder sb, HashMap<String, Integer> checkMap){
        boolean checkFlag = false;
        for(AbandonBillRuleHandler handler: handlers ) {
           boolean result = handler.process(t, sb, checkMap);
            // Returns false at once, so only the first failing handler appends a message and bumps
            // the fail count.
            if (!result){
                return checkFlag;
            }
        }
        checkFlag = true;
        return checkFlag;
    }

}
