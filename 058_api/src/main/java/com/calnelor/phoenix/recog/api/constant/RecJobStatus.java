/*
 * Integer recognition job states: 1 recognizing, 2 waiting, 3 failed; no zero value is defined.
 */
package com.calnelor.phoenix.recog.api.constant;

public class RecJobStatus {
    //识别中
    public static final Integer REC_ING = 1;
    //待处理
    public static final Integer UNREC = 2;
    //识别失败
    public static final Integer REC_ING_ERR = 3;
}
