// Stand-in for the seller invoice service's client (not served): open API v2 invoice model IssueFailReply, written from its callers.
package com.calnelor.seller.invoice.client.model.open.v2.invoice;

import lombok.Data;

@Data
public class IssueFailReply {

    private String code;
    private String message;
    private String preInvoiceId;
    private String bizOrderNo;
}
