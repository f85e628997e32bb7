package com.calnelor.phoenix.recog.api.constant;

/***
 * 
 * 提交进度完成标识
 * 
 */
public class SubmitTaskFinFlag {
    /** 处理中 */
    public static final String TASK_ING = "I";

    /** 处理完成 */
    public static final String TASK_FINISH = "F";
}
