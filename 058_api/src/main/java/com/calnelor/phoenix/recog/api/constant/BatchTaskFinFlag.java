/*
 * One-letter codes marking a batch task as still running or finished.
 */
package com.calnelor.phoenix.recog.api.constant;

public class BatchTaskFinFlag {
    /** 处理中 */
    public static final String TASK_ING = "I";
    
    /** 处理完成 */
    public static final String TASK_FINISH = "F";
}
