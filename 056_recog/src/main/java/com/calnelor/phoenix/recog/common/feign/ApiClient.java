/*
 * Builds Feign clients that encode and decode JSON with Gson, log through SLF4J and use the given
 * request options. Set the base path and interceptors on the builder first, then call buildClient
 * for each API interface.
 */
package com.calnelor.phoenix.recog.common.feign;

import feign.Feign;
import feign.Request;
import feign.RequestInterceptor;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;
import feign.slf4j.Slf4jLogger;

public class ApiClient {

    private String basePath = "http://localhost:8090";
    private Feign.Builder feignBuilder;

    public ApiClient(final Request.Options options) {
        this.feignBuilder = Feign
                .builder()
                .encoder(new GsonEncoder())
                .decoder(new GsonDecoder())
                .options(options)
                .logger(new Slf4jLogger());
    }

    public ApiClient basePath(final String basePath) {
        this.basePath = basePath;
        return this;
    }

    public ApiClient requestInterceptor(final RequestInterceptor requestInterceptor) {
        this.feignBuilder.requestInterceptor(requestInterceptor);
        return this;
    }

    /**
     * Uses the base path in effect at this call; only interfaces extending the Api marker are
     * accepted.
     */
    public <T extends Api> T buildClient(final Class<T> clientClass) {
        return feignBuilder.target(clientClass, basePath);
    }

    public interface Api {
    }

}
