/*
 * Plain holder that pairs an object type string with a list of FieldBusinessEntity entries; it has
 * no logic beyond getters and setters that store the references they are given.
 */
package com.calnelor.phoenix.bill.app.vo;

import java.util.List;

public class BusinessExtensionAttribute {

    private String objType;
    private List<FieldBusinessEntity> metaList;

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public List<FieldBusinessEntity> getMetaList() {
        return metaList;
    }

    public void setMetaList(List<FieldBusinessEntity> metaList) {
        this.metaList = metaList;
    }

}
