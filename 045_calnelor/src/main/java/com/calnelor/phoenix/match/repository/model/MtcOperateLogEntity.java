/*
 * Mutable bean for one operate-log row. Each field is read and written through a plain getter and
 * setter with no checks, and toString dumps every field. Every field except operateContext has a
 * matching column among the criteria in MtcOperateLogExample. createTime is a Date, while
 * operateTime stays a String.
 */
package com.calnelor.phoenix.match.repository.model;

import java.util.Date;

public class MtcOperateLogEntity {
    private Long id;

    private String operateType;

    private String salesbillId;

    private String salesbillNo;

    private String operateUserId;

    private String operateUserName;

    /**
     * Held as text rather than a Date, so the format the writer chose is kept as is. The
     * operate_time criteria in MtcOperateLogExample likewise take String operands.
     */
    private String operateTime;

    private String remark;

    private Date createTime;

    /**
     * createUser and createUserId are separate Long fields, matching the separate create_user and
     * create_user_id columns in MtcOperateLogExample.
     */
    private Long createUser;

    private Long createUserId;

    private String createUserName;

    /**
     * The only field with no matching builders in MtcOperateLogExample, so it cannot be filtered
     * on through that class.
     */
    private String operateContext;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(String salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(String operateUserId) {
        this.operateUserId = operateUserId;
    }

    public String getOperateUserName() {
        return operateUserName;
    }

    public void setOperateUserName(String operateUserName) {
        this.operateUserName = operateUserName;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getOperateContext() {
        return operateContext;
    }

    public void setOperateContext(String operateContext) {
        this.operateContext = operateContext;
    }

    @Override
    public String toString() {
        // hashCode is not overridden here, so Object's identity hash is printed, and two entities
        // with equal fields show different hashes. Null fields print as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", operateType=").append(operateType);
        sb.append(", salesbillId=").append(salesbillId);
        sb.append(", salesbillNo=").append(salesbillNo);
        sb.append(", operateUserId=").append(operateUserId);
        sb.append(", operateUserName=").append(operateUserName);
        sb.append(", operateTime=").append(operateTime);
        sb.append(", remark=").append(remark);
        sb.append(", createTime=").append(createTime);
        sb.append(", createUser=").append(createUser);
        sb.append(", createUserId=").append(createUserId);
        sb.append(", createUserName=").append(createUserName);
        sb.append(", operateContext=").append(operateContext);
        sb.append("]");
        return sb.toString();
    }
}
