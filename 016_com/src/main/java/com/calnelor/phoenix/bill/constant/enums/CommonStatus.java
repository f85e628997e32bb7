/*
 * Maps a result state to an integer code and a Chinese label, with a lookup from the code's text
 * form and an existence check on a raw Integer.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

/**
 * 通用状态
 */
public enum CommonStatus {
    /**
     * 通用状态
     */
    FAIL(-1, "失败"),
    PROCESSING(0, "处理中"),
    SUCCEED(1, "成功");

    private final Integer status;
    private final String desc;

    private CommonStatus(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer value() {
        return this.status;
    }

    public String getDesc(){
        return desc;
    }

    /**
     * Compares each code's decimal text with the argument, so "1" gives SUCCEED and "-1" gives
     * FAIL; null, padded or unknown text throws RuntimeException.
     */
    public static CommonStatus fromValue(final String value) throws RuntimeException {
        final Stream<CommonStatus> stream = Stream.of(CommonStatus.values());
        return stream.filter(t -> t.value().toString().equals(value))
                .findFirst().orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public static boolean checkIsExist(Integer value) {

        if(value == null) {
            return false;
        }

        for (CommonStatus item : CommonStatus.values()) {
            // Unboxes both sides so codes are compared by value, not by Integer identity.
            if(item.status.intValue()  == value.intValue()) {
                return true;
            }
        }
        return false;
    }


}
