/*
 * Plain mutable bean of three fields, an Integer id and two Strings, each with a bare getter and
 * setter and no validation, so all start null.
 */
package com.calnelor.phoenix.platform.repository.model;

public class Tibtc0801Entity {
    private Integer id;

    private String groupFlag;

    private String storeCode;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
