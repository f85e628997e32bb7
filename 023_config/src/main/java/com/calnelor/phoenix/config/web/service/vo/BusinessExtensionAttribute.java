/*
 * Data holder that pairs an object type with its list of business extension attribute entries. Its
 * getters and setters do no validation and set no defaults, so both fields stay null until they
 * are set.
 */
package com.calnelor.phoenix.config.web.service.vo;

import java.util.List;

public class BusinessExtensionAttribute {

    // 对象类型
    private String objType;
    //业务扩展属性集合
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
