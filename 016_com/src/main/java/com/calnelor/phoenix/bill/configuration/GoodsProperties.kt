/*
 * Binds goods.appId and goods.baseUrl into a Spring bean, falling back to the given defaults when
 * unset.
 */
package com.calnelor.phoenix.bill.configuration

import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Component

@Component
data class GoodsProperties(
        @Value("\${goods.appId:APP_ID_PLACEHOLDER}")
        val appId: String,
        @Value("\${goods.baseUrl:http://goods-manager.example}")
        val baseUrl: String
)
