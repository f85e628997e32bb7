/*
 * Contract for converters that read a seller invoice record and return a raw value or a wrapped
 * match property value.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;

/**
 * 将销方发票信息原属性转换为发票匹配所需属性.
 */
public interface IMatchBillSellerInvoiceEnumParent {
    Object extractValue(BillSellerInvoiceInfo origin);

    SalesBillInvoiceVOMatchPropertyValue toValue(BillSellerInvoiceInfo origin);
}
