/*
 * Response envelope whose result is a list of bill number strings for an invoice.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票关联的业务单号
 */
@Data
public class MsGetSalesbillNosByInvoiceIdResponse {

    private Integer code;

    private String message;

    private List<String> result;
}
