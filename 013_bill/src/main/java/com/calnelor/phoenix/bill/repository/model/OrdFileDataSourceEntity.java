/*
 * Plain holder for a String id with a getter and setter.
 */
package com.calnelor.phoenix.bill.repository.model;

public class OrdFileDataSourceEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
