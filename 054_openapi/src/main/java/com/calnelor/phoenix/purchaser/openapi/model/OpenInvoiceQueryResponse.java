package com.calnelor.phoenix.purchaser.openapi.model;

import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 发票列表查询的返回: the invoice pool's rows and total as they come.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OpenInvoiceQueryResponse {

    private Integer code;
    private String msg;
    private Long total;
    private List<MsPimInvoiceRow> rows;
}
