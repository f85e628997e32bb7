/*
 * Holds one custom field value of a bizorder header: four required keys, plus optional typed value
 * slots that may all stay null.
 */
package com.calnelor.phoenix.bill.services.engine.model

import java.math.BigDecimal
import java.time.LocalDateTime

data class BizorderHeaderCustomProperty(

    var bizorderId: Long,

    var fieldId: Long,

    var tenantId: Long,

    var partitionId: Short,

    var stringValue: String? = null,

    var longValue: Long? = null,

    var decimalValue: BigDecimal? = null,

    var datetimeValue: LocalDateTime? = null
)
