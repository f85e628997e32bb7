/*
 * Holds one change-detail row linked to a sales bill history entry by ordSalesbillHistoryId. The
 * row carries an action type, its order and batch, the target object's id and type, the changed
 * field's two names, the old and new values as text, and creator and tenant ids. It is a mutable
 * bean filled through setters, each String setter trimming its value. equals and hashCode use all
 * 16 declared fields and nothing from BaseEntity, and toString lists them with the hash.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

import java.util.Date;

/**
 * Equality here starts from salesbillHistoryDetailId and never calls getId(), so two records
 * differing only in inherited state compare equal.
 */
public class OrdSalesbillHistoryDetailEntity extends BaseEntity{
    /**
    *主键
    */
    private Long salesbillHistoryDetailId;

    /**
    *关联销售单操作历史
    */
    private Long ordSalesbillHistoryId;

    /**
    *操作类型：0.数据新增；1修改；2删除
    */
    private Integer actionType;

    /**
    *操作顺序
    */
    private Integer actionSort;

    /**
    *批次类型
    */
    private Long actionBatch;

    /**
    *目标主体ID
    */
    private Long targetId;

    /**
    *目标主体类型
    */
    private Integer targetType;

    /**
    *字段英文名
    */
    private String fieldEname;

    /**
    *字段中文名
    */
    private String fieldCname;

    /**
    *旧值
    */
    private String oldValue;

    /**
    *新值
    */
    private String newValue;

    /**
    *用户号
    */
    private String customerNo;

    /**
    *创建日期
    */
    private Date createTime;

    /**
    *创建人
    */
    private Long createUser;

    /**
    *销方租户
    */
    private Long sellerTenantId;

    /**
    *购方租户
    */
    private Long purchaserTenantId;

    public Long getSalesbillHistoryDetailId() {
        return salesbillHistoryDetailId;
    }

    public void setSalesbillHistoryDetailId(Long salesbillHistoryDetailId) {
        // Stored as given. This id is the first term checked in equals and the first folded into
        // hashCode.
        this.salesbillHistoryDetailId = salesbillHistoryDetailId;
    }

    public Long getOrdSalesbillHistoryId() {
        return ordSalesbillHistoryId;
    }

