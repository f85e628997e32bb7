package com.calnelor.phoenix.bill.models;

import lombok.Data;

import java.util.Map;

/**
 * The outcome of checking an object's constraints: whether any failed, and each failed property's message.
 */
@Data
public class ValidationResult {

    private Boolean hasErrors;
    private Map<String,String> errorMsg;
}
