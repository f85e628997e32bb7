/*
 * Carries a list of bizorder header ids that share one status and one type code.
 */
package com.calnelor.phoenix.bill.services.adapter.model

data class BizorderStatusChange(
    val bizorderHeaderIdList: List<Long>,
    val status: Short,
    val type: Short
)
