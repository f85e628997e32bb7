/*
 * Holds one interface-call log row: the kind of call, a status code, the requested URL, a remark,
 * and who created it and when. Each field has a plain getter and setter. No field has a default,
 * so each stays null until set. The matching column names used for filtering are those in
 * VryInterfaceLogExample, such as TYPE, STATUS and REQUEST_URL.
 */
package com.calnelor.phoenix.verify.repository.model;

import java.util.Date;

public class VryInterfaceLogEntity {
    /**
     * Boxed Long, so it can hold null, which a primitive long could not.
     */
    private Long id;

    private String type;

    private Integer status;

    private String requestUrl;

    private String remark;

    private Long createUserId;

    private String createUserName;

    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
