// Stand-in for Aliyun's onsmqtt20200420 SDK (not served): SendMessageRequest model, written from its callers.
package com.aliyun.onsmqtt20200420.models;

import com.aliyun.tea.NameInMap;
import com.aliyun.tea.TeaModel;

/**
 * Lacks the SDK model's static build(Map) factory.
 */
public class SendMessageRequest extends TeaModel {

    @NameInMap("InstanceId")
    public String instanceId;

    @NameInMap("MqttTopic")
    public String mqttTopic;

    @NameInMap("Payload")
    public String payload;

    public SendMessageRequest setInstanceId(String instanceId) {
        this.instanceId = instanceId;
        return this;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public SendMessageRequest setMqttTopic(String mqttTopic) {
        this.mqttTopic = mqttTopic;
        return this;
    }

    public String getMqttTopic() {
        return this.mqttTopic;
    }

    public SendMessageRequest setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    public String getPayload() {
        return this.payload;
    }
}
