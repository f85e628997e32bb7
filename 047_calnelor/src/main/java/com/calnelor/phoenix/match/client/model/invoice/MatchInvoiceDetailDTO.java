/*
 * A page of invoice details with a String total; chain = true makes the setters return this.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 发票详情分页结果
 */
@Data
@Accessors(chain = true)
public class MatchInvoiceDetailDTO {

    private List<InvoiceDetailDTO> list;

    private String total;
}
