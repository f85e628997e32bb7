/*
 * Pairs an application type string with the bill data under audit; both are plain holders set and
 * read without checks, so either may be null.
 */
package com.calnelor.phoenix.bill.client.model;

public class AuditInfoVo {

    private String applyType;

    private AuditSalesBillVo auditSalesBillVo;//订单数据

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public AuditSalesBillVo getAuditSalesBillVo() {
        return auditSalesBillVo;
    }

    public void setAuditSalesBillVo(AuditSalesBillVo auditSalesBillVo) {
        this.auditSalesBillVo = auditSalesBillVo;
    }
}
