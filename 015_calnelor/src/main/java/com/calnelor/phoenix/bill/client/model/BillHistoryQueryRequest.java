/*
 * Query for one bill's history, with the bill id given as a string. billId(...) sets the field and
 * returns this, so it can be chained right after the constructor.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillHistoryQueryRequest {
    private String billId;

    public BillHistoryQueryRequest billId(String billId) {
        this.billId = billId;
        return this;
    }
}
