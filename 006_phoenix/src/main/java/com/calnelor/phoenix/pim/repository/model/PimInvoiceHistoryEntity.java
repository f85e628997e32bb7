/*
 * Holds one integer property beside the inherited id, with a getter and a setter.
 */
package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

/**
 * 发票操作历史，actionFrom 为操作来源编码，主键 id 在 BaseEntity。
 */
public class PimInvoiceHistoryEntity extends BaseEntity {

    /**
     * Null until set.
     */
    private Integer actionFrom;

    public Integer getActionFrom() {
        return actionFrom;
    }

    public void setActionFrom(Integer actionFrom) {
        this.actionFrom = actionFrom;
    }
}
