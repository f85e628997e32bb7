/*
 * Store-specific message carrying the organization and operation used to build the topic.
 */
package com.calnelor.phoenix.bill.mqtt.param;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.calnelor.phoenix.bill.mqtt.enums.StoreOperation;

public class StoreMessage<T> extends MessageBase<T> {

    /**
     * Ignored in JSON so that only the id, type and data keys from the base class reach the
     * payload.
     */
    @JsonIgnore
    public final StoreOperation operation;

    @JsonIgnore
    public final Long orgId;

    private StoreMessage(Long orgId, StoreOperation operation, T messageBody) {
        super(operation.name, messageBody);
        this.orgId = orgId;
        this.operation = operation;
    }

    /**
     * Static factory for the private constructor; the operation's name becomes the message type,
     * so TITLE gives type "title".
     */
    public static <T> StoreMessage create(long orgId, StoreOperation operation, T messageBody) {
        return new StoreMessage<>(orgId, operation, messageBody);
    }
}
