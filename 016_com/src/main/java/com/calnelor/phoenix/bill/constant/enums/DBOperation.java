/*
 * Codes a database operation as 1 for create or 2 for update, and fromValue maps the code back to
 * its constant.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

public enum DBOperation {
    CREATE(1,"创建"),
    UPDATE(2,"更新")
    ;
    private final Integer type;
    private final String desc;

    DBOperation(Integer status,String desc) {
        this.type = status;
        this.desc=desc;
    }
    /**
     * A null code or any code other than 1 or 2 throws RuntimeException rather than returning
     * null.
     */
    public static DBOperation fromValue(Integer value) throws RuntimeException {
        DBOperation bi = Stream.of(DBOperation.values()).filter(t -> t.value().equals(value)).findFirst().orElseThrow(()->new RuntimeException("不存在对应动作！"));
        return bi;
    }
    public Integer value(){
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
