/*
 * Plain holder for one task record with these parts: a Long id and a String taskid, invoice
 * details, channel and origin codes, a count, flag-remark-time sets for handling and its result, a
 * verify status and remark, an mqStatus code, and creator details. Every field is private and read
 * or written only through its getter and setter, which store and return values without checks or
 * conversion.
 */
package com.calnelor.phoenix.verify.repository.model;

import java.math.BigDecimal;
import java.util.Date;

public class VryTaskEntity {
    /**
     * Two identifiers are kept side by side, a Long id and a String taskid, and they are set
     * independently of each other.
     */
    private Long id;

    private String taskid;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    /**
     * Held as a String rather than a Date, so its format is whatever the caller sets, and nothing
     * here parses it.
     */
    private String paperDrewDate;

    /**
     * BigDecimal keeps the amount as an exact decimal, so no binary rounding happens when it is
     * stored or read.
     */
    private BigDecimal amountWithoutTax;

    private String checkCode;

    /**
     * Code fields such as this one are boxed Integers, so null stays distinct from 0. No range of
     * allowed values is checked here.
     */
    private Integer channelType;

    private Integer verifyOrig;

    private Integer todayVerifyNums;

    /**
     * handleFlag, handleRemark and handleTime are set separately and nothing ties them together,
     * so a flag may be stored without a remark or time.
     */
    private Integer handleFlag;

    private String handleRemark;

    /**
     * java.util.Date is mutable and the setter keeps the caller's object, so changing that Date
     * afterwards also changes this field. The same holds for handleResultTime and createTime.
     */
    private Date handleTime;

    private Integer handleResultFlag;

    private String handleResultRemark;

    private Date handleResultTime;

    private Integer mqStatus;

    private Integer verifyStatus;

    private String verifyRemark;

    private Long createUserId;

    private String createUserName;

    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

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

    public String getPaperDrewDate() {
        return paperDrewDate;
    }

    public void setPaperDrewDate(String paperDrewDate) {
        this.paperDrewDate = paperDrewDate;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public Integer getVerifyOrig() {
        return verifyOrig;
    }

    public void setVerifyOrig(Integer verifyOrig) {
        this.verifyOrig = verifyOrig;
    }

    public Integer getTodayVerifyNums() {
        return todayVerifyNums;
    }

    public void setTodayVerifyNums(Integer todayVerifyNums) {
        this.todayVerifyNums = todayVerifyNums;
    }

    public Integer getHandleFlag() {
        return handleFlag;
    }

    public void setHandleFlag(Integer handleFlag) {
        this.handleFlag = handleFlag;
    }

    public String getHandleRemark() {
        return handleRemark;
    }

    public void setHandleRemark(String handleRemark) {
        this.handleRemark = handleRemark;
    }

    public Date getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Date handleTime) {
        this.handleTime = handleTime;
    }

    public Integer getHandleResultFlag() {
        return handleResultFlag;
    }

    public void setHandleResultFlag(Integer handleResultFlag) {
        this.handleResultFlag = handleResultFlag;
    }

    public String getHandleResultRemark() {
        return handleResultRemark;
    }

    public void setHandleResultRemark(String handleResultRemark) {
        this.handleResultRemark = handleResultRemark;
    }

    public Date getHandleResultTime() {
        return handleResultTime;
    }

    public void setHandleResultTime(Date handleResultTime) {
        this.handleResultTime = handleResultTime;
    }

    public Integer getMqStatus() {
        return mqStatus;
    }

    public void setMqStatus(Integer mqStatus) {
        this.mqStatus = mqStatus;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getVerifyRemark() {
        return verifyRemark;
    }

    public void setVerifyRemark(String verifyRemark) {
        this.verifyRemark = verifyRemark;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
