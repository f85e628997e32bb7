/*
 * Contract for converters that read an order VO and return a raw value or a match property value.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;

/**
 * 将订单原属性转换为订单匹配所需属性.
 */
public interface IMatchVOEnumParent {

    Object extractValue(OrdSalesbillVO origin);

    SalesBillVOMatchPropertyValue toValue(OrdSalesbillVO origin);
}
