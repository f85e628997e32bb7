/*
 * Names the two database actions, create (1) and update (2), and maps a numeric code back to its
 * action.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

public enum DBOperation {

    /**
     * 创建
     */
    CREATE(1, "创建"),

    /**
     * 更新
     */
    UPDATE(2, "更新");

    private final Integer type;
    private final String desc;

    DBOperation(Integer status, String desc) {
        this.type = status;
        this.desc = desc;
    }

    /**
     * Unlike the lenient lookups that default, an unknown code such as 3, or null, throws a
     * RuntimeException here instead of returning a constant.
     */
    public static DBOperation fromValue(final Integer value) throws RuntimeException {
        return Stream.of(DBOperation.values())
                .filter(t -> t.value().equals(value))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public Integer value() {
        return this.type;
    }

    public String getDesc() {
        return desc;
    }
}
