/*
 * Store message kinds; name becomes both the last topic segment and the message type.
 */
package com.calnelor.phoenix.bill.mqtt.enums;

public enum StoreOperation {

    TITLE("title", "抬头");

    public final String name;

    public final String meaning;

    StoreOperation(String name, String meaning) {
        this.name = name;
        this.meaning = meaning;
    }
}
