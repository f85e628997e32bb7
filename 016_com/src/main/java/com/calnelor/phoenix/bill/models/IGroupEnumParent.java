/*
 * Contract for converters that turn one joined item record into a raw value or a group property
 * value.
 */
package com.calnelor.phoenix.bill.models;

/**
 * 将BillMainInfo->子属性转化为SalesBillItemGroupProperty的父转换器.
 */
public interface IGroupEnumParent {

	Object extractValue(SalesBillItemJoinBillMainInfo origin);

    SalesBillItemGroupPropertyValue toValue(SalesBillItemJoinBillMainInfo origin);
}
