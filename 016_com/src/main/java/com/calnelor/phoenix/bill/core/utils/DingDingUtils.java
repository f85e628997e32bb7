/*
 * Builds a DingTalk robot markdown payload from a title, business number and content, and posts it
 * as JSON through one RestTemplate held by the component. The two warning-time thresholds are
 * public fields filled from configuration with defaults.
 */
package com.calnelor.phoenix.bill.core.utils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * Sends warnings as markdown messages to a DingTalk group robot (dingding.webhook). Without a
 * webhook the warning is only logged. A failed send is logged and never thrown.
 */
@Component
public class DingDingUtils {

    private static final Logger logger = LoggerFactory.getLogger(DingDingUtils.class);

    @Value("${dingding.webhook:}")
    private String webhook;

    /**
     * Calls slower than this many milliseconds are reported.
     */
    @Value("${dingding.warningTime:3000}")
    public long warningTime;

    @Value("${dingding.coopInterfaceWarningTime:10000}")
    public long coopInterfaceWarningTime;

    private final RestTemplate restTemplate = new RestTemplate();

    public void sendMsgMarkDownWarn(String title, String businessNo, String content) {
        // Logging comes first, so the warning is kept even when no webhook is set or the post
        // fails.
        logger.warn("[warn] {} | {} | {}", title, businessNo, content);
        if (webhook == null || webhook.isEmpty()) {
            return;
        }
        Map<String, Object> markdown = new HashMap<>();
        markdown.put("title", title);
        // The title becomes a level-three heading, the business number a quoted line, and the
        // content follows, each separated by a blank line.
        markdown.put("text", "### " + title + "\n\n> " + businessNo + "\n\n" + content);
        Map<String, Object> body = new HashMap<>();
        body.put("msgtype", "markdown");
        body.put("markdown", markdown);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            restTemplate.postForEntity(webhook, new HttpEntity<>(body, headers), String.class);
        } catch (Exception e) {
            // Only the message is logged, not the stack trace. The exception is swallowed so that
            // a failed alert never breaks the caller.
            logger.error("dingding send failed: {}", e.getMessage());
        }
    }
}
