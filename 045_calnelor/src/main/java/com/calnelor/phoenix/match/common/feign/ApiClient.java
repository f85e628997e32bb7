/*
 * Wraps a Feign builder set up with OkHttp transport, Gson encoding and decoding, the given
 * timeouts and SLF4J logging, and creates typed clients against a base path. The setters change
 * the one shared builder, and buildClient reads its current state, so basePath, the interceptor
 * and the error decoder must be set before buildClient is called.
 */
package com.calnelor.phoenix.match.common.feign;

import feign.Feign;
import feign.Request;
import feign.RequestInterceptor;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;
import feign.slf4j.Slf4jLogger;

import okhttp3.OkHttpClient;

public class ApiClient  {
    /**
     * Marker interface; only types extending it can be passed to buildClient.
     */
    public interface Api {}
    private String basePath = "http://localhost:8090";

    private Feign.Builder feignBuilder;
    public ApiClient(Request.Options options, OkHttpClient okHttpClient) {
        feignBuilder = Feign.builder()
                .client(new feign.okhttp.OkHttpClient(okHttpClient))
                .encoder(new GsonEncoder())
                .decoder(new GsonDecoder())
                .options(options)
                .logger(new Slf4jLogger());
    }

    public ApiClient basePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public com.calnelor.phoenix.match.common.feign.ApiClient requestInterceptor(RequestInterceptor requestInterceptor) {
        feignBuilder.requestInterceptor(requestInterceptor);
        return this;
    }

    public <T extends com.calnelor.phoenix.match.common.feign.ApiClient.Api> T buildClient(Class<T> clientClass) {
        return feignBuilder.target(clientClass, basePath);
    }

    /**
     * Registers the error decoder on the builder and returns this ApiClient, not the builder, for
     * chaining.
     */
    public com.calnelor.phoenix.match.common.feign.ApiClient getFeignBuilder(FeignErrorDecoder feignErrorDecoder) {
        feignBuilder.errorDecoder(feignErrorDecoder);
        return this;
    }
}
