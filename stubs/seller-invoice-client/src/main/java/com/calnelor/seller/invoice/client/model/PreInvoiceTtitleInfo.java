// Stand-in for the seller invoice service's client (not served): model PreInvoiceTtitleInfo, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class PreInvoiceTtitleInfo {

    private String address;
    private String bankAccount;
    private String bankName;
    private String tel;
}
