/*
 * Batch result with success and fail counts and a list of per-invoice entries, each holding its
 * own code and message.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 批量操作结果
 */
@Data
public class MsPimInvoiceMultiResponse {

    private Integer code;

    private String message;

    private Integer successNum;

    private Integer failNum;

    private List<MsPimInvoiceMultiResult> result;
}
