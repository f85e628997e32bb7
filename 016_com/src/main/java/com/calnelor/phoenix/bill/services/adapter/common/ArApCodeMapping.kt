/*
 * Maps account type "AR" to "2" and "AP" to "1"; any other string, lowercase included, gives an
 * empty string.
 */
package com.calnelor.phoenix.bill.services.adapter.common

/**
 *  @desc ar/ap receivableFlag映射
 *
 */
object ArApCodeMapping : (String) -> String {
    override fun invoke(it: String): String {
        return if ("AR".equals(it)) {
            "2"
        } else if ("AP".equals(it)) {
            "1"
        } else {
            ""
        }
    }
}
