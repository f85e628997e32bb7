package com.calnelor.phoenix.match.common.feign;

import com.calnelor.phoenix.match.exception.MatchBizException;

import feign.Response;
import feign.codec.ErrorDecoder;

/**
 * Turns a non-2xx answer of a peer into a MatchBizException naming the call and the HTTP status.
 */
public class FeignErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {
        return new MatchBizException(methodKey + " failed: HTTP " + response.status() + " " + response.reason());
    }
}
