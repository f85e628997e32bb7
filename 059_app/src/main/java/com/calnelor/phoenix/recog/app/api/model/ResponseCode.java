/*
 * Status code constants: success is 1 and failure is -1.
 */
package com.calnelor.phoenix.recog.app.api.model;

public class ResponseCode {
    /**
     * 返回成功代码
     */
    public final static int OK = 1;
    /**
     * 返回失败代码
     */
    public final static int ERROR = -1;
}
