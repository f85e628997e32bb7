/*
 * Checks the receipt error decoder from FeignConfiguration: a 4xx response turns into a
 * FeignClientException that keeps the body, and a 5xx response into a FeignServerException that
 * carries the status.
 */
package com.calnelor.adapter.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import feign.Request;
import feign.Response;
import feign.codec.ErrorDecoder;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class FeignConfigurationTest {

    private final ErrorDecoder decoder = new FeignConfiguration().receiptErrorDecoder();

    /**
     * Builds a minimal response: a POST request with no headers or body, a placeholder reason, and
     * the given text as a UTF-8 body.
     */
    private static Response response(int status, String body) {
        Request request = Request.create(Request.HttpMethod.POST, "http://receipt/api", Collections.emptyMap(),
                null, StandardCharsets.UTF_8, null);
        return Response.builder().status(status).reason("x").request(request)
                .headers(Collections.emptyMap()).body(body, StandardCharsets.UTF_8).build();
    }

    @Test
    void clientErrorsKeepTheBusinessBody() {
        Exception e = decoder.decode("SalesBillApi#queryBillsByBatchNo", response(400, "{\"code\":\"RECEIPT001\"}"));
        assertTrue(e instanceof FeignConfiguration.FeignClientException);
        // The body must come back unchanged, error code included.
        assertEquals("{\"code\":\"RECEIPT001\"}", ((FeignConfiguration.FeignClientException) e).contentUTF8());
    }

    @Test
    void serverErrorsAreServerExceptions() {
        Exception e = decoder.decode("SalesBillApi#queryBillsByBatchNo", response(503, "down"));
        assertTrue(e instanceof FeignConfiguration.FeignServerException);
        // The 503 status must survive on the exception.
        assertEquals(503, ((FeignConfiguration.FeignServerException) e).status());
    }
}
