/*
 * String constants for goods; GOODS_INDEX and GOODS_TYPE hold the same value.
 */
package com.calnelor.phoenix.esutils.enums;

public interface GoodsIndex {
    String GOODS_INDEX = "tax_goods";
    String GOODS_TYPE = "tax_goods";
    String TAXCODE_TYPE = "tax_code:goods_code_taxno";
}
