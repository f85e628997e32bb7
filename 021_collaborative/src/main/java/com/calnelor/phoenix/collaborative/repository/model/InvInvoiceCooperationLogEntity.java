/*
 * Mutable holder for one record of eleven fields: invoice code and number, cooperation type, queue
 * name, send remark, creation time, three spare text columns, message content and properties, on
 * top of whatever BaseEntity supplies. Each getter returns the stored field itself, and each
 * setter replaces it without any check.
 */
package com.calnelor.phoenix.collaborative.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

/**
 * InvInvoiceCooperationLogExample has filter methods for an id column and for every field here
 * except msgContent and properties.
 */
public class InvInvoiceCooperationLogEntity extends BaseEntity {
    private String invoiceCode;

    private String invoiceNo;

    private String cooperationType;

    private String queueName;

    private String sendRemark;

    /**
     * createTime is a java.util.Date, which is mutable. getCreateTime hands back the stored object
     * itself, so changing the returned Date also changes this record.
     */
    private Date createTime;

    private String ext1;

    private String ext2;

    private String ext3;

    /**
     * msgContent and properties are free text, and nothing here checks their length or format.
     */
    private String msgContent;

    private String properties;

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(String cooperationType) {
        this.cooperationType = cooperationType;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getSendRemark() {
        return sendRemark;
    }

    public void setSendRemark(String sendRemark) {
        this.sendRemark = sendRemark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
}
