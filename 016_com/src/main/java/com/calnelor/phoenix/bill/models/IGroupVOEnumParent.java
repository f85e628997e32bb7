/*
 * Contract for converters that read an order detail VO and return a raw value or a group property
 * value.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;

/**
 * 将订单明细原属性转换为订单归集所需属性.
 */
public interface IGroupVOEnumParent {

    Object extractValue(OrdSalesbillDetailVO origin);

    SalesBillItemVOGroupPropertyValue toValue(OrdSalesbillDetailVO origin);
}
