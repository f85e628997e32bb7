/*
 * Function object that converts an older invoice type value through FieldMapping.toNewInvoiceType.
 */
package com.calnelor.phoenix.bill.services.adapter.common

/**
 * 旧的映射新的
 *
 */
object NewInvoiceTypeMapping : (String) -> String{
    override fun invoke(invoiceCode: String) = FieldMapping.toNewInvoiceType(invoiceCode)

}
