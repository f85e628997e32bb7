/*
 * Plain data holder for one sales bill history record. Every field is a nullable wrapper type or
 * Date with a getter and a setter, and no method validates, converts or derives anything. Each
 * property matches a snake-case column that OrdSalesbillHistoryExample filters on, for example
 * sellerTenantId and seller_tenant_id. The example also uses these property names in its
 * null-value error messages. The id column that the example can filter has no field declared in
 * this class.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class OrdSalesbillHistoryEntity extends BaseEntity {
    private String action;

    private Long actionBatch;

    /**
     * Boxed Integer, so an unset value stays null rather than 0. An example query can match such
     * rows only through andAutoRunIsNull, because the value-taking conditions refuse null.
     */
    private Integer autoRun;

    private Date createTime;

    private Long createUser;

    private String customerNo;

    private String operateContext;

    private Integer operateStatus;

    private Date operateTime;

    private Long operateUserId;

    /**
     * The example's opreate_user_name column and its property string use the same spelling.
     * Renaming this field alone would leave the two out of step.
     */
    private String opreateUserName;

    private Long purchaserTenantId;

    private Long salesbillHistoryId;

    private Long sellerTenantId;

    private Long sourceSalesbillId;

    private Long targetSalesbillId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Long getActionBatch() {
        return actionBatch;
    }

    public void setActionBatch(Long actionBatch) {
        this.actionBatch = actionBatch;
    }

    public Integer getAutoRun() {
        return autoRun;
    }

    public void setAutoRun(Integer autoRun) {
        this.autoRun = autoRun;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
     * entity. The same holds for operateTime and for both Date setters.
     */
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

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getOperateContext() {
        return operateContext;
    }

    public void setOperateContext(String operateContext) {
        this.operateContext = operateContext;
    }

    public Integer getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(Integer operateStatus) {
        this.operateStatus = operateStatus;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public Long getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(Long operateUserId) {
        this.operateUserId = operateUserId;
    }

    public String getOpreateUserName() {
        return opreateUserName;
    }

    public void setOpreateUserName(String opreateUserName) {
        this.opreateUserName = opreateUserName;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public void setPurchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    public Long getSalesbillHistoryId() {
        return salesbillHistoryId;
    }

    public void setSalesbillHistoryId(Long salesbillHistoryId) {
        this.salesbillHistoryId = salesbillHistoryId;
    }

    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    public void setSellerTenantId(Long sellerTenantId) {
        this.sellerTenantId = sellerTenantId;
    }

    public Long getSourceSalesbillId() {
        return sourceSalesbillId;
    }

    public void setSourceSalesbillId(Long sourceSalesbillId) {
        this.sourceSalesbillId = sourceSalesbillId;
    }

    public Long getTargetSalesbillId() {
        return targetSalesbillId;
    }

    public void setTargetSalesbillId(Long targetSalesbillId) {
        this.targetSalesbillId = targetSalesbillId;
    }
}
