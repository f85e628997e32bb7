/*
 * Base envelope for MQTT payloads, serialized with JSON keys id, type and data.
 */
package com.calnelor.phoenix.bill.mqtt.param;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

public class MessageBase<T> {

    public MessageBase(String messageType, T messageBody) {
        this.messageType = messageType;
        this.messageBody = messageBody;
    }

    /**
     * Created once per instance: a random UUID in uppercase, so each message gets its own id.
     */
    @JsonProperty("id")
    private final String messageId = UUID.randomUUID().toString().toUpperCase();

    @JsonProperty("type")
    private final String messageType;

    @JsonProperty("data")
    private final T messageBody;
}
