package com.calnelor.phoenix.bill.services.engine.model

/**
 * 业务单生单激活后请求.
 */
data class BuildEndpointRequest(
        /**
         * 租户 id
         */
        var tenantId: Long,
        /**
         * 业务单映射
         */
        var mappings: List<BizorderMapping>
)
