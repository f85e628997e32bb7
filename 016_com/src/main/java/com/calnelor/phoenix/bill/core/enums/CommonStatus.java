/*
 * Models a three-state outcome (FAIL -1, PROCESSING 0 and SUCCEED 1), with lookup from a String
 * and a membership check for an Integer.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

public enum  CommonStatus {
    /**
     * -1:失败
     * 0:处理中
     * 1:成功
     */
    FAIL(-1, "失败"),
    PROCESSING(0, "处理中"),
    SUCCEED(1, "成功");

    private final Integer status;
    private final String desc;

    CommonStatus(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer value() {
        return this.status;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Compares the code's decimal text with the input, so "-1" yields FAIL, while " 1", "01" or
     * null throws.
     */
    public static CommonStatus fromValue(String value) throws RuntimeException {
        return Stream.of(values())
                .filter(t -> t.value().toString().equals(value)).findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    /**
     * Compares unboxed ints, so equal codes match even across distinct Integer objects. A null
     * value returns false.
     */
    public static boolean checkIsExist(Integer value) {
        if(value==null){
            return false;
        }
        for (CommonStatus item : CommonStatus.values()) {
            if(item.status.intValue()==value.intValue()) {
                return true;
            }
        }
        return false;
    }
}
