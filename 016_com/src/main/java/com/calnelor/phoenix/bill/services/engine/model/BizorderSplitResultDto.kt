package com.calnelor.phoenix.bill.services.engine.model

/**
 * 业务单拆分结果.
 */
data class BizorderSplitResultDto(
        var bizorder: BizorderHeader?,
        var mappings: List<BizorderMapping>?,
        var sequences: Set<BizorderMappingSequence>?
)
