/*
 * Request to cancel a bill's matching, naming the bill, the invoice changes, orig and the acting
 * user. Lombok @Data gives void setX methods. The hand-written same-named methods set the field
 * and return this, so a request can be built in one chain, e.g. new
 * MsCancelMatchInvoicesRequest().salesBillNo(no).sysUserId(uid).
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 取消配单请求
 */
@Data
public class MsCancelMatchInvoicesRequest {

    private String salesBillNo;

    private List<MsTransform> changes;

    private Integer orig;

    private Long sysUserId;

    private String sysUserName;

    public MsCancelMatchInvoicesRequest salesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
        return this;
    }

    public MsCancelMatchInvoicesRequest changes(List<MsTransform> changes) {
        this.changes = changes;
        return this;
    }

    public MsCancelMatchInvoicesRequest orig(Integer orig) {
        this.orig = orig;
        return this;
    }

    public MsCancelMatchInvoicesRequest sysUserId(Long sysUserId) {
        this.sysUserId = sysUserId;
        return this;
    }

    public MsCancelMatchInvoicesRequest sysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
        return this;
    }

}
