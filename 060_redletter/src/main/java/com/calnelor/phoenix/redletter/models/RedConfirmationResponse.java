package com.calnelor.phoenix.redletter.models;

import lombok.Data;

/**
 * 红字确认单服务的统一返回 (code as text), with the trace id of the call
 */
@Data
public class RedConfirmationResponse<T> {

    private String code;

    private String message;

    private T result;

    private String traceId;
}
