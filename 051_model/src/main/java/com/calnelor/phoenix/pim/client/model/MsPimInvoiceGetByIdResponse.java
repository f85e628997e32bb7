/*
 * Response envelope carrying a single MsPimInvoiceRow as its result.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

@Data
public class MsPimInvoiceGetByIdResponse {

    private Integer code;

    private String message;

    private MsPimInvoiceRow result;
}
