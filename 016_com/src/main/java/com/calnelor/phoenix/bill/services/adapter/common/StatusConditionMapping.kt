/*
 * Turns an older status filter value into query conditions: "0" filters on status 0, "1" adds
 * deletionFlag 0 and status 0, and "9" selects rows with deletionFlag 1.
 */
package com.calnelor.phoenix.bill.services.adapter.common

import com.calnelor.bizorder.data.Condition

/**
 *  @desc 状态过滤类型
 *
 */
object StatusConditionMapping : (String) -> List<Condition> {
    override fun invoke(it: String): List<Condition> {

        return when (it) {
            "0" -> {
                mutableListOf(Condition("status", mutableListOf("0")))
            }
            "1" -> {
                mutableListOf(
                        Condition("deletionFlag", mutableListOf("0")),
                        Condition("status", mutableListOf("0")))
            }
            "9" -> {
                mutableListOf(Condition("deletionFlag", mutableListOf("1")))
            }
            else -> {
                // Any other value yields an empty list, so no condition is added.
                ArrayList<Condition>()
            }
        }

    }
}
