/*
 * Lombok-generated data holder for one tax code record, with its rate, preference flags and goods
 * link; the all-args constructor takes the fields in declaration order.
 */
package com.calnelor.phoenix.bill.models.taxcode;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MidTaxCodeModel  {
    private String conversionCode;
    private String defaultTaxCode;
    private Long id;
    private String taxCode;
    private String taxName;
    private String taxShortName;
    /**
     * Generated equals compares with BigDecimal.equals, so 0.13 and 0.130 are unequal.
     */
    private BigDecimal taxRate;
    private String itemTypeCode;
    private String taxCodeVersion;
    private String taxPre;
    private String taxPreCon;
    private String zeroTax;
    private Long goodsId;
    private String taxCollectionRefundDetail;
}
