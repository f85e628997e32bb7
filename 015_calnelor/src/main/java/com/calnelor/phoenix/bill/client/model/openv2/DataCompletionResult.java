/*
 * Carries one data completion answer: a type, a key and string values by name.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import java.util.Map;

import lombok.Data;

@Data
public class DataCompletionResult {
    private String dataCompletionType;
    private String key;
    private Map<String,String> value;
}
