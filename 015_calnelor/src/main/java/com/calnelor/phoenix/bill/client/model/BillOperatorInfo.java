/*
 * The three operator names on a bill: cashier, checker and invoicer.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillOperatorInfo {
    private String cashierName;
    private String checkerName;
    private String invoicerName;
}
