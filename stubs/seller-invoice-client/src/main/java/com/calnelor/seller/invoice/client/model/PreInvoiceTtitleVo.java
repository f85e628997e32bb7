// Stand-in for the seller invoice service's client (not served): model PreInvoiceTtitleVo, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class PreInvoiceTtitleVo {

    private PreInvoiceTtitleInfo newTtitleInfo;
    private String selfTaxNo;
}
