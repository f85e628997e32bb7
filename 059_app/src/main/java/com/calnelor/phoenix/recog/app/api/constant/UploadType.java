package com.calnelor.phoenix.recog.app.api.constant;

/**
 * 发票上传方式
 */
public class UploadType {
    /**
     * 发票上传
     */
    public static final Integer UPLOAD = 0;
    /**
     * 发票录入
     */
    public static final Integer INSERT = 1;
}
