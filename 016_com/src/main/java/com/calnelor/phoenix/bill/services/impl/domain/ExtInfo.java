/*
 * Holds one nullable integer modify mark, with a getter, a setter and a toString that prints it.
 */
package com.calnelor.phoenix.bill.services.impl.domain;

public class ExtInfo {

    private Integer modifyMark;

    public Integer getModifyMark() {
        return modifyMark;
    }

    public void setModifyMark(Integer modifyMark) {
        this.modifyMark = modifyMark;
    }

    @Override
    public String toString() {
        return "ExtInfo{" +
                "modifyMark=" + modifyMark +
                '}';
    }
}
