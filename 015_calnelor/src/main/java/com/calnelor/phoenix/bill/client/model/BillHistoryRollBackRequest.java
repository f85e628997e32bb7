/*
 * Requests a rollback of bill history, identified only by a batch number.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillHistoryRollBackRequest {
    private Long batchNo;
}
