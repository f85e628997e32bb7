/*
 * Plain data holder for one record with eight nullable fields (two timestamps, three Integer
 * codes, two Long ids and one String), each exposed through a getter and a setter that store and
 * return the value as given, with no checks or conversions; it extends BaseEntity, whose members
 * are not touched here.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class OrdVirtualSalesbillItemAutoSplitLogEntity extends BaseEntity {
    /**
     * Every field uses a wrapper type, so each stays null until its setter is called, which lets
     * callers tell an unset value apart from zero.
     */
    private Date createTime;

    private Integer groupType;

    private Integer processFlag;

    private Long sourceId;

    private String sourceProperty;

    private Integer status;

    private Long targetId;

    private Date updateTime;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(Integer processFlag) {
        this.processFlag = processFlag;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceProperty() {
        return sourceProperty;
    }

    public void setSourceProperty(String sourceProperty) {
        this.sourceProperty = sourceProperty;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
