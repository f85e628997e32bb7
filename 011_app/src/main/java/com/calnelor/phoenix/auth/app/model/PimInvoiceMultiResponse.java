/*
 * Batch outcome: success and fail counts beside one code/message result per invoice id.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 批量操作结果
 */
@Data
public class PimInvoiceMultiResponse {

    private Integer code;

    private String message;

    private Integer successNum;

    private Integer failNum;

    private List<PimInvoiceMultiResult> result;
}
