// Stand-in for the seller invoice service's client (not served): open API model RedLetterDetailItem, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.Data;

@Data
public class RedLetterDetailItem {

    private String itemName;
    private String specification;
    private String unit;
    private String itemCode;
}
