/*
 * Three shared string constants; interface fields are implicitly public static final.
 */
package com.calnelor.phoenix.taxcode.constants;

public interface GoodsIndex {
    String GOODS_INDEX = "tax_goods";
    String GOODS_TYPE = "goods";
    String TAXCODE_TYPE = "taxcode";
}
