/*
 * Result page of a terminal query: page metadata, the terminals found and a trace id, with plain
 * accessors.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.micro.tax.device.contract.model.ResponsePageInfo;

import java.util.List;

public class RestGetTerminalResult {

    private ResponsePageInfo pageInfo;
    /**
     * The setter stores the caller's list as given, so later changes to that list show here; it
     * stays null when no list was set.
     */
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

    public void setTerminals(List<RestTerminalQueryResponseInfo> terminals) {
        this.terminals = terminals;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Only traceId is quoted in the output.
     */
    @Override
    public String toString() {
        return "RestGetTerminalResult{" +
                "pageInfo=" + pageInfo +
                ", terminals=" + terminals +
                ", traceId='" + traceId + '\'' +
                '}';
    }
}
