/*
 * Contract for converters that read a SalesbillItem and return either its raw field value or a
 * wrapped simple group property value.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.client.model.SalesbillItem;

/**
 * 将SalesbillItem->子属性转化为SalesBillItemSimpleGroupProerty的父转换器.
 */
public interface IGroupSimpleEnumParent {

	Object extractValue(SalesbillItem origin);

    SalesBillItemSimpleGroupPropertyValue toValue(SalesbillItem origin);
}
