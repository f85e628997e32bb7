/*
 * Posts JSON to remote rest endpoints through the RestTemplate bean from RestTemplateConfig and
 * returns the reply as a fastjson JSONObject. Null is the only sign of failure.
 */
package com.calnelor.phoenix.contract.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 调用中台 rest 接口
 */
@Component
public class RestUtil {

    private static final Logger log = LoggerFactory.getLogger(RestUtil.class);

    @Autowired
    private RestTemplate restTemplate;

    /**
     * Posts the data as JSON and returns the JSON answer; null when the call or the parsing fails.
     */
    public JSONObject accessRemote(String url, JSONObject postData) {
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The reply is read as a String first so that the raw text can be logged before it is
            // parsed.
            String body = restTemplate.postForObject(url, new HttpEntity<>(postData.toJSONString(), headers), String.class);
            log.info("rest调用:{},返回:{}", url, body);
            return JSON.parseObject(body);
        } catch (Exception e) {
            log.error("rest调用失败:{}", url, e);
            return null;
        }
    }
}
