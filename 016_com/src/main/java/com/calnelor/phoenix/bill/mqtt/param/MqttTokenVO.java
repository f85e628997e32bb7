/*
 * Lombok-built holder for an issued token and its connection settings, filled by MessageManager
 * and converted to the response DTO.
 */
package com.calnelor.phoenix.bill.mqtt.param;

import com.calnelor.phoenix.bill.mqtt.enums.MqttTokenAction;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Builder @ToString @Getter
public class MqttTokenVO {

    private MqttTokenAction tokenAction;
    private String token;
    private String accessKeyId;
    private List<String> topics;
    private String clientId;
    private String instanceId;
    private String endpoint;
}
