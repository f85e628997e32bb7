/*
 * Builds Feign clients from interfaces extending Api, using one shared Feign.Builder with Gson
 * JSON encoding and decoding, the given request options and SLF4J logging. Call basePath and
 * requestInterceptor before buildClient, because each client captures the base path and
 * interceptors present when it is built.
 */
package com.calnelor.phoenix.auth.app.common.feign;

import feign.Feign;
import feign.Request;
import feign.RequestInterceptor;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;
import feign.slf4j.Slf4jLogger;

public class ApiClient {

    private String basePath = "http://localhost:8090";
    private Feign.Builder feignBuilder;

    public ApiClient(Request.Options options) {
        this.feignBuilder = Feign.builder()
                .encoder(new GsonEncoder())
                .decoder(new GsonDecoder())
                .options(options)
                .logger(new Slf4jLogger());
    }

    public ApiClient basePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public ApiClient requestInterceptor(RequestInterceptor requestInterceptor) {
        feignBuilder.requestInterceptor(requestInterceptor);
        return this;
    }

    /**
     * Interceptors accumulate on the shared builder, so each later client gets every earlier one.
     * If basePath is never called, clients target localhost:8090.
     */
    public <T extends Api> T buildClient(Class<T> clientClass) {
        return feignBuilder.target(clientClass, basePath);
    }

    public static interface Api {
    }
}
