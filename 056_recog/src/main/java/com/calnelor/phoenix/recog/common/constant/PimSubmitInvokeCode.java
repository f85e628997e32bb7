/*
 * Boxed Integer codes 0 to 3 for the invocation state of a submission request; being objects, they
 * compare by equals.
 */
package com.calnelor.phoenix.recog.common.constant;

/**
 * 提报请求返回调用状态
 */
public class PimSubmitInvokeCode {
    public static final Integer PROCESSING = 0;
    public static final Integer SUCCESS = 1;
    public static final Integer FAILURE = 2;
    public static final Integer UNFOUND = 3;

    private PimSubmitInvokeCode() {
    }
}
