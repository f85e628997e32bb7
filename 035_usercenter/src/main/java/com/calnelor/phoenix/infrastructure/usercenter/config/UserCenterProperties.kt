/*
 * Binds the gateway base URL and the client id and secret used for user-center login from Spring
 * properties into one injectable bean.
 */
package com.calnelor.phoenix.infrastructure.usercenter.config

import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Component

@Component
data class UserCenterProperties(@Value("\${xforce.tenant.security.auth.params.client-id}") val clientId: String,
                                @Value("\${xforce.tenant.security.auth.params.secret}") val secret: String,
                                @Value("\${xforce-gateway}") val baseUrl: String)
