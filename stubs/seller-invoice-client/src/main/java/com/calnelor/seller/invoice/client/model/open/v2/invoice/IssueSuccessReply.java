// Stand-in for the seller invoice service's client (not served): open API v2 invoice model IssueSuccessReply, written from its callers.
package com.calnelor.seller.invoice.client.model.open.v2.invoice;

import lombok.Data;

/**
 * An invoice an issue task drew: its kind and tax source, and the invoice type shown for them.
 */
@Data
public class IssueSuccessReply {

    private String invoiceKind;

    private String taxInvoiceSource;

    private String invoiceType;
}
