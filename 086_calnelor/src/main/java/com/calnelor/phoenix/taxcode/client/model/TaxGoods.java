package com.calnelor.phoenix.taxcode.client.model;

import lombok.Data;

/**
 * The goods columns of an import row.
 */
@Data
public class TaxGoods {
    private String companyName;
    private String companyTaxNo;
    private String goodsCode;
    private String goodsName;
    private String goodsSpec;
    private String unit;
    private String unitPrice;
}
