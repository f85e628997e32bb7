/*
 * Turns an MQTT token value object into the connection fields a client needs, serialized under the
 * JSON keys named in the annotations.
 */
package com.calnelor.phoenix.bill.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.bill.mqtt.param.MqttTokenVO;

import java.util.List;

public class MqttTokenDTO {
    @JsonProperty("userName")
    private String userName;
    @JsonProperty("password")
    private String password;

    @JsonProperty("topics")
    private List<String> topics;
    @JsonProperty("clientId")
    private String clientId;
    @JsonProperty("endpoint")
    private String endpoint;

    public static MqttTokenDTO from(MqttTokenVO tokenVO) {

        MqttTokenDTO mqttTokenDTO = new MqttTokenDTO();

        // The user name joins the literal Token, the access key id and the instance id with pipes,
        // e.g. Token|K1|I1 for key K1 and instance I1; the password joins the action's name and
        // the token the same way.
        mqttTokenDTO.userName = "Token|" + tokenVO.getAccessKeyId() + "|" + tokenVO.getInstanceId();
        mqttTokenDTO.password = tokenVO.getTokenAction().name + "|" + tokenVO.getToken();

        mqttTokenDTO.clientId = tokenVO.getClientId();

        mqttTokenDTO.topics = tokenVO.getTopics();

        // The broker host is the instance id followed by a fixed domain suffix.
        mqttTokenDTO.endpoint = tokenVO.getInstanceId() + ".mqtt.aliyuncs.com";

        return mqttTokenDTO;
    }

}
