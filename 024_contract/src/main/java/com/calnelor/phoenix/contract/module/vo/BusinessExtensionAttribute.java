/*
 * Pairs an object type string with a list of FieldBusinessEntity values; getMetaList hands back
 * the very list that setMetaList stored, so changes made by either side are shared.
 */
package com.calnelor.phoenix.contract.module.vo;

import java.util.List;

/**
 * 扩展属性实体
 */
public class BusinessExtensionAttribute {

    /**
     * 对象类型
     */
    private String objType;

    /**
     * 属性扩展值集合
     */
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
