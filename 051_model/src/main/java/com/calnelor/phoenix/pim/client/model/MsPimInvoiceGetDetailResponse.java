/*
 * Response envelope whose result is the list of item rows for an invoice.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimInvoiceGetDetailResponse {

    private Integer code;

    private String message;

    private List<MsPimInvoiceDetailRow> result;
}
