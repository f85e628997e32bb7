/*
 * Injects three cooperation settings into a Spring bean: the RabbitMQ flag (default false), the
 * bill-complete MQ switch string (default off) and the cloud flag (default true).
 */
package com.calnelor.phoenix.bill.core.constants

import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Component

@Component
data class CooperationProperties(
    @Value("\${seller.bill.cooperation.useRabbitMQ:false}")
    val useRabbitMQ: Boolean,

    @Value("\${invoice.bill.complete.mq:off}")
    val billSwitch: String,

    @Value("\${phoneix.app.isCloud:true}")
    val isCloud: Boolean)
