/*
 * Holds one database connection's settings (data source, port, catalog, username, encrypted
 * password, pool limits, extra properties) as a mutable, serializable record.
 */
package com.calnelor.bizorder.data.settings

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * Every field accepts null, and id and tenantId are serialized as strings rather than numbers by
 * LongAsStringSerializer.
 */
@Serializable
data class ConnectionData (
    @Serializable(with = LongAsStringSerializer::class) var id: Long?,
    @Serializable(with = LongAsStringSerializer::class) var tenantId: Long?,
    var datasource: String?,
    var port: Int?,
    var initialCatalog: String?,
    var username: String?,
    var encryptedPassword: String?,
    var minimumIdle: Int?,
    var maximumPoolSize: Int?,
    var properties: String?,
)
