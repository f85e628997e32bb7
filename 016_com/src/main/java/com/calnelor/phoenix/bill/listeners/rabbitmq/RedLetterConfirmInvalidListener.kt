/*
 * Takes messages from red.confirm.cancel.bill.queue, which the listener also declares. It reads
 * the seller group id and red letter number from the headers and passes them to invalidStatus on
 * the bill match service.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq

import com.calnelor.phoenix.bill.services.BillMatchInvoiceService
import org.slf4j.LoggerFactory
import org.springframework.amqp.core.Message
import org.springframework.amqp.rabbit.annotation.Queue
import org.springframework.amqp.rabbit.annotation.RabbitListener
import org.springframework.stereotype.Component

@Component
open class RedLetterConfirmInvalidListener(val billMatchInvoiceService: BillMatchInvoiceService) {

    private val log = LoggerFactory.getLogger(this::class.java)

    @RabbitListener(queuesToDeclare = arrayOf(Queue(value = "red.confirm.cancel.bill.queue")), errorHandler = "mqErrorHandler")
    fun bizorderEventConsumer(message: Message) {

        val headers = message.getMessageProperties().getHeaders()
        log.info("redLetterConfirmListener-bizorderEventConsumer bill headers:$headers")
        try {
            val sellerGroupId = headers["sellerGroupId"]
            // A missing header becomes the text "null", so toLong throws and the catch below logs
            // it.
            val tenantId = sellerGroupId.toString().toLong()
            val redLetterNumber = headers["redLetterNumber"].toString()
            billMatchInvoiceService.invalidStatus(tenantId, redLetterNumber)
        } catch (e: Exception) {
            // Errors are logged here and not rethrown, so mqErrorHandler never receives them.
            log.error("消费异常red.confirm.cancel.bill.queue", e)
        }

    }

}
