/*
 * Lists the invoice ids for a red operation, with a notification number, remark, acting user and
 * org ids.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimInvoiceRedRequest {

    private List<Long> invoiceIds;

    private String redNotificationNo;

    private String redRemark;

    private Long redUserId;

    private String redUserName;

    private List<Long> orgIds;
}
