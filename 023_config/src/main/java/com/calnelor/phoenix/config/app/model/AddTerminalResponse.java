package com.calnelor.phoenix.config.app.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import java.util.LinkedHashMap;
import java.util.Map;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * 终端新增返回: code and message, copied by property name from MsAddTerminalResponse of the seller config service.
 */
public class AddTerminalResponse extends BaseResponse {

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
