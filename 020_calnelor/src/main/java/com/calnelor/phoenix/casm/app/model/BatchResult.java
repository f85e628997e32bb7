/*
 * Import reply as the app returns it, with the batch counts.
 */
package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 导入客商的返回.
 */
@Data
public class BatchResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private BatchMain result;
}
