/*
 * Error codes share the CPPTTY prefix; DOWNLOAD_FILE is "CPPTTY0001".
 */
package com.calnelor.phoenix.recog.app.utils;

public class ErrorCode {

    public final static String CPPTTY = "CPPTTY";
    public final static String DOWNLOAD_FILE = CPPTTY + "0001"; //文件下载异常
}
