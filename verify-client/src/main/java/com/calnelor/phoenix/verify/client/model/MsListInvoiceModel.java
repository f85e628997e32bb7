package com.calnelor.phoenix.verify.client.model;

import java.util.List;

import lombok.Data;

/**
 * 查验列表的一页和总数.
 */
@Data
public class MsListInvoiceModel {

    /**
     * The total across all pages, so it can exceed the size of invoiceMains.
     */
    private Integer total;

    private List<MsListInvoiceMain> invoiceMains;
}
