package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

/**
 * One entry of a bill's log: its invoices' history and its own (BillHistoryVO), read into this class by property name.
 */
@Data
public class HistoryLog {

    private String id;

    private String action;

    private Integer canRollBack;

    private String operationContent;

    private String operationDesc;

    private String operationTime;

    private String operationUserName;
}
