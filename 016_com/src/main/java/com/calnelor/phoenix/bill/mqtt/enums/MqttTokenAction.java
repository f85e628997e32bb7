/*
 * Access levels for a temporary MQTT token; name is the action string sent in the token request.
 */
package com.calnelor.phoenix.bill.mqtt.enums;

public enum MqttTokenAction {

    READ("R", "只读"),
    WRITE("W", "只写"),
    READ_WRITE("R,W", "读写")
    ;

    public final String name;

    public final String desc;

    MqttTokenAction(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }
}
