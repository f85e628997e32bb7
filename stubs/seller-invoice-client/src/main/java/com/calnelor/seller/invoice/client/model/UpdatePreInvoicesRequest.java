// Stand-in for the seller invoice service's client (not served): model UpdatePreInvoicesRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class UpdatePreInvoicesRequest {

    private String originalAllElectricInvoiceNo;
    private String originalDateIssued;
    private String originalInvoiceCode;
    private String originalInvoiceNo;
    private String originalInvoiceType;
    private String preInvoiceId;
    private String redLetterNumber;
    private String remark;
}
