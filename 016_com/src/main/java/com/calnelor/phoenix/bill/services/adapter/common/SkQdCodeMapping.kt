/*
 * Maps invoicing method "sk" to "1" and "qd" to "2"; any other string, compared case-sensitively,
 * gives an empty string.
 */
package com.calnelor.phoenix.bill.services.adapter.common

/**
 *  @desc sk/qd 映射
 *
 */
object SkQdCodeMapping : (String) -> String {
    override fun invoke(it: String): String {
        return if ("sk".equals(it)) {
            "1"
        } else if ("qd".equals(it)) {
            "2"
        } else {
            ""
        }
    }
}
