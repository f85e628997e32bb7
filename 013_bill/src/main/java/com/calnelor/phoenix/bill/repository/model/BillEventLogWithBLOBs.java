/*
 * Extends the bill event log entity with two String fields, content and newContent, each read and
 * written through a plain getter and setter with no checks.
 */
package com.calnelor.phoenix.bill.repository.model;

public class BillEventLogWithBLOBs extends BillEventLogEntity {
    private String content;

    private String newContent;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNewContent() {
        return newContent;
    }

    public void setNewContent(String newContent) {
        this.newContent = newContent;
    }
}
