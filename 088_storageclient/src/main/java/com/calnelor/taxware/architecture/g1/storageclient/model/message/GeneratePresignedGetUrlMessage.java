/*
 * Message pair for a presigned GET link: the request turns its hour count into an expiry instant,
 * and the response returns the url.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 生成预签名的GET地址，expireHours小时后失效
 */
public class GeneratePresignedGetUrlMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
        private int expireHours;

        /**
         * 失效时刻：从调用时起expireHours小时之后
         */
        public Date getExpiredAt() {
            // Computed anew on each call, so two reads differ; expireHours 24 gives now plus
            // 86,400,000 ms, and 0 gives the current instant.
            return new Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(expireHours));
        }
    }

    @Data
    public static class Response {
        private String url;
    }
}
