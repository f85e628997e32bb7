/*
 * Result of the ongoing check: an overall flag, plus the red notification numbers for each invoice
 * id.
 */
package com.calnelor.phoenix.redletter.models;

import lombok.Data;

import java.util.List;

@Data
public class RedConfirmationPreApplyOngoingCheckResponse {
    Boolean isOngoing;

    List<InvoiceRedInfo> ongoingList;

    @Data
    public static class InvoiceRedInfo{
        private Long invoiceId;
        private List<String> redNotificationNos;
    }
}
