/*
 * Response codes kept as strings: 200 and 500 follow HTTP status numbers, while 601 marks
 * UP_LOAD_ERROR and 602 marks ADJUST_HIERA_ERROR.
 */
package com.calnelor.phoenix.recog.api.constant;

public class MsResponseCode {
    public final static String OK = "200";
    public final static String ERROR = "500";
    public final static String UP_LOAD_ERROR = "601";
    public final static String ADJUST_HIERA_ERROR = "602";
}
