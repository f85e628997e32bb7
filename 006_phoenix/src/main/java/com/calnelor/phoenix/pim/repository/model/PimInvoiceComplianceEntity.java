/*
 * Plain entity with a sequence number and a text, read and written through getters and setters.
 */
package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

/**
 * 发票合规信息，主键 id 在 BaseEntity。
 */
public class PimInvoiceComplianceEntity extends BaseEntity {

    /**
     * Boxed, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer seqNum;

    private String content;

    public Integer getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(Integer seqNum) {
        this.seqNum = seqNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
