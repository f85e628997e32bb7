/*
 * Plain data holder for one sales bill attachment record. It stores which attachment and file the
 * record points to, the sales bill by both id and number, a status code, and who created and last
 * updated the record and when. Each accessor stores or returns its field unchanged, with no
 * validation, so every field here starts null.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

import java.util.Date;

public class OrdSalesbillAttachmentEntity extends BaseEntity {
    private Long attachmentId;

    private Long createUser;

    private Date createTime;

    private Long fileId;

    /**
     * salesbillId and salesbillNo are set separately; nothing here keeps them consistent with each
     * other.
     */
    private Long salesbillId;

    private String salesbillNo;

    /**
     * Integer code that this class gives no meaning to; the matching example class filters on it
     * through the backtick-quoted `status` column.
     */
    private Integer status;

    private Long updateUser;

    /**
     * Spelled upateTime, and the accessor names getUpateTime and setUpateTime follow that
     * spelling, so callers must use it as written.
     */
    private Date upateTime;

    public Long getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Long updateUser) {
        this.updateUser = updateUser;
    }

    public Date getUpateTime() {
        return upateTime;
    }

    public void setUpateTime(Date upateTime) {
        this.upateTime = upateTime;
    }
}
