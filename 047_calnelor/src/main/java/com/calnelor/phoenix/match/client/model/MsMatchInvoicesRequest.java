/*
 * Request to match invoices to one bill: the bill number, the invoice ids, ignoreErr, orig and the
 * acting user. Each field also has a same-named setter that returns this, beside Lombok's void
 * setX. So new MsMatchInvoicesRequest().salesBillNo(no).invoiceIds(ids).sysUserId(uid) fills three
 * fields in one expression, and the fields left unset stay null.
 */
package com.calnelor.phoenix.match.client.model;

import java.util.List;

import lombok.Data;

/**
 * 配单请求
 */
@Data
public class MsMatchInvoicesRequest {

    private String salesBillNo;

    private List<Long> invoiceIds;

    private Integer ignoreErr;

    private Integer orig;

    private Long sysUserId;

    private String sysUserName;

    public MsMatchInvoicesRequest salesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
        return this;
    }

    public MsMatchInvoicesRequest invoiceIds(List<Long> invoiceIds) {
        this.invoiceIds = invoiceIds;
        return this;
    }

    public MsMatchInvoicesRequest ignoreErr(Integer ignoreErr) {
        this.ignoreErr = ignoreErr;
        return this;
    }

    public MsMatchInvoicesRequest orig(Integer orig) {
        this.orig = orig;
        return this;
    }

    public MsMatchInvoicesRequest sysUserId(Long sysUserId) {
        this.sysUserId = sysUserId;
        return this;
    }

    public MsMatchInvoicesRequest sysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
        return this;
    }

}
