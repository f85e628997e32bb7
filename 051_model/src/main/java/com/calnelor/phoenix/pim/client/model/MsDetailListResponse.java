/*
 * Response envelope with a code and message, one page of item rows, the overall total and a
 * separate match error count.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票明细分页结果
 */
@Data
public class MsDetailListResponse {

    private Integer code;

    private String message;

    private List<MsDetailRow> result;

    private Integer total;

    private Integer matchErrTotal;
}
