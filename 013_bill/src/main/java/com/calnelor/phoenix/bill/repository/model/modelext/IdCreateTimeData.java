package com.calnelor.phoenix.bill.repository.model.modelext;

import java.util.Date;

/**
 * A bill's id and create time, as a page of the make-out status job reads them.
 */
public class IdCreateTimeData {

    private Long bizOrderId;
    private Date createTime;

    public Long getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(Long bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
