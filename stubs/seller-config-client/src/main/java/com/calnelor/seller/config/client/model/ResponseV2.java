// Stand-in for the seller config service's client (not served): v2 open API response envelope, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Reply of the v2 open API: code ("1" ok), message, result and, on failure, the error detail.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseV2<T> {

    private String code;
    private String message;
    private T result;
    private Object errors;
}
