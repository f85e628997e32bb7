/*
 * Response envelope whose result lists export field groups, each holding its own field list.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimInvoiceGetCustomExportResponse {

    private Integer code;

    private String message;

    private List<MsPimInvoiceCustomExportGroup> result;
}
