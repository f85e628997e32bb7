/*
 * Carries one business tag string with the invoices, given by number and code, plus group and org
 * ids.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票业务标签更新
 */
@Data
public class MsPimInvoiceRequest {

    private String businessTag;

    private Long groupId;

    private List<Long> orgIds;

    private List<MsInvoiceInfo> invoiceList;
}
