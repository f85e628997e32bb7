/*
 * Terminal query request combining filter conditions, paging, sorting, a service-state flag and a
 * serial number, each bound to a JSON key of the same name.
 */
package com.calnelor.phoenix.bill.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.micro.tax.device.contract.model.PageInfo;
import com.calnelor.micro.tax.device.contract.model.TerminalSortInfo;

public class RestGetTerminalRequest{

    /**
     * 终端查询条件
    */
    @JsonProperty("terminalInfo")
    private RestTerminalQueryInfo terminalInfo = null;

    /**
     * 分页信息
    */
    @JsonProperty("pageInfo")
    private PageInfo pageInfo = null;

    /**
     * 排序信息
    */
    @JsonProperty("sortInfo")
    private TerminalSortInfo sortInfo = null;

    /**
     * Boxed Boolean with three states: null when the key is absent, otherwise true or false, so
     * unboxing it without a check throws NullPointerException.
     */
    @JsonProperty("queryServiceState")
    private Boolean queryServiceState = null;
    
    /**
     * It has no explicit null initializer like the fields above, but as a reference field it
     * starts null all the same.
     */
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

    /**
     * Includes every field; only serialNo is wrapped in quotes, and nested objects print through
     * their own toString.
     */
    @Override
    public String toString() {
        return "RestGetTerminalRequest{" +
                "terminalInfo=" + terminalInfo +
                ", pageInfo=" + pageInfo +
                ", sortInfo=" + sortInfo +
                ", queryServiceState=" + queryServiceState +
                ", serialNo='" + serialNo + '\'' +
                '}';
    }
}
