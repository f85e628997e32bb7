/*
 * Names a receipt by its id, code and number, together with its bill id.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class ReceiptVoidVO {
    private String receiptCode;
    private Long receiptId;
    private String receiptNo;
    private Long salesbillId;
}
