/*
 * Mutable tenant record; tenantId may be null, name may not.
 */
package com.calnelor.bizorder.data

data class TenantData(
    var tenantId: Long?,
    var name: String,
)
