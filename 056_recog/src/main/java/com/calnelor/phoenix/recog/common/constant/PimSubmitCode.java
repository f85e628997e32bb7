/*
 * Non-instantiable holder of int result codes for a submission, where success is 1 and failure is
 * 0.
 */
package com.calnelor.phoenix.recog.common.constant;

/**
 * PIM提报状态码
 */
public class PimSubmitCode {

    /**
     * 提报成功状态码
     */
    public static final int SUCCESS = 1;

    /**
     * 提报失败状态码
     */
    public static final int FAIL = 0;

    private PimSubmitCode() {
    }
}
