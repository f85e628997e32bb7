package com.calnelor.phoenix.bill.core.utils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plain HTTP calls to the user center outside the Feign clients. A call that fails, or is answered
 * with a status of 400 or more, gives null.
 */
public class HttpClientUtil {

    private static final Logger logger = LoggerFactory.getLogger(HttpClientUtil.class);

    /**
     * POSTs the JSON body and answers the response body.
     */
    public static String doPost(String url, String json) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        return execute(post);
    }

    /**
     * PUTs to the url with the access token as the "x-access-token" header, and answers the body.
     */
    public static String doPut(String url, String token) {
        HttpPut put = new HttpPut(url);
        put.setHeader("x-access-token", token);
        return execute(put);
    }

    private static String execute(HttpRequestBase request) {
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request)) {
            HttpEntity entity = response.getEntity();
            String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
            if (response.getStatusLine().getStatusCode() >= 400) {
                logger.warn("{} {} answered {}: {}", request.getMethod(), request.getURI(), response.getStatusLine(), body);
                return null;
            }
            return body;
        } catch (IOException e) {
            logger.warn("{} {} failed", request.getMethod(), request.getURI(), e);
            return null;
        }
    }
}
