/*
 * Queries the bills an invoice is already matched to, for the given user.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 冲突发票已匹配结算单查询请求
 */
@Data
public class MsMatchInvoiceConflictRequest {

    private Long invoiceId;

    private Long sysUserId;
}
