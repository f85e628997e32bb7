/*
 * Carries one bizorder history record as a plain data holder, with every property mutable and
 * nullable.
 */
package com.calnelor.phoenix.bill.services.adapter.model

/**
 * Being a data class, its equals, hashCode and copy all use the nine constructor properties.
 */
data class BizorderHistoryModel(

    var id: Long?,
    var tenantId: Long?,

    var partitionId: Short?,
    var bizorderId: Long?,
    var rootBizorderId: Long?,
    var bizorderEventId: Long?,
    var cancelled: Boolean?,
    var memo: String?,
    var createdByName: String?

)
