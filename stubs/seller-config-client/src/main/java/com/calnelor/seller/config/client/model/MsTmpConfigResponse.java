// Stand-in for the seller config service's client (not served): model MsTmpConfigResponse, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsTmpConfigResponse {

    private String code;
    private String message;
    private Long result;
}
