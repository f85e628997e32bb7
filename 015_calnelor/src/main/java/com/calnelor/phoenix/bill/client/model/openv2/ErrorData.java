package com.calnelor.phoenix.bill.client.model.openv2;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One error of an open API v2 answer: its code and message.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ErrorData {

    private String code;

    private String message;
}
