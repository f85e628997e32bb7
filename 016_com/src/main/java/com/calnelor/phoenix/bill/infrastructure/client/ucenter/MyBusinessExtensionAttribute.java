/*
 * Holds an object type string together with a list of FieldBusinessEntity entries, exposed through
 * plain getters and setters that store and return the given references without validation.
 */
package com.calnelor.phoenix.bill.infrastructure.client.ucenter;

import com.calnelor.phoenix.bill.models.FieldBusinessEntity;

import java.util.List;

public class MyBusinessExtensionAttribute {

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
