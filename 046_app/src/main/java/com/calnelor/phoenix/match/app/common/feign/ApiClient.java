/*
 * Wraps a Feign builder set up with Gson encoding and decoding, SLF4J logging and the given
 * timeouts. Callers set the base URL and interceptors fluently, then buildClient creates a typed
 * proxy.
 */
package com.calnelor.phoenix.match.app.common.feign;

import feign.Feign;
import feign.Request;
import feign.RequestInterceptor;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;
import feign.slf4j.Slf4jLogger;

public class ApiClient {

    /**
     * Used only when basePath is never called before buildClient.
     */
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

    /**
     * Interceptors accumulate on the shared builder, so each call adds one more.
     */
    public ApiClient requestInterceptor(RequestInterceptor requestInterceptor) {
        this.feignBuilder.requestInterceptor(requestInterceptor);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Api> T buildClient(Class<T> clientClass) {
        return feignBuilder.target(clientClass, basePath);
    }

    public interface Api {
    }
}
