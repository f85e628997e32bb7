/*
 * Sets the match status on a list of invoices for one business document. It also carries the
 * matching user, a remark, and the org and group scope. Seven fluent setters each assign a field
 * and return this for chaining. orgIds and userGroupId have no fluent form, so after a chain they
 * must be set with setOrgIds and setUserGroupId or they stay null.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票匹配状态更新
 */
@Data
public class MsPimInvoiceMatchRequest {

    private Long bussinessId;

    private String bussinessNo;

    private List<Long> invoiceIds;

    private Long matchUserId;

    private String matchUserName;

    private String matchRemark;

    private Integer matchStatus;

    private List<Long> orgIds;

    private Long userGroupId;

    public MsPimInvoiceMatchRequest bussinessId(Long bussinessId) {
        this.bussinessId = bussinessId;
        return this;
    }

    public MsPimInvoiceMatchRequest bussinessNo(String bussinessNo) {
        this.bussinessNo = bussinessNo;
        return this;
    }

    /**
     * The list is stored as passed, so later changes the caller makes to it show up in this
     * request.
     */
    public MsPimInvoiceMatchRequest invoiceIds(List<Long> invoiceIds) {
        this.invoiceIds = invoiceIds;
        return this;
    }

    public MsPimInvoiceMatchRequest matchUserId(Long matchUserId) {
        this.matchUserId = matchUserId;
        return this;
    }

    public MsPimInvoiceMatchRequest matchUserName(String matchUserName) {
        this.matchUserName = matchUserName;
        return this;
    }

    public MsPimInvoiceMatchRequest matchRemark(String matchRemark) {
        this.matchRemark = matchRemark;
        return this;
    }

    public MsPimInvoiceMatchRequest matchStatus(Integer matchStatus) {
        this.matchStatus = matchStatus;
        return this;
    }
}
