package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

/**
 * 导出名单的请求. The risk app sets the caller's user info and passes the rest of the body on as
 * it came, so every other property is kept by name and written out again.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsExportBlackRequest {

    private MsUserInfo userInfo;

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
