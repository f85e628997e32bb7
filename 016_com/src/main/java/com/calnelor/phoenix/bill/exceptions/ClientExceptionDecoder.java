/*
 * Feign ErrorDecoder that returns null for every error response and builds no exception.
 */
package com.calnelor.phoenix.bill.exceptions;

import feign.Response;
import feign.codec.ErrorDecoder;

public class ClientExceptionDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String s, Response response) {
        return null;
    }
}
