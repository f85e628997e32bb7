/*
 * Holds one bill's header together with the history log entries gathered for the bill and its
 * invoices. The fields can be set through plain setters or through chainable methods that return
 * this. The chainable methods are hidden from Jackson, so serialization goes only through the
 * getters and setters. Equality, hashing and the text form are all built from the same two fields.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 查询单据及其发票下的日志
 */
@ApiModel(description = "查询单据及其发票下的日志")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillInvoiceHistoryLog {

    @JsonProperty("billMainInfo")
    private BillMainInfo billMainInfo = null;

    /**
     * Starts as an empty list so addHistoryLogListItem works without any setup.
     */
    @JsonProperty("historyLogList")
    private List<HistoryLog> historyLogList = new ArrayList<>();

    @JsonIgnore
    public BillInvoiceHistoryLog billMainInfo(BillMainInfo billMainInfo) {
        this.billMainInfo = billMainInfo;
        return this;
    }

  /**
   * 单据主信息
   *
   * @return billMainInfo
   **/
    @ApiModelProperty(value = "单据主信息")
    public BillMainInfo getBillMainInfo() {
        return billMainInfo;
    }

    public void setBillMainInfo(BillMainInfo billMainInfo) {
        this.billMainInfo = billMainInfo;
    }

    /**
     * Replaces the list reference rather than copying the list; passing null makes later
     * addHistoryLogListItem calls throw NullPointerException.
     */
    @JsonIgnore
    public BillInvoiceHistoryLog historyLogList(List<HistoryLog> historyLogList) {
        this.historyLogList = historyLogList;
        return this;
    }

    /**
     * Appends to whatever list is currently stored, so it fails if that list is null or does not
     * support adding.
     */
    public BillInvoiceHistoryLog addHistoryLogListItem(HistoryLog historyLogListItem) {
        this.historyLogList.add(historyLogListItem);
        return this;
    }

  /**
   * 单据明细列表
   *
   * @return historyLogList
   **/
    @ApiModelProperty(value = "单据明细列表")
    public List<HistoryLog> getHistoryLogList() {
        return historyLogList;
    }

    public void setHistoryLogList(List<HistoryLog> historyLogList) {
        this.historyLogList = historyLogList;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes rather than using instanceof, so a subclass instance is
        // never equal to a BillInvoiceHistoryLog.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BillInvoiceHistoryLog billInvoiceHistoryLog = (BillInvoiceHistoryLog) o;
        return Objects.equals(this.billMainInfo, billInvoiceHistoryLog.billMainInfo) && Objects
            .equals(this.historyLogList, billInvoiceHistoryLog.historyLogList);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, which keeps equal objects' hash codes equal.
        return Objects.hash(billMainInfo, historyLogList);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BillInvoiceHistoryLog {\n");

        sb.append("    billMainInfo: ").append(toIndentedString(billMainInfo)).append("\n");
        sb.append("    historyLogList: ").append(toIndentedString(historyLogList)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * 将给定对象转换为由换行字符插入缩进的字符串
     *
     * @param o 给定对象
     * @return 缩进字符串
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Indents the nested lines of a multi-line value; for example "a\nb" becomes "a\n    b",
        // so the lines of a nested object line up under its field name.
        return o.toString().replace("\n", "\n    ");
    }
}
