/*
 * Holds one bill event log record as a plain mutable bean with an action string, a business
 * number, a creation time and a tenant id, each exposed through an unchecked getter and setter, on
 * top of whatever BaseEntity supplies.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class BillEventLogEntity extends BaseEntity {
    private String action;

    private String businessNo;

    private Date createTime;

    /**
     * Boxed Long, so it may be null, and unboxing a null tenant id into a long throws.
     */
    private Long tenantId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }
}
