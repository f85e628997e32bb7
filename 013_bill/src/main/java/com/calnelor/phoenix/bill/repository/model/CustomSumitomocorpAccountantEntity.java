/*
 * Holds the creation and last-update details of a record: when each happened, the numeric user id
 * and the user name. These sit on top of whatever fields the parent key class supplies. Each field
 * is a plain getter and setter pair with no checks, so any of them may be null.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.Date;

public class CustomSumitomocorpAccountantEntity extends CustomSumitomocorpAccountantKey {
    private Date createTime;

    /**
     * Kept separately from createUserName, and the setters never keep the two consistent.
     */
    private Long createUser;

    private String createUserName;

    private Date updateTime;

    private Long updateUser;

    private String updateUserName;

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

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Long updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }
}
