/*
 * Base for abandon checks. Both process overloads pass by default, so a subclass overrides only
 * the one it needs. SUCESS_COUNT and FAIL_COUNT are keys into the caller's count map.
 */
package com.calnelor.phoenix.bill.services.impl.strategy;

import com.google.common.collect.Lists;

import io.vavr.Tuple3;

import java.util.HashMap;
import java.util.List;

import lombok.Data;

@Data
public abstract class AbandonBillRuleHandler {

    public static final String SUCESS_COUNT = "sucess";
    public static final String FAIL_COUNT = "fail";
    /**
     * Read by subclasses through the Lombok getter, as the pre-invoice check does.
     */
    private boolean operType = false;

    public  <T> boolean process(T t, StringBuilder sb, HashMap<String, Integer> map){
        return true;
    }

    public <T> Tuple3<Boolean,List<Long>,StringBuffer> process(List<T> list, StringBuilder sb, HashMap<String, Integer> map) {
        // The default batch result is: passed, no blocked ids and an empty message.
        return new Tuple3(true, Lists.newArrayList(), "");
    }

}
