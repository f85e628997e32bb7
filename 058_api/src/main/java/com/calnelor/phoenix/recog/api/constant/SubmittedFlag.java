/*
 * Y or N state of manual certification, stored as a one-letter string.
 */
package com.calnelor.phoenix.recog.api.constant;

/**
 * 手动认证状态
 * 
 */
public class SubmittedFlag {

    public static final String SUBMIT_Y = "Y";// 是
    public static final String SUBMIT_N = "N";// 否
}
