/*
 * Immutable pairing of a business order's numeric id with its string number.
 */
package com.calnelor.phoenix.bill.models

data class InvalidBizOrderSuccessReply(
        val bizOrderId : Long,
        val bizOrderNo : String
)
