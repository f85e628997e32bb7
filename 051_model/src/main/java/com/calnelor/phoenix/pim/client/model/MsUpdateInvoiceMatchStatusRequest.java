/*
 * Names the invoice ids to change, a list of original match status values and the single target
 * status toMatchStatus.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 按发票id更新匹配状态
 */
@Data
public class MsUpdateInvoiceMatchStatusRequest {

    private List<Long> invoiceIds;

    private List<Integer> originalMatchStatus;

    private Integer toMatchStatus;
}
