/*
 * Holds one row of con_contract_log, an operation record with its content, type, creating user,
 * creation time and a sales bill number. Values move through plain accessors, and equals, hashCode
 * and toString read all six fields through the getters.
 */
package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

@TableName("con_contract_log")
public class ContractLogEntity implements Serializable {
    /**
     * The serialization version is kept fixed so that serialized copies stay readable after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    @TableId
    private Long contractLogId;

    /**
     * The sales bill number is an Integer, so it holds values only up to 2147483647.
     */
    private Integer salesBillNo;

    private String operateContent;

    /**
     * setCreateTime keeps the Date by reference, so changing that Date later also changes this
     * entity's equals and hashCode results.
     */
    private Date createTime;

    private String createUser;

    private Integer operateType;

    public Long getContractLogId() {
        return this.contractLogId;
    }

    public Integer getSalesBillNo() {
        return this.salesBillNo;
    }

    public String getOperateContent() {
        return this.operateContent;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getCreateUser() {
        return this.createUser;
    }

    public Integer getOperateType() {
        return this.operateType;
    }

    public void setContractLogId(final Long contractLogId) {
        this.contractLogId = contractLogId;
    }

    public void setSalesBillNo(final Integer salesBillNo) {
        this.salesBillNo = salesBillNo;
    }

    public void setOperateContent(final String operateContent) {
        this.operateContent = operateContent;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(final String createUser) {
        this.createUser = createUser;
    }

    public void setOperateType(final Integer operateType) {
        this.operateType = operateType;
    }

    /**
     * Compares the six fields in declaration order, treating two nulls as equal, and stops at the
     * first pair that differs.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ContractLogEntity)) return false;
        final ContractLogEntity other = (ContractLogEntity) o;
        // Lets a subclass that overrides canEqual refuse equality with a plain instance, keeping
        // equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$contractLogId = this.getContractLogId();
        final Object other$contractLogId = other.getContractLogId();
        if (this$contractLogId == null ? other$contractLogId != null : !this$contractLogId.equals(other$contractLogId))
            return false;
        final Object this$salesBillNo = this.getSalesBillNo();
        final Object other$salesBillNo = other.getSalesBillNo();
        if (this$salesBillNo == null ? other$salesBillNo != null : !this$salesBillNo.equals(other$salesBillNo))
            return false;
        final Object this$operateContent = this.getOperateContent();
        final Object other$operateContent = other.getOperateContent();
        if (this$operateContent == null ? other$operateContent != null : !this$operateContent.equals(other$operateContent))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$createUser = this.getCreateUser();
        final Object other$createUser = other.getCreateUser();
        if (this$createUser == null ? other$createUser != null : !this$createUser.equals(other$createUser))
            return false;
        final Object this$operateType = this.getOperateType();
        final Object other$operateType = other.getOperateType();
        if (this$operateType == null ? other$operateType != null : !this$operateType.equals(other$operateType))
            return false;
        return true;
    }

    /**
     * Returns true for any ContractLogEntity, including subclasses that do not override it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ContractLogEntity;
    }

    /**
     * Hashes the same six fields as equals. With only contractLogId set to 7L, the first step
     * gives 1*59+7 = 66 and a null salesBillNo then gives 66*59+43 = 3937, and so on. The int
     * arithmetic may wrap around, which only changes the hash value.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $contractLogId = this.getContractLogId();
        result = result * PRIME + ($contractLogId == null ? 43 : $contractLogId.hashCode());
        final Object $salesBillNo = this.getSalesBillNo();
        result = result * PRIME + ($salesBillNo == null ? 43 : $salesBillNo.hashCode());
        final Object $operateContent = this.getOperateContent();
        result = result * PRIME + ($operateContent == null ? 43 : $operateContent.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $createUser = this.getCreateUser();
        result = result * PRIME + ($createUser == null ? 43 : $createUser.hashCode());
        final Object $operateType = this.getOperateType();
        result = result * PRIME + ($operateType == null ? 43 : $operateType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field through its getter, and createTime appears in Date's default toString
        // form.
        return "ContractLogEntity(contractLogId=" + this.getContractLogId() + ", salesBillNo=" + this.getSalesBillNo() + ", operateContent=" + this.getOperateContent() + ", createTime=" + this.getCreateTime() + ", createUser=" + this.getCreateUser() + ", operateType=" + this.getOperateType() + ")";
    }
}
