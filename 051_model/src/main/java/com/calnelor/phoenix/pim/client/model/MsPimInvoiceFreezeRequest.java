/*
 * Lists the invoice ids to freeze, with a remark, the acting user and the org scope.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimInvoiceFreezeRequest {

    private List<Long> invoiceIds;

    private String freezeRemark;

    private Long freezeUserId;

    private String freezeUserName;

    private List<Long> orgIds;
}
