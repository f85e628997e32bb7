/*
 * Pairs a message body string with a header map of arbitrary values.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.Map;

import lombok.Data;

@Data
public class MockEngineAsyncResult {
    private Map<String, Object> headers;
    private String messageBody;
}
