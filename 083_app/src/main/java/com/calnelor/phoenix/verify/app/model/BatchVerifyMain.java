package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 批量查验/删除/导入的条数.
 */
@Data
public class BatchVerifyMain {

    /** 总数 */
    private Integer total;

    /** 成功数 */
    private Integer success;

    /** 失败数 */
    private Integer fail;
}
