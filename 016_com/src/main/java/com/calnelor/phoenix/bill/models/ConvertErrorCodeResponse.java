package com.calnelor.phoenix.bill.models;

import lombok.Data;

import java.util.List;

/**
 * The error code table's answer: its code, message and the rows found.
 */
@Data
public class ConvertErrorCodeResponse {

    private String code;

    private String message;

    private Result result;

    /**
     * The rows of one page.
     */
    @Data
    public static class Result {

        private List<Row> rows;

        /**
         * An error code, the function it belongs to and the message to show for it.
         */
        @Data
        public static class Row {

            private String code;

            private String function_key;

            private String code_message;
        }
    }
}
