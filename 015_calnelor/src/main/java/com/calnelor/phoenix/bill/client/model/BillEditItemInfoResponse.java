/*
 * Outcome of editing a bill item: just a code and a message, with no result body.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillEditItemInfoResponse {
    private Integer code;
    private String message;
}
