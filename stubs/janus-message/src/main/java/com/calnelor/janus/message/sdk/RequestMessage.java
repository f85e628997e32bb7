// Stand-in for the maker's janus message-bus SDK (not served): a message to publish, written from its callers.
package com.calnelor.janus.message.sdk;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class RequestMessage {

    private String businessNo;

    private String content;

    private Map<String, String> properties = new HashMap<>();

    /**
     * Adds the entries to this message's properties; an existing key is replaced.
     */
    public void addProperties(Map<String, String> properties) {
        this.properties.putAll(properties);
    }
}
