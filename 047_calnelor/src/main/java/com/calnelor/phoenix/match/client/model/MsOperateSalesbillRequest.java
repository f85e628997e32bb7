/*
 * Wraps one bill DTO in the info field for writing.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 操作业务单请求
 */
@Data
public class MsOperateSalesbillRequest {

    private MsMtcSalesbillDTO info;
}
