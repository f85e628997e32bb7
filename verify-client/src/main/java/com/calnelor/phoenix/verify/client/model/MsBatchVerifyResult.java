/*
 * Answer of the batch, delete and import endpoints; the fluent setters chain, e.g. new
 * MsBatchVerifyResult().code(1).result(counts).
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 批量查验/删除/导入的结果.
 */
@Data
public class MsBatchVerifyResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private MsBatchVerifyMain result;

    /**
     * Returns this so calls can chain; Lombok's setCode makes the same assignment but returns
     * void.
     */
    public MsBatchVerifyResult code(Integer code) {
        this.code = code;
        return this;
    }

    public MsBatchVerifyResult message(String message) {
        this.message = message;
        return this;
    }

    public MsBatchVerifyResult result(MsBatchVerifyMain result) {
        this.result = result;
        return this;
    }
}
