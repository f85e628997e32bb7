package com.calnelor.phoenix.risk.external;

import lombok.Data;

/**
 * Common head of the external service's answers: code "1" marks success.
 */
@Data
public class CommonResponse {

    private String code;

    private String message;

    private String traceId;
}
