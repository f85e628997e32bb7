package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 收件信息
 */
@Serializable
data class LogisticsData(
    var contactWith: String? = null,
    var province: String? = null,
    var city: String? = null,
    var county: String? = null,
    var addressLine: String? = null,
    var phone: String? = null,
    var memo: String? = null,
)
