/*
 * Paged query response: code, msg, the total match count as a Long, and the MsPimInvoiceRow rows
 * of the current page.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 开放接口发票查询结果
 */
@Data
public class PimOpenInvoiceQueryResponse {

    private Integer code;

    private String msg;

    private Long total;

    private List<MsPimInvoiceRow> rows;
}
