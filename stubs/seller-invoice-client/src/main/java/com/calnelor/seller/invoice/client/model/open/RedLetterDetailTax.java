// Stand-in for the seller invoice service's client (not served): open API model RedLetterDetailTax, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.Data;

@Data
public class RedLetterDetailTax {

    private String goodsNoVer;
    private String goodsTaxNo;
    private String taxPre;
    private String taxPreCon;
    private String zeroTax;
}
