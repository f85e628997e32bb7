/*
 * A page of invoice list rows; total is a String, and the setters chain.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 发票列表分页结果
 */
@Data
@Accessors(chain = true)
public class MatchInvoiceListDTO {

    private List<InvoiceListDTO> list;

    private String total;
}
