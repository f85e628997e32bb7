package com.calnelor.phoenix.bill.models.IntegrationData;

import lombok.Data;

import java.util.List;

/**
 * The failure reported back for bills that could not be issued: a code and message, the bill
 * numbers, the count of pre-invoices made and the reason per bill.
 */
@Data
public class IssueFailModel {

    private String code;

    private String msg;

    private String salesBillNos;

    private Integer preInvoiceCount;

    private List<ProcesslistDTO> processlist;

    /**
     * One bill's failure: its id, error code and message.
     */
    @Data
    public static class ProcesslistDTO {

        private String pid;

        private String errorCode;

        private String errorMsg;
    }
}
