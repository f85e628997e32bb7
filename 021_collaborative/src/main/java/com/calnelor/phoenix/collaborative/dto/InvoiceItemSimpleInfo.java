package com.calnelor.phoenix.collaborative.dto;

/**
 * 发票明细简要信息 of a sales bill item. Nothing in this service fills it: SalesBillItem only carries the list.
 */
public class InvoiceItemSimpleInfo {
}
