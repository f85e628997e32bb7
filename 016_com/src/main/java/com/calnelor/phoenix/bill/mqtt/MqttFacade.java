/*
 * Wraps the MQTT management client so callers can publish a payload to a sub-topic or obtain a
 * temporary access token. init runs after injection and builds one shared client from the injected
 * MqttConfig; sendMessage and applyToken both use that client. Both methods prefix requests with
 * configuration values, namely the base topic and the instance id. On failure they log the
 * exception and return null instead of throwing. The two static string helpers turn topic lists
 * into the comma-joined resource string the token request expects.
 */
package com.calnelor.phoenix.bill.mqtt;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.onsmqtt20200420.Client;
import com.aliyun.onsmqtt20200420.models.ApplyTokenRequest;
import com.aliyun.onsmqtt20200420.models.ApplyTokenResponse;
import com.aliyun.onsmqtt20200420.models.SendMessageRequest;
import com.aliyun.onsmqtt20200420.models.SendMessageResponse;
import com.aliyun.teaopenapi.models.Config;
import com.google.common.base.CharMatcher;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.calnelor.phoenix.bill.mqtt.config.MqttConfig;
import com.calnelor.phoenix.bill.mqtt.enums.MqttTokenAction;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.PostConstruct;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
// 阿里SDK, MQTT (基于阿里云MQTT 物联网套件)
@RequiredArgsConstructor
public class MqttFacade {
    private static final Logger log = LoggerFactory.getLogger(MqttFacade.class);

    private final MqttConfig mqttConfig;

    /**
     * Static, so every instance shares it; each init call replaces it.
     */
    private static Client client;

    /**
     * Runs after constructor injection, so mqttConfig is set; sendMessage and applyToken depend on
     * this having run.
     */
    @PostConstruct
    private void init() throws Exception {
        // 使用AccessKey初始化账号
        Config config = new Config();
        config.accessKeyId = mqttConfig.getAccessKeyId();
        config.accessKeySecret = mqttConfig.getAccessKeySecret();
        config.endpoint = mqttConfig.getEndpoint();
        client = new Client(config);
    }

    /**
     * 消息前缀 = topic + {subTopic}
     * @param subTopic 子主题
     * @param message 待发送消息(json)
     * @return messageId
     */
    public String sendMessage(String subTopic, String message) {
        // Guarantees exactly one slash between base topic and sub-topic: "web/b/42/title" becomes
        // "/web/b/42/title" before being appended to the configured topic.
        subTopic = subTopic.startsWith("/") ? subTopic : "/" + subTopic;
        SendMessageRequest request = new SendMessageRequest()
                .setMqttTopic(mqttConfig.getTopic() + subTopic)
                .setInstanceId(mqttConfig.getInstanceId())
                .setPayload(message);
        try {
            SendMessageResponse response = client.sendMessage(request);
            log.warn("[MQTT] topic:{} response:{}", subTopic, JSONObject.toJSONString(response));
            return response.body.msgId;
        } catch (Exception e) {
            // Errors are swallowed here, so callers detect failure only by the null return.
            log.error("[MQTT]send message error", e);
        }
        return null;
    }

    /**
     * 申请临时性访问Token
     * @param tokenAction 权限类型
     * @param topics 申请权限的topic，会被排序
     * @param expireAt 过期时间
     * @return token，失败时为null
     */
    public String applyToken(MqttTokenAction tokenAction, List<String> topics, LocalDateTime expireAt) {
        // Sorts the caller's list in place, so the list must be mutable and the caller sees the
        // new order afterwards.
        Collections.sort(topics);
        ApplyTokenRequest request = new ApplyTokenRequest()
                .setResources(joinStrBy(Joiner.on(","), topics))
                .setInstanceId(mqttConfig.getInstanceId())
                .setExpireTime(expireAt.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000)
                .setActions(tokenAction.name);
        try {
            ApplyTokenResponse response = client.applyToken(request);
            return response.getBody().getToken();
        } catch (Exception e) {
            log.error("[MQTT]申请临时访问token失败 apply token error", e);
        }
        return null;
    }

    /**
     * Returns null for a null or empty list; otherwise drops null elements, trims the rest and
     * joins them, so [" a", null, "b "] with "," gives "a,b".
     */
    public static String joinStrBy(@Nonnull Joiner joiner, @Nullable List<String> sourceStrList) {
        if (sourceStrList == null || sourceStrList.size() == 0) {
            return null;
        }
        List<String> list = sourceStrList.stream()
                .filter(Objects::nonNull)
                .map(MqttFacade::trimToEmpty)
                .collect(Collectors.toList());
        return joiner.join(list);
    }

    /**
     * Null or empty input gives ""; otherwise strips Guava-defined whitespace from both ends, so "
     * a b " becomes "a b".
     */
    public static String trimToEmpty(@Nullable String sourceStr) {
        if (Strings.isNullOrEmpty(sourceStr)) {
            return "";
        }
        return CharMatcher.whitespace().trimTrailingFrom(CharMatcher.whitespace().trimLeadingFrom(sourceStr));
    }

}
