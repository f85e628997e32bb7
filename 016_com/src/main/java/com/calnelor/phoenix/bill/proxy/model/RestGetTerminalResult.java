/*
 * Payload of a terminal query response: page metadata, the matching terminals and a trace id, each
 * set and read through plain accessors.
 */
package com.calnelor.phoenix.bill.proxy.model;

import com.calnelor.micro.tax.device.contract.model.ResponsePageInfo;

import java.util.List;

public class RestGetTerminalResult {

    private ResponsePageInfo pageInfo;

    private List<RestTerminalQueryResponseInfo> terminals;

    private String traceId;

    public ResponsePageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(ResponsePageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }


    public List<RestTerminalQueryResponseInfo> getTerminals() {
        return terminals;
    }

    /**
     * Stores the caller's list reference, and getTerminals returns that same list, so changes made
     * through either are seen by both; a null list stays null.
     */
    public void setTerminals(List<RestTerminalQueryResponseInfo> terminals) {
        this.terminals = terminals;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }


    @Override
    public String toString() {
        return "RestGetTerminalResult{" +
                "pageInfo=" + pageInfo +
                ", terminals=" + terminals +
                ", traceId='" + traceId + '\'' +
                '}';
    }
}
