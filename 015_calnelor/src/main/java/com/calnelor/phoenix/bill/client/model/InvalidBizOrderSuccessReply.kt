/*
 * Identifies one biz order by id and number; neither value can be null.
 */
package com.calnelor.phoenix.bill.client.model

data class InvalidBizOrderSuccessReply (
    val bizOrderId: Long,
    val bizOrderNo: String
)
