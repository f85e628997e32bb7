// Stand-in for the seller invoice service's client (not served): model BatchAbandonReverseReply, written from its callers.
package com.calnelor.seller.invoice.client.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import java.util.LinkedHashMap;
import java.util.Map;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessable;

import lombok.Data;

@Data
public class BatchAbandonReverseReply implements ExtraProcessable {

    /**
     * Every property of the body, kept by name and written out again: nothing in this program reads one of its own.
     */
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
