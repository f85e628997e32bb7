/*
 * Response envelope with a Long total across all pages and the invoice rows of this page.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimInvoiceGetPageResponse {

    private Integer code;

    private String message;

    private Long total;

    private List<MsPimInvoiceRow> result;
}
