// Stand-in for the seller invoice service's client (not served): open API model ApplyRedLetterDetail2, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class ApplyRedLetterDetail2 {

    private BigDecimal amountWithoutTax;
    private BigDecimal deduction;
    private String goodsTaxNo;
    private String goodsTaxNoVersion;
    private String itemCode;
    private String itemName;
    private BigDecimal quantity;
    private String specifications;
    private BigDecimal taxAmount;
    private String taxPre;
    private String taxPreCon;
    private String taxRate;
    private String unit;
    private BigDecimal unitPrice;
    private String zeroTax;
}
