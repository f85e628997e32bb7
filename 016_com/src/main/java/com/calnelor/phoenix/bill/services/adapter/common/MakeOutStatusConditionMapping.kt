/*
 * Converts a make-out status filter, compared with the string form of a BillMakeOutStatus value,
 * into one status Condition that lists QueryBizorderStatus codes as strings and uses ENUM_CHECKBOX
 * as the query method.
 */
package com.calnelor.phoenix.bill.services.adapter.common

import com.calnelor.bizorder.common.QueryBizorderStatus
import com.calnelor.bizorder.common.settings.QueryMethod
import com.calnelor.bizorder.data.Condition
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus

/**
 *  @desc 开票状态查询条件类型
 *
 */
object MakeOutStatusConditionMapping : (String) -> List<Condition> {
    override fun invoke(it: String): List<Condition> {

        // MAKEOUTSTATUS_3 selects only TO_INVOICE bizorders.
        return if (it == BillMakeOutStatus.MAKEOUTSTATUS_3.value().toString()) {
            mutableListOf(Condition("status",
                    (arrayOf(
                            QueryBizorderStatus.TO_INVOICE
                    )).map { status -> status.code.toString() }, QueryMethod.ENUM_CHECKBOX))

        } else if (it == BillMakeOutStatus.MAKEOUTSTATUS_2.value().toString()) {
            mutableListOf(Condition("status",
                    (arrayOf(
                            QueryBizorderStatus.INVOICED
                    )).map { status -> status.code.toString() }, QueryMethod.ENUM_CHECKBOX))

        } else {
            // Every other input, unknown text included, expands to CONFORMING, CHANGED, APPROVING
            // and TO_INVOICE.
            mutableListOf(Condition("status",
                    (arrayOf(
                            QueryBizorderStatus.CONFORMING,
                            QueryBizorderStatus.CHANGED,
                            QueryBizorderStatus.APPROVING,
                            QueryBizorderStatus.TO_INVOICE
                    )).map { status -> status.code.toString() }, QueryMethod.ENUM_CHECKBOX))

        }

    }
}
