/*
 * Response with a code, a message and a list of PimInvoiceMainFields, so one call can return
 * several invoices.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 按id查询发票的全字段结果
 */
@Data
public class PimFullFieldResponse {

    private Integer code;

    private String message;

    private List<PimInvoiceMainFields> result;
}
