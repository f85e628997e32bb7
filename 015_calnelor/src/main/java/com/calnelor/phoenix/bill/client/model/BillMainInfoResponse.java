/*
 * Envelope of a code, a message and a single BillMainInfo result.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillMainInfoResponse {
    private Integer code;
    private String message;
    private BillMainInfo result;
}
