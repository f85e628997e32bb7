/*
 * Maps external task status strings to Integer codes, each constant holding a code, a label and a
 * status string.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

public enum BillTaskStatusEnum {

    /**
     * 0: default
     * 1：done
     * 2: todo
     * 3: cancel
     * 4: reject
     *
     */
    DEFAULT(0,"未获取匹配的状态标识",""),
    DONE(1, "已完成","done"),
    TODO(2, "待办","todo"),
    CANCEL(3,"取消","cancel"),
    REJECT(4,"驳回","reject");
    private Integer type;
    private String description;
    private String taskStatus;

    public Integer value() {
        return this.type;
    }

    BillTaskStatusEnum(Integer type, String description,String taskStatus) {
        this.type = type;
        this.description = description;
        this.taskStatus = taskStatus;
    }

    public String getTaskStatus(){
        return taskStatus;
    }

    public static Integer getTaskStatus(String taskStatus){
        return Arrays.stream(BillTaskStatusEnum.values()).filter(con->con.taskStatus.equals(taskStatus)).findFirst()
                .orElse(BillTaskStatusEnum.DEFAULT).type;
    }

}
