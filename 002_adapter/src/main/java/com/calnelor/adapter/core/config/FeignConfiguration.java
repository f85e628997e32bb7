package com.calnelor.adapter.core.config;

import feign.FeignException;
import feign.Request;
import feign.Response;
import feign.Util;
import feign.codec.ErrorDecoder;

import java.io.IOException;

import org.springframework.context.annotation.Bean;

/**
 * Feign settings of the receipt-server clients. An error status becomes FeignClientException
 * (4xx, the server's business error, whose body is a receipt Response) or FeignServerException
 * (anything else).
 */
public class FeignConfiguration {

    @Bean
    public ErrorDecoder receiptErrorDecoder() {
        return (methodKey, response) -> {
            byte[] body = readBody(response);
            String message = String.format("[%d] during [%s] to [%s] [%s]", response.status(),
                    response.request().httpMethod(), response.request().url(), methodKey);
            if (response.status() >= 400 && response.status() < 500) {
                return new FeignClientException(response.status(), message, response.request(), body);
            }
            return new FeignServerException(response.status(), message, response.request(), body);
        };
    }

    private static byte[] readBody(Response response) {
        if (response.body() == null) {
            return new byte[0];
        }
        try {
            return Util.toByteArray(response.body().asInputStream());
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /**
     * The server answered 4xx.
     */
    public static class FeignClientException extends FeignException {

        public FeignClientException(int status, String message, Request request, byte[] body) {
            super(status, message, request, body);
        }
    }

    /**
     * The server answered 5xx or another error status.
     */
    public static class FeignServerException extends FeignException {

        public FeignServerException(int status, String message, Request request, byte[] body) {
            super(status, message, request, body);
        }
    }
}
