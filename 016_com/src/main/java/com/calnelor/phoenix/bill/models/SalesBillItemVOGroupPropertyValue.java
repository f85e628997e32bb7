package com.calnelor.phoenix.bill.models;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One property's value in a grouping key: the property and the value taken from the row. Two keys are
 * equal when both the property and the value are.
 */
@Data
@AllArgsConstructor
public class SalesBillItemVOGroupPropertyValue {

    private IGroupVOEnumParent property;

    private Object value;
}
