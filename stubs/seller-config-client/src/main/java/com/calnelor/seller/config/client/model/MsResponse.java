// Stand-in for the seller config service's client (not served): response envelope between services, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

/**
 * Reply of the config service: code (1 ok, 0 failed), message and a typed result. salesbillType
 * names the bill type the matched config was made for.
 */
@Data
public class MsResponse<T> {

    private Integer code;
    private String message;
    private T result;
    private String salesbillType;
}
