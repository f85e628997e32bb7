/*
 * Holds one nullable Integer modify mark, with a getter, a setter and a toString that prints
 * "null" when it is unset.
 */
package com.calnelor.phoenix.bill.core.impl.domain;

public class ExtInfo {
    /**
     * 修改方式
     */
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
