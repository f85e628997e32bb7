/*
 * Exposes a single tracing flag read from phoneix.trace.enable, spelled exactly as in the key.
 */
package com.calnelor.phoenix.bill.configuration;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Data
@Component
public class TraceDataProperties {

    /**
     * Injection overrides the false initializer. An absent property therefore yields true, the
     * placeholder default.
     */
    @Value("${phoneix.trace.enable:true}")
    private boolean traceEnable = false;

    public boolean isTraceEnable() {
        return traceEnable;
    }

    public void setTraceEnable(final boolean traceEnable) {
        this.traceEnable = traceEnable;
    }
}
