package com.calnelor.phoenix.taxcode.client.model;

import lombok.Data;

/**
 * The tax code columns of an import row.
 */
@Data
public class TaxCodes {
    private String taxConvertCode;
    private String goodsTaxNo;
    private String taxcodeName;
    private String taxcodeShortName;
    private String taxRate;
    private String taxPre;
    private String taxPreCon;
    private String zeroTax;
    private String orgCode;
}
