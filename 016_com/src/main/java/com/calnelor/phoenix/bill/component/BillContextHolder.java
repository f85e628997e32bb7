/*
 * Keeps a per-thread map of string trace context in a TransmittableThreadLocal, which that library
 * can hand on to pooled threads; put replaces the map, and get returns it or null.
 */
package com.calnelor.phoenix.bill.component;

import com.alibaba.ttl.TransmittableThreadLocal;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class BillContextHolder {

    private TransmittableThreadLocal<Map<String, String>> context = new TransmittableThreadLocal<>();

    public void put(Map<String, String> map) {
        context.set(map);
    }

    public Map<String, String> get() {
        return context.get();
    }

    public void clearContext() {
        context.remove();
    }

}
