/*
 * Maps task status strings to integer codes. DEFAULT (0) is the fallback when no string matches.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.Arrays;

public enum BillTaskStatusEnum {

    /**
     * 未获取到匹配的状态标识是：0
     */
    DEFAULT(0, "未获取匹配的状态标识", ""),
    /**
     * 已完成
     */
    DONE(1, "已完成", "done"),
    /**
     * 待办
     */
    TODO(2, "待办","todo"),
    CANCEL(3, "取消", "cancel"),
    REJECT(4, "驳回", "reject"),
    ;

    BillTaskStatusEnum(Integer type, String description, String taskStatus) {
        this.type = type;
        this.description = description;
        this.taskStatus = taskStatus;
    }

    private Integer type;

    private String description;

    private String taskStatus;

    public Integer value() {
        return this.type;
    }

    public String getTaskStatus() {
        return this.taskStatus;
    }

    public static Integer getTaskStatus(String taskStatus){
        return Arrays.stream(BillTaskStatusEnum.values()).filter(con -> con.taskStatus.equals(taskStatus)).findFirst().orElse(DEFAULT).type;
    }



}
