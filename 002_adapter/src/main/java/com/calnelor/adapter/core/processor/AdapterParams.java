package com.calnelor.adapter.core.processor;

import java.util.Map;

/**
 * What an adapter receives in place of the intercepted call: its arguments keyed by parameter
 * name, and the tenant (the user's group id as text).
 */
public class AdapterParams {

    private Map<String, Object> params;

    private String tenantId;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
