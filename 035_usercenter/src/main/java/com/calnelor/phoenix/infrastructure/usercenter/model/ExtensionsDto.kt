/*
 * Serializable record of one extension key-value entry, with its status and description, tied to
 * an organization structure, a tenant and an extension id.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class ExtensionsDto(
    @JsonProperty("extensionKey")
    var extensionKey: String?,
    @JsonProperty("extensionValue")
    var extensionValue: String?,
    @JsonProperty("status")
    var status: String?,
    @JsonProperty("description")
    var description: String?,
    @JsonProperty("orgStructId")
    var orgStructId: Long?,
    @JsonProperty("tenantId")
    var tenantId: Long?,
    @JsonProperty("orgExtensionId")
    var orgExtensionId: Long?
) : Serializable {
}
