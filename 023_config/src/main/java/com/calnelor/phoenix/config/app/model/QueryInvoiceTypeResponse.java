package com.calnelor.phoenix.config.app.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * 查询发票类型返回: code and message, copied by property name from MsQueryInvoiceTypeResponse of the seller config service.
 */
public class QueryInvoiceTypeResponse extends BaseResponse {
}
