package com.calnelor.phoenix.bill.models.IntegrationData;

import lombok.Data;

/**
 * The integration platform's answer: a header with its code ("0" is success) and message, and the
 * body, read as IntegrationData on success.
 */
@Data
public class IntegrationResult {

    private Header header;

    private Object body;

    /**
     * The answer's code and message.
     */
    @Data
    public static class Header {

        private String code;

        private String message;
    }
}
