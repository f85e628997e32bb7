// Stand-in for the maker's data-distribute client library (not served): an event handed to the distribute service, written from its callers.
package com.calnelor.distribute.client.model;

import java.util.Map;

import lombok.Data;

@Data
public class CallbackEventMessage {

    private String eventType;

    private Response response;

    private Map<String, String> eventProperties;
}
