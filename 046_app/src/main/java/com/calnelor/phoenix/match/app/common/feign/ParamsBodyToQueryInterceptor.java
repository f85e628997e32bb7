package com.calnelor.phoenix.match.app.common.feign;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A GET request cannot carry a body: the body's JSON fields become query parameters (null fields
 * are left out) and the body is dropped.
 */
public class ParamsBodyToQueryInterceptor implements RequestInterceptor {

    @Override
    public void apply(final RequestTemplate template) {
        byte[] body = template.body();
        if (!"GET".equalsIgnoreCase(template.method()) || body == null || body.length == 0) {
            return;
        }
        JSONObject params = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) {
                template.query(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        template.body((byte[]) null, StandardCharsets.UTF_8);
    }
}
