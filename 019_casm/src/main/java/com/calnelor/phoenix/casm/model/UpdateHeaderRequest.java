package com.calnelor.phoenix.casm.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessable;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

/**
 * 抬头信息修改的请求. It is passed on as it came: no caller reads a field of its own, so every property of the
 * body is kept by name and written out again, whether Jackson or fastjson reads and writes it.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateHeaderRequest implements ExtraProcessable {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    @JsonAnySetter
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    @JsonAnyGetter
    @JSONField(unwrapped = true)
    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public void processExtra(String key, Object value) {
        setProperty(key, value);
    }
}
