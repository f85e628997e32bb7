/*
 * Maps the numeric tab codes of the check page to named invoice states, and looks a constant up
 * again from its code. Both fromValue and contains scan values() and compare codes with equals, so
 * they always agree on which codes exist.
 */
package com.calnelor.phoenix.auth.app.common.enums;

import java.util.Arrays;

/**
 * @desc 勾选页面tab页 数据的状态划分 的 标记
 *
 */
public enum AuthPageStatus {
    NOT_CHECK( 101 , "未勾选" , "" ),
    UNSATISFIED_NOT_CHECK( 110 , "未满足勾选条件" , "" ),
    CHECK_HANG( 107 , "勾选暂存" , "" ),
    CHECKING( 102 , "勾选中" , "" ),
    CHECK_SUCCESS( 103 , "已勾选" , "" ),
    DEDUCTION_SUCCESS( 104 , "已确认抵扣" , "" ),
    DEDUCTION_EXCE( 108 , "抵扣异常" , "" ),
    OUT_SUCCESS( 105 , "已转出" , "" ),
    INVAILD_CHECK( 106 , "不可勾选" , "" ),
    ;

    private AuthPageStatus(Integer tab , String remark , String desc) {
        this.tab = tab;
        this.remark = remark;
        this.desc = desc;
    }

    private Integer tab;
    private String remark;
    private String desc;

    public Integer value() {
        return this.tab;
    }

    public String remark() {
        return remark;
    }

    public String desc() {
        return desc;
    }

    /**
     * Throws a RuntimeException for any unknown code, including null and 109, which no constant
     * uses. For example, fromValue(107) returns CHECK_HANG. Call contains first when the code
     * comes from outside.
     */
    public static AuthPageStatus fromValue(Integer value) {
        return Arrays.stream(values()).filter(s -> s.value().equals(value))
                .findAny().orElseThrow(() -> new RuntimeException("错误的类型"));
    }

    public static boolean contains(Integer value) {
        for(AuthPageStatus status : values()) {
            if(status.value().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
