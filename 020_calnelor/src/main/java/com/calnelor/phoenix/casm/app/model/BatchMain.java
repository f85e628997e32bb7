package com.calnelor.phoenix.casm.app.model;

import lombok.Data;

/**
 * 导入批次的结果.
 */
@Data
public class BatchMain {

    /** 批次号 */
    private String batchNo;

    /** 总数 */
    private Integer total;

    /** 成功数 */
    private Integer success;

    /** 失败数 */
    private Integer fail;
}
