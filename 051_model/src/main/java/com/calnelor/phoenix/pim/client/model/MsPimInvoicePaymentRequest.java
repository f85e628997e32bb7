/*
 * Lists the invoice ids to mark for payment, within org ids and user group, with the paying user.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票付款
 */
@Data
public class MsPimInvoicePaymentRequest {

    private List<Long> invoiceIds;

    private List<Long> orgIds;

    private Long userGroupId;

    private Long paymentUserId;

    private String paymentUserName;
}
