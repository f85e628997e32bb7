/*
 * Spring calls the two non-static setters once, when it creates this bean, and each copies its
 * property into a static field, so the static sendMsgMarkDownWarn can be called without holding
 * the bean. Until then, or when the webhook property is blank, webhook has no text and a warning
 * is only logged. Every warning goes to the log before any send is tried.
 */
package com.calnelor.phoenix.esutils.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

import java.util.HashMap;
import java.util.Map;

/**
 * ES 查询告警: 以 markdown 消息发到钉钉机器人 webhook (es7.dingding.webhook)；未配置时只记日志。
 * esCheck (es7.check) 为 "true" 时 EsPageQueryUtils 才检查查询条件。
 */
@Component
public class EsDingDingUtils {
    private static final Logger log = LoggerFactory.getLogger(EsDingDingUtils.class);

    /**
     * Kept as the raw property text, not a boolean, so readers compare it against "true"; it
     * defaults to "false".
     */
    public static String esCheck;

    private static String webhook;

    private static final RestTemplate restTemplate = new RestTemplate();

    @Value("${es7.check:false}")
    public void setEsCheck(String esCheck) {
        EsDingDingUtils.esCheck = esCheck;
    }

    @Value("${es7.dingding.webhook:}")
    public void setWebhook(String webhook) {
        EsDingDingUtils.webhook = webhook;
    }

    /**
     * Sends title, key and content as one markdown message; a failed send is logged, never thrown.
     */
    public static void sendMsgMarkDownWarn(String title, String key, String content) {
        // The same text goes both to the log and into the message body, so the log still holds it
        // when no webhook is set or the post fails.
        String text = "### " + title + "\n\n" + key + "\n\n" + content;
        log.warn("es warn: {}", text);
        if (!StringUtils.hasText(webhook)) {
            return;
        }
        Map<String, Object> markdown = new HashMap<>();
        markdown.put("title", title);
        markdown.put("text", text);
        Map<String, Object> body = new HashMap<>();
        // The message follows the robot webhook's JSON form: a msgtype of markdown plus a markdown
        // object that holds the title and the text.
        body.put("msgtype", "markdown");
        body.put("markdown", markdown);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            // The reply body is read as a String and thrown away.
            restTemplate.postForObject(webhook, new HttpEntity<>(body, headers), String.class);
        } catch (Exception e) {
            log.error("sendMsgMarkDownWarn failed", e);
        }
    }
}
