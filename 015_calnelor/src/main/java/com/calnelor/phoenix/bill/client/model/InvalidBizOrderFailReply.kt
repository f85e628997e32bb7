/*
 * Identifies one biz order by id and number, together with its error message.
 */
package com.calnelor.phoenix.bill.client.model

data class InvalidBizOrderFailReply (
    val bizOrderId: Long,
    val bizOrderNo: String,
    val errorMsg: String
)
