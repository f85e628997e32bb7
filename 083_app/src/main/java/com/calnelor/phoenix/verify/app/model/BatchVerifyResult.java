/*
 * A batch outcome: a status code, a message, and the total, success and fail counts.
 */
package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 批量查验/删除/导入的结果.
 */
@Data
public class BatchVerifyResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private BatchVerifyMain result;

    /**
     * Unlike the Lombok setter, this returns this so calls chain, e.g. code(1).message(text).
     */
    public BatchVerifyResult code(Integer code) {
        this.code = code;
        return this;
    }

    public BatchVerifyResult message(String message) {
        this.message = message;
        return this;
    }
}
