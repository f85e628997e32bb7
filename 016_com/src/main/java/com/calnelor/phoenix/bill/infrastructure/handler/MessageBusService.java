/*
 * Publishes a message to the message bus under the configured business code. The business number
 * and any caller keys go in as properties, and the given content is the body. sendMessage builds
 * the request and calls the injected client. It treats a null or unsuccessful response, or any
 * thrown error, as a failure. Failures go to failHandler, which logs a record of the message and
 * error rather than rethrowing, so the caller gets no failure signal.
 */
package com.calnelor.phoenix.bill.infrastructure.handler;

import com.alibaba.fastjson.JSON;
import com.calnelor.janus.message.sdk.MBClient;
import com.calnelor.janus.message.sdk.RequestMessage;
import com.calnelor.janus.message.sdk.core.AbsMbResponse;
import com.calnelor.janus.message.sdk.request.PubRequest;
import com.calnelor.janus.message.sdk.response.PubResponse;

import io.geewit.web.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class MessageBusService {
    private static final Logger log = LoggerFactory.getLogger(MessageBusService.class);

    @Autowired
    private MBClient mbClient;

    /**
     * Business code passed to every PubRequest; it falls back to receipt when the property is
     * unset.
     */
    @Value("${receipt.server.biz.code:receipt}")
    private String bizCode;

    private static final String BUSINESS_NO = "businessNo";

    public void sendMessage(String businessNo, Map<String, String> keys, String content) {
        log.info("MessageBusService sendMessage start");
        Boolean flag = true;
        String msg = null;
        try {
            RequestMessage requestMessage = new RequestMessage();
            Map<String, String> properties = new HashMap<>();
            properties.put(BUSINESS_NO, businessNo);
            // Caller keys are added after the business number, so a key named businessNo in keys
            // replaces the businessNo argument.
            if (!CollectionUtils.isEmpty(keys)) {
                properties.putAll(keys);
            }
            requestMessage.addProperties(properties);
            requestMessage.setContent(content);
            PubRequest pubRequest = new PubRequest(bizCode, requestMessage);
            log.info("MessageBusService sendMessage businessNo:{}, request:{}", businessNo, JSON.toJSONString(pubRequest));
            PubResponse response = mbClient.pub(pubRequest);
            log.info("MessageBusService sendMessage businessNo:{}, response:{}", businessNo, JSON.toJSONString(response));
            // A missing response counts as a failure with a null error message; otherwise the
            // error text comes from the response.
            if (response == null || !response.getSuccess()) {
                flag = false;
                msg = Optional.ofNullable(response).map(AbsMbResponse::getError).orElse(null);
            }
        } catch (Throwable e) {
            // Catching Throwable keeps send errors, including client exceptions, from reaching the
            // caller; the exception message becomes the recorded error.
            log.error("MessageBusService sendMessage fail businessNo:{}, e:{}", businessNo, e);
            flag = false;
            msg = e.getMessage();
        }
        // 失败处理
        if (!flag) {
            failHandler(businessNo, keys, content, msg);
        }
    }

    private void failHandler(String businessNo, Map<String, String> keys, String content, String errorMsg) {
        try {
            // Null or empty keys are stored as null rather than serialized to JSON, while
            // non-empty keys become one JSON string.
            ReceiptSendMbInfoEntity sendMbInfoEntity = ReceiptSendMbInfoEntity.builder().businessNo(businessNo).keyInfo(CollectionUtils.isEmpty(keys) ? null : JSON.toJSONString(keys)).content(content).errorMsg(errorMsg).build();
            log.error("failHandler send msg err {}", JsonUtils.toJson(sendMbInfoEntity));
        } catch (Exception e) {
            log.error("MessageBusService failHandler receiptSendMbInfoDto insert fail: ", e);
        }
    }
}
