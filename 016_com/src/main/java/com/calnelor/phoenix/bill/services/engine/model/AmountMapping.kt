/*
 * Adds a mapping type and two deduction flags to the AmountContainer money fields.
 */
package com.calnelor.phoenix.bill.services.engine.model

interface AmountMapping : AmountContainer {

    /** 差额类型  */
    var mappingType: Byte?

    /** 扣不含税  */
    var deductExcluded: Boolean?

    /** 扣含税  */
    var deductIncluded: Boolean?
}
