/*
 * Wraps a Feign builder set up for Gson JSON and SLF4J logging, and turns Api interfaces into HTTP
 * proxies. Call basePath and requestInterceptor before buildClient, because target reads the
 * current base path and interceptors.
 */
package com.calnelor.phoenix.auth.app.common.feign;

import feign.Feign;
import feign.Request;
import feign.RequestInterceptor;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;
import feign.slf4j.Slf4jLogger;

public class AuthApiClient {

    private String basePath = "http://localhost:8090";
    private Feign.Builder feignBuilder;

    public interface Api {}

    public AuthApiClient(Request.Options options) {
        feignBuilder = Feign.builder()
            .encoder(new GsonEncoder())
            .decoder(new GsonDecoder())
            .options(options)
            .logger(new Slf4jLogger());
    }

    public AuthApiClient basePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    /**
     * Interceptors are added to the shared builder, so every client built afterwards from this
     * instance carries them.
     */
    public AuthApiClient requestInterceptor(RequestInterceptor requestInterceptor) {
        feignBuilder.requestInterceptor(requestInterceptor);
        return this;
    }

    public <T extends Api> T buildClient(Class<T> clientClass) {
        return feignBuilder.target(clientClass, basePath);
    }
}
