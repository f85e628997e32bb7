/*
 * Holds the queue and routing-key names as shared string constants, so senders refer to them by
 * constant rather than repeating the literal text. AuthService publishes its invoice-verification
 * messages using OPENAPI_SENDAUTH_REQ_QUEUE.
 */
package com.calnelor.phoenix.purchaser.openapi.rabbitmq;

public class RabbitMqQueues {

    /**
     * AuthService passes this as the first argument of sendByTopicExchange. Changing the value
     * changes where every verification task is published.
     */
    public static final String OPENAPI_SENDAUTH_REQ_QUEUE = "openapi.auth.sendAuth.req.queue";
    public static final String REQ_VERIFY_QUEUE = "pim.req.verify.queue";
    public static final String OPENAPI_CUSTOMFIELD_REQ_QUEUE = "openapi.pim.customField.req.queue";
    public static final String OPENAPI_TURNOUT_REQ_QUEUE = "openapi.pim.invoice.turnOut.req.queue";
    public static final String OPENAPI_BATCH_MATCH_INVOICES_QUEUE = "openapi.batch.match.invoices.queue";
    public static final String OPENAPI_PIM_BUSINESS_STATUS_CHANGE_QUEUE = "openapi.pim.business.status.change.queue";
    public static final String OPENAPI_PIM_ACCEPT_ACCOUNTANT_QUEUE = "openapi.pim.accept.accountant.queue";
    public static final String OPENAPI_PIM_ACCEPT_WARRANTBILL_QUEUE = "openapi.pim.accept.warrantBill.queue";
    public static final String OPENAPI_PIM_ACCEPT_COVERINGWARRANT_QUEUE = "openapi.pim.accept.coveringWarrant.queue";
}
