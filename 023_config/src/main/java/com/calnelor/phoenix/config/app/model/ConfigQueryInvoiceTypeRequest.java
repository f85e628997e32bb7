package com.calnelor.phoenix.config.app.model;

/**
 * 查询发票类型请求. Copied by property name into MsConfigQueryInvoiceTypeRequest of the seller config service, which carries no
 * field that this app reads or sets, so neither does this one.
 */
public class ConfigQueryInvoiceTypeRequest {
}
