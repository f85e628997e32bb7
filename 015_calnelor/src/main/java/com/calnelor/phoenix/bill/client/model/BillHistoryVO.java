/*
 * One history entry of a bill: the action, the user who performed it, the time as text, a
 * description, the content, and a canRollBack flag held as an Integer.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillHistoryVO {
    private String action;
    private Integer canRollBack;
    private String id;
    private String operationContent;
    private String operationDesc;
    private String operationTime;
    private String operationUserName;

    /**
     * Fluent setters that return this, so description and content can be chained, as in new
     * BillHistoryVO().operationDesc(d).operationContent(c). The Lombok setters return void.
     */
    public BillHistoryVO operationDesc(String operationDesc) {
        this.operationDesc = operationDesc;
        return this;
    }

    public BillHistoryVO operationContent(String operationContent) {
        this.operationContent = operationContent;
        return this;
    }
}
