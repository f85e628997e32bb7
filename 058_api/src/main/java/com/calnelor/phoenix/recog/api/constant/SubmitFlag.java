/*
 * Y or N flag telling whether manual recognition was started for certification.
 */
package com.calnelor.phoenix.recog.api.constant;

/**
 * 认证手动识别发起标识
 * 
 */
public class SubmitFlag {

    public static final String submit_Y = "Y"; // 是
    public static final String submit_N = "N"; // 否
}
