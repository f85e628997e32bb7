package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

public class OrdSalesbillAttachmentEntity extends BaseEntity {
    private Long attachmentId;

    private Long createUser;

    private Long fileId;

    private Long salesbillId;

    private Integer status;

    private Long updateUser;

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
}