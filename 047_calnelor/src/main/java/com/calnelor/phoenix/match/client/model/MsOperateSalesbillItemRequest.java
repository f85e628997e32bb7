/*
 * Wraps one bill item DTO in the info field for writing.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 操作业务单明细请求
 */
@Data
public class MsOperateSalesbillItemRequest {

    private MsMtcSalesbillItemDTO info;
}
