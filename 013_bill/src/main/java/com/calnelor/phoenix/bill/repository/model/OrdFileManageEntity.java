/*
 * Plain holder for an Integer id with a getter and setter.
 */
package com.calnelor.phoenix.bill.repository.model;

public class OrdFileManageEntity {
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
