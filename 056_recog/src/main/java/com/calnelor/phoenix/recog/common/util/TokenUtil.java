/*
 * Fetches an access token by POSTing to the configured token URL and reading the JSON reply. It
 * returns the reply's result field when code is 0 and null otherwise.
 */
package com.calnelor.phoenix.recog.common.util;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.recog.config.AppConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * token工具类
 */
public class TokenUtil {

    private static final Logger log = LoggerFactory.getLogger(TokenUtil.class);

    private TokenUtil() {
    }

    /**
     * 获取token
     */
    public static String getToken() {
        try {
            log.info("==x==> getTokenUrl:{}", AppConfig.TOKEN_URL);
            String body = HttpUtil.createPost(AppConfig.TOKEN_URL).execute().body();
            JSONObject jsonObject = JSONObject.parseObject(body);
            // A missing or non-integer code throws here and, like network or parse errors, is
            // caught so the method returns null.
            if (0 == (int) jsonObject.get("code")) {
                String token = jsonObject.get("result").toString();
                log.info("==x==> token获取成功");
                return token;
            }
            log.info("==x==> token获取失败: " + body);
        } catch (Exception e) {
            log.error(" ==x==> token获取异常: {}", e);
        }
        return null;
    }
}
