package com.calnelor.phoenix.bill.services.engine.model

/**
 * 业务订单映射结果
 *
 * @description BizorderMappingResult
 */
data class BizorderMappingResult(
    var tenantId: Long, // 租户id
    var mappings: List<BizorderMapping>, // 映射结果
    var sequences: Set<BizorderMappingSequence> // 映射顺序
)
