/*
 * Plain holder for one record of three values, a Long id, a String switchName and an Integer
 * switchStatus, each read and written only through its getter and setter.
 */
package com.calnelor.phoenix.verify.repository.model;

public class VrySwitchEntity {
    private Long id;

    private String switchName;

    private Integer switchStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSwitchName() {
        return switchName;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public Integer getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(Integer switchStatus) {
        this.switchStatus = switchStatus;
    }
}
