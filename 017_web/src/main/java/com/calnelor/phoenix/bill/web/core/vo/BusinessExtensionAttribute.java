/*
 * Plain mutable bean that pairs an object type with its list of field business entities. There is
 * no validation, and the list is stored and returned exactly as given.
 */
package com.calnelor.phoenix.bill.web.core.vo;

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
