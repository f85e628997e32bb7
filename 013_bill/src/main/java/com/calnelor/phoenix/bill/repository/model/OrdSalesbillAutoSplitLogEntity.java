/*
 * Holds one split-log row as a plain bean on top of BaseEntity. Callers fill it through the
 * setters and read it back through the getters, with no checks, defaults or derived values in
 * between. Each field pairs with a snake_case column that OrdSalesbillAutoSplitLogExample can
 * filter on, for instance batchNo with batch_no and status with the quoted `status` column.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class OrdSalesbillAutoSplitLogEntity extends BaseEntity {
    /**
     * Every field uses a boxed type, so each one starts as null and its getter returns null until
     * the setter runs. Unboxing an unset getter into a primitive, such as int n = getRetryNum(),
     * throws NullPointerException.
     */
    private Long batchNo;

    private String businessBillType;

    private String configId;

    /**
     * createTime and updateTime are mutable java.util.Date objects. The setter stores the caller's
     * reference and the getter returns that same object, so changing a returned Date changes the
     * value held here.
     */
    private Date createTime;

    private String createUser;

    /**
     * mergeType, splitType and status are bare Integer codes. This class defines no allowed values
     * or ranges for them and stores any Integer it is given, including negative numbers.
     */
    private Integer mergeType;

    private Long purchaserGroupId;

    private String purchaserTaxNo;

    /**
     * retryNum is stored exactly as set. Nothing in this class increments it, caps it or compares
     * it with anything.
     */
    private Integer retryNum;

    private Long salesbillId;

    private String salesbillNo;

    private String salesbillType;

    private Long sellerGroupId;

    private String sellerTaxNo;

    private Integer splitType;

    private Integer status;

    private Long sysOrgId;

    /**
     * taskId, sysOrgId, salesbillId and the two group ids are Long.
     * OrdSalesbillAutoSplitLogExample filters on them with Long values, and on the String fields
     * with String values, so the types here and there must stay in step.
     */
    private Long taskId;

    private String terminalCode;

    private Date updateTime;

    private String updateUser;

    /**
     * msg is the only field with no condition builders in OrdSalesbillAutoSplitLogExample, so the
     * typed and-methods of that class offer no way to filter on it.
     */
    private String msg;

    public Long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }

    public String getBusinessBillType() {
        return businessBillType;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Integer getMergeType() {
        return mergeType;
    }

    public void setMergeType(Integer mergeType) {
        this.mergeType = mergeType;
    }

    public Long getPurchaserGroupId() {
        return purchaserGroupId;
    }

    public void setPurchaserGroupId(Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    public Integer getRetryNum() {
        return retryNum;
    }

    public void setRetryNum(Integer retryNum) {
        this.retryNum = retryNum;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getSalesbillType() {
        return salesbillType;
    }

    public void setSalesbillType(String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public Integer getSplitType() {
        return splitType;
    }

    public void setSplitType(Integer splitType) {
        this.splitType = splitType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
