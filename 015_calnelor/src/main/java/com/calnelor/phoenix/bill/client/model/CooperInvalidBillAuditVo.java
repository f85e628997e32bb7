/*
 * A plain mutable bean for the result of an invalidation audit on one sales bill. It holds the
 * bill's id and number, its business type, an audit flag and a reason. With only the default
 * constructor, every field is null until its setter runs, and equals and hashCode are Object's
 * identity versions.
 */
package com.calnelor.phoenix.bill.client.model;

public class CooperInvalidBillAuditVo {
    private Long salesbillId;
    private String salesbillNo;
    private String businessBillType;
    /**
     * Boxed Integer: unboxing it while unset throws NullPointerException.
     */
    private Integer auditInvalidFlag;
    private String auditInvalidReason;

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getBusinessBillType() {
        return businessBillType;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public Integer getAuditInvalidFlag() {
        return auditInvalidFlag;
    }

    public void setAuditInvalidFlag(Integer auditInvalidFlag) {
        this.auditInvalidFlag = auditInvalidFlag;
    }

    public String getAuditInvalidReason() {
        return auditInvalidReason;
    }

    public void setAuditInvalidReason(String auditInvalidReason) {
        this.auditInvalidReason = auditInvalidReason;
    }
}
