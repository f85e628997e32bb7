/*
 * Feign error decoder whose decode method returns null for every method key and response.
 */
package com.calnelor.phoenix.bill.exception;

import feign.Response;
import feign.codec.ErrorDecoder;

public class ClientExceptionDecoder implements ErrorDecoder {
    @Override
    public Exception decode(String methodKey, Response response) {
        return null;
    }
}
