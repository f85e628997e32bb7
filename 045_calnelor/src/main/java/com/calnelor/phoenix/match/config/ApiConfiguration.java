/*
 * Builds two Feign clients over the shared OkHttpClient with default request options, both aimed
 * at the configured middle URL. LoginApi is built without interceptors. MessageMiddleClient adds
 * an AccessTokenInterceptor that receives the LoginApi client, the middle client id and secret,
 * the Redis helper, an empty string, the middle URL and the label USERCENTER.
 */
package com.calnelor.phoenix.match.config;

import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.match.client.LoginApi;
import com.calnelor.phoenix.match.client.MessageMiddleClient;
import com.calnelor.phoenix.match.common.feign.AccessTokenInterceptor;
import com.calnelor.phoenix.match.common.feign.ApiClient;

import feign.Request;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ApiConfiguration {

    private static final Logger log = LoggerFactory.getLogger(ApiConfiguration.class);

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private OkHttpClient okHttpClient;

    @Autowired
    private OpenapiSettings openapiSettings;

    @Bean
    public LoginApi accessClient(){
        return new ApiClient(new Request.Options(), okHttpClient)
                .basePath(openapiSettings.getMiddleUrl())
                .buildClient(LoginApi.class);
    }

    @Bean
    public MessageMiddleClient messageMiddleClient(){
        return new ApiClient(new Request.Options(), okHttpClient)
                .basePath(openapiSettings.getMiddleUrl())
                .requestInterceptor(new AccessTokenInterceptor(accessClient(),
                        openapiSettings.getMiddleClientId(), openapiSettings.getMiddleSecret(), redisUtil,
                        "", openapiSettings.getMiddleUrl(), "USERCENTER"))
                .buildClient(MessageMiddleClient.class);
    }

}
