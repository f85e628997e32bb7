package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 批量操作的条数: total, success and fail.
 */
@Data
public class MsBatchVerifyMain {

    private Integer total;

    private Integer success;

    private Integer fail;
}
