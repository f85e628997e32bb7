// Stand-in for the maker's janus message-bus SDK (not served): a message pulled from the bus, written from its callers.
package com.calnelor.janus.message.sdk;

import java.util.Map;

import lombok.Data;

@Data
public class ResponseMessage {

    private String id;

    private String pubCode;

    /**
     * Handle to pass back in an AckRequest once the message is handled.
     */
    private String receiptHandle;

    private String content;

    private Map<String, String> properties;
}
