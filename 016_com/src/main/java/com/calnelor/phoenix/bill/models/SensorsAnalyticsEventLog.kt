/*
 * Describes one analytics event: an id, whether it is a login id, an event name and its
 * properties.
 */
package com.calnelor.phoenix.bill.models

data class SensorsAnalyticsEventLog (
        val distinctId : String,
        val isLoginId : Boolean,
        val eventName : String,
        val properties : @kotlin.jvm.JvmSuppressWildcards Map<String, Any>
)
