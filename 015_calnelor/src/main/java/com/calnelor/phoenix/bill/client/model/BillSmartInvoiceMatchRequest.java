/*
 * Carries a bill id, chosen invoice ids, invoice kinds, a list of time values and a reason; Lombok
 * @Data generates accessors and equality.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

import java.util.List;

@Data
public class BillSmartInvoiceMatchRequest {

    private List<Long> rangeTimes;

    private List<String> invoiceKindList;

    private List<Long> invoiceIdList;

    private Long billId;

    private String applyReason;
}
