package com.calnelor.phoenix.invoice.inventory.client.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

/**
 * 订阅发票库存的请求. It is passed on as it came: no caller reads a field of its own, so every property of the
 * body is kept by name and written out again.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddSubscrileModel {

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
