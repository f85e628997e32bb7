/*
 * Single-letter hang-up values; N and F are the only two defined here.
 */
package com.calnelor.phoenix.recog.api.constant;

/**
 * recog_req,hang_up
 * 
 */
public class HangUpStatus {
    public static final String HANG_UP_N = "N"; // 默认或无需挂起
    public static final String HANG_UP_F = "F"; // 挂起
}
