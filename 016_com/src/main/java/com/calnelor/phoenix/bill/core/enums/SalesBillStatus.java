/*
 * Lists the sales bill states with their stored integer codes and text labels. It offers lookups
 * from a string or an integer code, plus fixed groupings into the deleted state and the states
 * that are not deleted. The grouping helpers build a new list on every call, and the Value
 * variants take their codes from the matching constant lists, so each pair stays in step.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public enum SalesBillStatus {

    INVALID(0, "作废"),
    NORMAL(1, "正常"),
    DELETED(9, "删除");

    private final Integer status;
    private final String desc;

    SalesBillStatus(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer value() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Compares the string form of each code, so "1" gives NORMAL, while "01", " 1" or null match
     * nothing and throw RuntimeException. The codes 0, 1 and 9 are distinct, so at most one
     * constant can match.
     */
    public static SalesBillStatus fromValue(String value) throws RuntimeException {
        return Stream.of(values()).filter(t -> t.value().toString().equals(value)).findFirst()
                     .orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }
    /**
     * Returns a new mutable list that holds only DELETED, so a caller can change it without
     * affecting later calls.
     */
    public static List<SalesBillStatus> getDeadStatus() {
        List<SalesBillStatus> invalidStatusLst = new ArrayList<>(2);
        invalidStatusLst.add(DELETED);
        return invalidStatusLst;
    }
    /**
     * Yields [9], read from the status field of each constant that getDeadStatus returns.
     */
    public static List<Integer> getDeadStatusValue() {
        List<Integer> invalidStatusLst = new ArrayList<>(2);
        for(SalesBillStatus status:getDeadStatus()) {
            invalidStatusLst.add(status.status);
        }
        return invalidStatusLst;
    }
    public static List<SalesBillStatus> getNoDeleteStatus() {
        List<SalesBillStatus> invalidStatusLst = new ArrayList<>(2);
        invalidStatusLst.add(INVALID);
        invalidStatusLst.add(NORMAL);
        return invalidStatusLst;
    }

    /**
     * Yields [0, 1] in that order. Any state added to getNoDeleteStatus appears here too.
     */
    public static List<Integer> getNoDeleteStatusValue() {
        List<Integer> invalidStatusLst = new ArrayList<>(2);
        for(SalesBillStatus status:getNoDeleteStatus()) {
            invalidStatusLst.add(status.status);
        }
        return invalidStatusLst;
    }
    /**
     * Returns false for null and for unknown codes. It compares int values rather than Integer
     * references, so 9 gives true and 2 gives false.
     */
    public static boolean checkIsExist(Integer value) {
        if(value==null) {
            return false;
        }
        for(SalesBillStatus item:SalesBillStatus.values()) {
            if(item.status.intValue() == value.intValue()) {
                return true;
            }
        }
        return false;
    }

}
