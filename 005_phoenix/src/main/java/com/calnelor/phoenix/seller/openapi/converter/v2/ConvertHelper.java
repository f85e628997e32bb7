/*
 * Converts uploaded order detail prices into BigDecimal values chosen by price method, and wraps a
 * single upload record in a list.
 */
package com.calnelor.phoenix.seller.openapi.converter.v2;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadData;
import com.calnelor.phoenix.seller.openapi.model.v2.BizOrderUploadDetail;

import java.math.BigDecimal;
import java.util.List;

public class ConvertHelper {

    /**
     * 不含税单价转换
     */
    public static BigDecimal convertUnitPrice(BizOrderUploadDetail bizOrderUploadDetail, Long priceMethod) {
        // Only price method 0 gives a value here, and only method 1 gives one in
        // convertUnitPriceWithTax. For method 0 or 1 exactly one of the two is filled, and for any
        // other method both return null. A null priceMethod throws NullPointerException when the
        // Long is unboxed for the comparison.
        if (priceMethod == 0) {
            return bizOrderUploadDetail.getUnitPrice() == null ? null : new BigDecimal(bizOrderUploadDetail.getUnitPrice());
        } else {
            return null;
        }
    }

    /**
     * 含税单价转换
     */
    public static BigDecimal convertUnitPriceWithTax(BizOrderUploadDetail bizOrderUploadDetail, Long priceMethod) {
        if (priceMethod == 1) {
            return bizOrderUploadDetail.getUnitPrice() == null ? null : new BigDecimal(bizOrderUploadDetail.getUnitPrice());
        } else {
            return null;
        }
    }

    /**
     * 转换为单条记录列表
     */
    public static List<BizOrderUploadData> convertToUploadList(BizOrderUploadData bizOrderUploadData) {
        // Builds a new mutable list holding just this record.
        return Lists.newArrayList(bizOrderUploadData);
    }

}
