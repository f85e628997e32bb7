/*
 * Extends the goods-aware tax conversion code model with one extra default tax code field, read
 * and written through a plain getter and setter; the no-argument constructor leaves it null.
 */
package com.calnelor.phoenix.bill.models.taxcode;

import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModelWithGoods;

public class TaxConvertCodeModelWithGoodsExt extends TaxConvertCodeModelWithGoods {


    private String defaultTaxCode;

    public TaxConvertCodeModelWithGoodsExt() {}

    public String getDefaultTaxCode() {
        return defaultTaxCode;
    }

    public void setDefaultTaxCode(String defaultTaxCode) {
        this.defaultTaxCode = defaultTaxCode;
    }
}
