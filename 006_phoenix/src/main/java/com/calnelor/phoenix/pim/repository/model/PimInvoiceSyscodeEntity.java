/*
 * Holds one dictionary entry: a code, a display name and an ordering number, as plain fields with
 * getters and setters.
 */
package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

/**
 * 系统字典项，主键 id 在 BaseEntity。
 */
public class PimInvoiceSyscodeEntity extends BaseEntity {

    private String sysCode;

    private String sysName;

    /**
     * An Integer rather than an int, so an unset sequence number reads as null.
     */
    private Integer seqNum;

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public Integer getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(Integer seqNum) {
        this.seqNum = seqNum;
    }
}
