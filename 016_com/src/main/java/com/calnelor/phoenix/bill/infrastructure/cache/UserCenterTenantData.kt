package com.calnelor.phoenix.bill.infrastructure.cache

import com.fasterxml.jackson.annotation.JsonFormat

/**
 * 授权信息
 */
data class UserCenterTenantData(
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    val tenantId: Long,
    val tenantName: String
);
