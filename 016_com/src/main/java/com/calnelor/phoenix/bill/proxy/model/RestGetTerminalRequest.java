/*
 * Request body for a terminal query, serialized by Jackson: query criteria, paging, sort order, a
 * flag for querying service state and a serial number. Every field starts null and is filled
 * through setters, and toString prints all five for logging.
 */
package com.calnelor.phoenix.bill.proxy.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.micro.tax.device.contract.model.PageInfo;
import com.calnelor.micro.tax.device.contract.model.TerminalSortInfo;

public class RestGetTerminalRequest {

    @JsonProperty("terminalInfo")
    private RestTerminalQueryInfo terminalInfo = null;

    @JsonProperty("pageInfo")
    private PageInfo pageInfo = null;

    @JsonProperty("sortInfo")
    private TerminalSortInfo sortInfo = null;

    /**
     * A Boolean wrapper, so an unset flag stays null and is distinct from false.
     */
    @JsonProperty("queryServiceState")
    private Boolean queryServiceState = null;

    @JsonProperty("serialNo")
    private String serialNo;

    public RestTerminalQueryInfo getTerminalInfo() {
        return terminalInfo;
    }

    public void setTerminalInfo(RestTerminalQueryInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public TerminalSortInfo getSortInfo() {
        return sortInfo;
    }

    public void setSortInfo(TerminalSortInfo sortInfo) {
        this.sortInfo = sortInfo;
    }

    public Boolean getQueryServiceState() {
        return queryServiceState;
    }

    public void setQueryServiceState(Boolean queryServiceState) {
        this.queryServiceState = queryServiceState;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString; only serialNo is wrapped in quotes.
        return "RestGetTerminalRequest{" +
                "terminalInfo=" + terminalInfo +
                ", pageInfo=" + pageInfo +
                ", sortInfo=" + sortInfo +
                ", queryServiceState=" + queryServiceState +
                ", serialNo='" + serialNo + '\'' +
                '}';
    }
}
