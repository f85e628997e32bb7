package com.calnelor.phoenix.bill.services.engine.model

/**
 * 业务单拆分入参
 */
data class BizorderDisjoinRequest (
    var bizorderHeaders: List<DisjoinItem>,
    var userId: Long
)
