package com.calnelor.phoenix.recog.api.constant;

/**
 * 手动识别状态
 * 
 */
public class RecStatus {

    /**
     * Status moves from N to I, then F once recognition ends.
     */
    public static final String STATUS_N = "N"; // 未识别
    public static final String STATUS_I = "I"; // 识别中
    public static final String STATUS_F = "F"; // 识别结束
}
