package com.calnelor.phoenix.config.app.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import java.util.LinkedHashMap;
import java.util.Map;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * 查询发票类型返回: code and message, copied by property name from MsQueryInvoiceTypeResponse of the seller config service.
 */
public class QueryInvoiceTypeResponse extends BaseResponse {

    /**
     * Every property of the body, kept by name and written out again: nothing in this program reads one of its own.
     */
    private final Map<String, Object> properties = new LinkedHashMap<>();

    @JsonAnySetter
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getProperties() {
        return properties;
    }
}
