/*
 * Checked exception carrying only a message, which the caller gets back from getMessage.
 */
package com.calnelor.phoenix.platform.common.exception;

/**
 * 业务处理异常：支付宝网关报文无法处理时抛出，消息即失败原因
 */
public class MyException extends Exception {

    public MyException(String msg) {
        super(msg);
    }
}
