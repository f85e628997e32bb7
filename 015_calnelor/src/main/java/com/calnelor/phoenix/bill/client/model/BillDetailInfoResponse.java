/*
 * Envelope of a code, a message and a single SalesbillInfo result.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillDetailInfoResponse {
    private Integer code;
    private String message;
    private SalesbillInfo result;
}
