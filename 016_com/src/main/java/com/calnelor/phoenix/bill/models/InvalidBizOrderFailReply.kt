/*
 * Carries a business order's id and number with its error message.
 */
package com.calnelor.phoenix.bill.models

data class InvalidBizOrderFailReply(
        val bizOrderId: Long,
        val bizOrderNo: String,
        val errorMsg: String
)
