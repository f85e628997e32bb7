/*
 * Groups nullable, mutable company fields, so a record may be partly filled.
 */
package com.calnelor.bizorder.data

data class CompanyData(
    var number: String?,
    var name: String?, // 公司名称
    var taxNumber: String?, // 税号
    var companyId: Long?, // 公司id
    var tenantId: Long?,
    var invoiceType: Byte?, // 发票类型
)
