/*
 * History row that carries a single actionFromName string.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 发票操作历史
 */
@Data
public class MsPimInvoiceHistoryRow {

    private String actionFromName;
}
