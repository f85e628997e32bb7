package com.calnelor.phoenix.bill.proxy.model;

import lombok.Data;

/**
 * The common head of a peer service's answer: its code, message and trace id.
 */
@Data
public class CommonResponse {

    private String code;
    private String message;
    private String traceId;
}
