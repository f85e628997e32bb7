/*
 * Mutable holder for one row of a rollback log. It has twelve nullable fields, each with a plain
 * getter and setter, and does no validation, defaulting or conversion. Because every field is a
 * boxed number, a String or a Date, a field that was never set reads as null rather than zero.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class OrdSalesbillSourceRollbackLogEntity extends BaseEntity {
    /**
     * This is Long rather than long, so an unset batch reads as null, not 0. The same holds for
     * every numeric field in this class.
     */
    private Long actionBatch;

    private Integer actionSort;

    private Integer actionType;

    /**
     * java.util.Date is mutable, and the setter keeps the reference it is given. If a caller
     * changes that Date object afterwards, the change shows through this entity too.
     */
    private Date createTime;

    private Long createUser;

    private String fieldCname;

    private String fieldEname;

    /**
     * Held as a String with no conversion here. Any value that is not text must be turned into
     * text by the caller before it is set, and parsed back after it is read.
     */
    private String newValue;

    private String oldValue;

    private Long targetId;

    private Integer targetType;

    /**
     * Like the other fields, this one is stored as given. Nothing in this class checks that a
     * tenant id was set before the entity is used.
     */
    private Long tenantId;

    public Long getActionBatch() {
        return actionBatch;
    }

    public void setActionBatch(Long actionBatch) {
        this.actionBatch = actionBatch;
    }

    public Integer getActionSort() {
        return actionSort;
    }

    public void setActionSort(Integer actionSort) {
        this.actionSort = actionSort;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public String getFieldCname() {
        return fieldCname;
    }

    public void setFieldCname(String fieldCname) {
        this.fieldCname = fieldCname;
    }

    public String getFieldEname() {
        return fieldEname;
    }

    public void setFieldEname(String fieldEname) {
        this.fieldEname = fieldEname;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }
}
