package com.calnelor.bizorder.common.rules

import kotlinx.serialization.Serializable

/**
 * 业务单据编号策略：策略 key 与策略参数（json），同唯一性策略的写法。
 */
@Serializable
data class NumberPolicy(
    val key: String,
    val options: String? = null,
)
