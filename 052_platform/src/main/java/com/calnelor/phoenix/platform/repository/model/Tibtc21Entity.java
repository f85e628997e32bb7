/*
 * Carries one row's values, an Integer sndxh, a group flag and an item string, each read and
 * written through a plain getter and setter that checks nothing.
 */
package com.calnelor.phoenix.platform.repository.model;

public class Tibtc21Entity {
    private Integer sndxh;

    private String groupFlag;

    private String item;

    public Integer getSndxh() {
        return sndxh;
    }

    public void setSndxh(Integer sndxh) {
        this.sndxh = sndxh;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
