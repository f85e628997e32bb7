/*
 * Pairs an object type string with a list of field entities. The plain getters and setters store
 * and return the list reference as given.
 */
package com.calnelor.phoenix.bill.models;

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