    public void setOrdSalesbillHistoryId(Long ordSalesbillHistoryId) {
        this.ordSalesbillHistoryId = ordSalesbillHistoryId;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public Integer getActionSort() {
        return actionSort;
    }

    public void setActionSort(Integer actionSort) {
        // Nothing here ties actionSort to actionBatch or keeps it unique; duplicates and nulls are
        // stored as given.
        this.actionSort = actionSort;
    }

    public Long getActionBatch() {
        return actionBatch;
    }

    public void setActionBatch(Long actionBatch) {
        this.actionBatch = actionBatch;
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

    public String getFieldEname() {
        return fieldEname;
    }

    public void setFieldEname(String fieldEname) {
        // Trims like every String setter here. A null argument stays null, and a blank one becomes
        // the empty string.
        this.fieldEname = fieldEname == null ? null : fieldEname.trim();
    }

    public String getFieldCname() {
        return fieldCname;
    }

    public void setFieldCname(String fieldCname) {
        this.fieldCname = fieldCname == null ? null : fieldCname.trim();
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        // oldValue and newValue lose leading and trailing spaces. An old value "  A" and a new
        // value "A" are both stored as "A", so the two compare equal.
        this.oldValue = oldValue == null ? null : oldValue.trim();
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue == null ? null : newValue.trim();
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        // Trimmed the same way, so " C01 " and "C01" produce equal entities.
        this.customerNo = customerNo == null ? null : customerNo.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the caller's Date reference itself. Mutating that Date later changes this record's
     * equality and hash.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    public void setSellerTenantId(Long sellerTenantId) {
        // Tenant ids are stored as given; neither is required, and both may be null.
        this.sellerTenantId = sellerTenantId;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public void setPurchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Calls hashCode(), so every field is read once for the hash and again for the listing
        // that follows.
        sb.append("Hash = ").append(hashCode());
        sb.append(", salesbillHistoryDetailId=").append(salesbillHistoryDetailId);
        sb.append(", ordSalesbillHistoryId=").append(ordSalesbillHistoryId);
        sb.append(", actionType=").append(actionType);
        sb.append(", actionSort=").append(actionSort);
        sb.append(", actionBatch=").append(actionBatch);
        sb.append(", targetId=").append(targetId);
        sb.append(", targetType=").append(targetType);
        sb.append(", fieldEname=").append(fieldEname);
        sb.append(", fieldCname=").append(fieldCname);
        sb.append(", oldValue=").append(oldValue);
        sb.append(", newValue=").append(newValue);
        sb.append(", customerNo=").append(customerNo);
        sb.append(", createTime=").append(createTime);
        sb.append(", createUser=").append(createUser);
        sb.append(", sellerTenantId=").append(sellerTenantId);
        sb.append(", purchaserTenantId=").append(purchaserTenantId);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Matches only the exact runtime class, so a subclass instance is never equal to this
        // class's instance.
        if (getClass() != that.getClass()) {
            return false;
        }
        OrdSalesbillHistoryDetailEntity other = (OrdSalesbillHistoryDetailEntity) that;
        // Null-safe per field: two nulls match, null against a value fails, otherwise the field's
        // own equals decides. && stops at the first differing field.
        return (getSalesbillHistoryDetailId() == null ? other.getSalesbillHistoryDetailId() == null : getSalesbillHistoryDetailId().equals(other.getSalesbillHistoryDetailId()))
                && (getOrdSalesbillHistoryId() == null ? other.getOrdSalesbillHistoryId() == null : getOrdSalesbillHistoryId().equals(other.getOrdSalesbillHistoryId()))
                && (getActionType() == null ? other.getActionType() == null : getActionType().equals(other.getActionType()))
                && (getActionSort() == null ? other.getActionSort() == null : getActionSort().equals(other.getActionSort()))
                && (getActionBatch() == null ? other.getActionBatch() == null : getActionBatch().equals(other.getActionBatch()))
                && (getTargetId() == null ? other.getTargetId() == null : getTargetId().equals(other.getTargetId()))
                && (getTargetType() == null ? other.getTargetType() == null : getTargetType().equals(other.getTargetType()))
                && (getFieldEname() == null ? other.getFieldEname() == null : getFieldEname().equals(other.getFieldEname()))
                && (getFieldCname() == null ? other.getFieldCname() == null : getFieldCname().equals(other.getFieldCname()))
                && (getOldValue() == null ? other.getOldValue() == null : getOldValue().equals(other.getOldValue()))
                && (getNewValue() == null ? other.getNewValue() == null : getNewValue().equals(other.getNewValue()))
                && (getCustomerNo() == null ? other.getCustomerNo() == null : getCustomerNo().equals(other.getCustomerNo()))
                && (getCreateTime() == null ? other.getCreateTime() == null : getCreateTime().equals(other.getCreateTime()))
                && (getCreateUser() == null ? other.getCreateUser() == null : getCreateUser().equals(other.getCreateUser()))
                && (getSellerTenantId() == null ? other.getSellerTenantId() == null : getSellerTenantId().equals(other.getSellerTenantId()))
                && (getPurchaserTenantId() == null ? other.getPurchaserTenantId() == null : getPurchaserTenantId().equals(other.getPurchaserTenantId()));
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // Covers the same 16 fields as equals in the same order, keeping equal records at equal
        // hashes. Starting from 1, each field does result*31 plus its hash, or 0 for null. With a
        // detail-id hash of 5 and a null history id, that gives 31+5=36, then 31*36+0=1116.
        // Overflow wraps as int arithmetic.
        result = 31 * result + (getSalesbillHistoryDetailId() == null ? 0 : getSalesbillHistoryDetailId().hashCode());
        result = 31 * result + (getOrdSalesbillHistoryId() == null ? 0 : getOrdSalesbillHistoryId().hashCode());
        result = 31 * result + (getActionType() == null ? 0 : getActionType().hashCode());
        result = 31 * result + (getActionSort() == null ? 0 : getActionSort().hashCode());
        result = 31 * result + (getActionBatch() == null ? 0 : getActionBatch().hashCode());
        result = 31 * result + (getTargetId() == null ? 0 : getTargetId().hashCode());
        result = 31 * result + (getTargetType() == null ? 0 : getTargetType().hashCode());
        result = 31 * result + (getFieldEname() == null ? 0 : getFieldEname().hashCode());
        result = 31 * result + (getFieldCname() == null ? 0 : getFieldCname().hashCode());
        result = 31 * result + (getOldValue() == null ? 0 : getOldValue().hashCode());
        result = 31 * result + (getNewValue() == null ? 0 : getNewValue().hashCode());
        result = 31 * result + (getCustomerNo() == null ? 0 : getCustomerNo().hashCode());
        result = 31 * result + (getCreateTime() == null ? 0 : getCreateTime().hashCode());
        result = 31 * result + (getCreateUser() == null ? 0 : getCreateUser().hashCode());
        result = 31 * result + (getSellerTenantId() == null ? 0 : getSellerTenantId().hashCode());
        result = 31 * result + (getPurchaserTenantId() == null ? 0 : getPurchaserTenantId().hashCode());
        return result;
    }

}
