/*
 * Defines sales bill statuses with integer codes 0, 1 and 9, plus lookup and grouping helpers. The
 * grouping methods split statuses into a dead group holding only DELETED and a not-deleted group
 * holding INVALID and NORMAL. The *Value methods turn those groups into their integer codes for
 * callers that compare raw numbers.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * @description: 销售单状态
 **/
public enum SalesBillStatus {
    INVALID(0, "作废"),
    NORMAL(1, "正常"),
    DELETED(9, "删除"),
    ;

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
     * Matches on the decimal text of each code, so "9" yields DELETED, while "09", " 9" or null
     * match nothing and throw a RuntimeException.
     */
    public static SalesBillStatus fromValue(String value) throws RuntimeException {
        return Stream.of(SalesBillStatus.values()).filter(t -> t.value().toString().equals(value)).findFirst().orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    /**
     * 获取无效的状态
     *
     * @return
     */
    public static List<SalesBillStatus> getDeadStatus() {
        // Builds a new mutable list on each call, so a caller that changes it does not affect
        // later calls.
        List<SalesBillStatus> invalidStatusLst = new ArrayList<>(2);
        invalidStatusLst.add(DELETED);
        return invalidStatusLst;
    }

    /**
     * 返回无效状态值
     *
     * @return
     */
    public static List<Integer> getDeadStatusValue() {
        List<Integer> invalidStatusLst = new ArrayList<>(2);
        // Built from getDeadStatus, so the constants and their codes stay in step; the result is
        // currently [9].
        for (SalesBillStatus status : getDeadStatus()) {
            invalidStatusLst.add(status.status);
        }
        return invalidStatusLst;
    }

    /**
     * 获取未删除的状态
     *
     * @return
     */
    public static List<SalesBillStatus> getNoDeleteStatus() {
        // INVALID (voided) still counts as not deleted here; only DELETED is left out.
        List<SalesBillStatus> invalidStatusLst = new ArrayList<>(2);
        invalidStatusLst.add(INVALID);
        invalidStatusLst.add(NORMAL);
        return invalidStatusLst;
    }

    /**
     * 返回未删除状态值
     *
     * @return
     */
    public static List<Integer> getNoDeleteStatusValue() {
        List<Integer> invalidStatusLst = new ArrayList<>(2);
        // Yields [0, 1], in the same order as getNoDeleteStatus.
        for (SalesBillStatus status : getNoDeleteStatus()) {
            invalidStatusLst.add(status.status);
        }
        return invalidStatusLst;
    }

    /**
     * 检验状态值
     *
     * @param value
     * @return
     */
    public static boolean checkIsExist(Integer value) {
        // A null code is reported as absent instead of being unboxed, which would throw.
        if (value == null) {
            return false;
        }
        for (SalesBillStatus item : SalesBillStatus.values()) {
            // Compares primitive ints rather than Integer references, so boxed values outside the
            // Integer cache still match.
            if (item.status.intValue() == value.intValue()) {
                return true;
            }
        }
        return false;
    }


}
