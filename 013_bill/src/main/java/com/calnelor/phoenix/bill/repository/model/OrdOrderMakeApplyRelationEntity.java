/*
 * Plain data holder pairing an order make apply id with a sales bill id, plus a creation time.
 * Each getter returns its field and each setter stores its argument, with no checks or defaults,
 * so every field here starts null.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class OrdOrderMakeApplyRelationEntity extends BaseEntity {
    private Date createTime;

    /**
     * Set independently of salesbillId; nothing here checks that the pair refers to existing
     * records.
     */
    private Long ordOrderMakeApplyId;

    private Long salesbillId;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getOrdOrderMakeApplyId() {
        return ordOrderMakeApplyId;
    }

    public void setOrdOrderMakeApplyId(Long ordOrderMakeApplyId) {
        this.ordOrderMakeApplyId = ordOrderMakeApplyId;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }
}
