/*
 * Turns invoice notice messages into write-back payloads and posts them to the bizorder write-back
 * endpoints through AdapterTemplateHelper, reporting the outcome as a Boolean. Issue notices and
 * release notices are each mapped by AdapterToBizorderMapper into a DirectWriteBack. Their
 * details, operation code, release way and forwarded headers are then filled in before the payload
 * is sent to the direct endpoint. Red-letter confirmations are posted as given to their own
 * endpoint.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.bizorder.common.InvoiceOperated
import com.calnelor.bizorder.common.ReleaseWay
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.DirectWriteBack
import com.calnelor.bizorder.data.RedLetterInvoiceWriteBackData
import com.calnelor.bizorder.data.Reply
import com.calnelor.phoenix.bill.converters.AdapterToBizorderMapper
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.seller.invoice.client.model.InvoiceOperation
import com.calnelor.seller.invoice.client.model.NoticeBillMsg
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpMethod
import org.springframework.stereotype.Service

@Service
class WriterBackAdapter(
        private val adapterTemplateHelper: AdapterTemplateHelper,
        private val adapterMapper: AdapterToBizorderMapper
) {

    /**
     * For issued invoices the operation is always ISSUED and the release way always RELEASE,
     * whatever the message holds; only the red letter number is copied across from the message.
     */
    fun writerBack(noticeBillMsg: NoticeBillMsg, headers: Map<String, *>): Boolean {
        val directWriterBack: DirectWriteBack = adapterMapper.toWriterBack(noticeBillMsg)
        val invoiceDetails = adapterMapper.toInvoiceDetails(noticeBillMsg.detailInfoList)
        directWriterBack.writeBackDetails = invoiceDetails
        directWriterBack.invoiceOperated = InvoiceOperated.ISSUED.code
        directWriterBack.releaseWay = ReleaseWay.RELEASE.code
        directWriterBack.redLetterNumber = noticeBillMsg.redLetterNumber
        // Null-valued headers are dropped and the rest stringified with toString, so {"a" to 1,
        // "b" to null} becomes {"a" to "1"}; an empty input gives a fresh empty mutable map.
        directWriterBack.header = if (headers.isEmpty()) mutableMapOf() else headers.filter {
            it.value != null
        }.map {
            Pair(it.key, it.value.toString())
        }.toMap().toMutableMap()

        val res = adapterTemplateHelper.exchange("/api/v1/bizorder/writer-back/direct",
                HttpMethod.POST,
                directWriterBack,
                object : ParameterizedTypeReference<Reply<Any>>() {},
                0)

        // A reply whose code is anything but StatusCode.OK yields false rather than an exception;
        // an exception thrown by exchange is not caught here and passes to the caller.
        return res.code == StatusCode.OK
    }

    fun writerBack(releaseMsg: NoticeBillReleaseMsg, headers: Map<String, Any?>): Boolean {
        val directWriterBack: DirectWriteBack = adapterMapper.toWriterBack(releaseMsg)
        val invoiceDetails = adapterMapper.toInvoiceDetails(releaseMsg.detailInfoList)
        // Only the four listed operation types have codes; any other value throws RuntimeException
        // before any request is sent.
        directWriterBack.invoiceOperated = when (releaseMsg.operationType) {
            InvoiceOperation.ABANDON_INVOICE -> InvoiceOperated.INVALID_BLUE_INVOICE.code
            InvoiceOperation.ABANDON_RED_INVOICE -> InvoiceOperated.INVALID_RED_INVOICE.code
            InvoiceOperation.ABANDON_HC_INVOICE -> InvoiceOperated.INVALID_REVERSE_INVOICE.code
            InvoiceOperation.HC_INVOICE -> InvoiceOperated.REVERSE_INVOICE.code
            else -> throw RuntimeException("无效操作类型!")
        }
        directWriterBack.header = if (headers.isEmpty()) mutableMapOf() else headers.filter {
            it.value != null
        }.map {
            Pair(it.key, it.value.toString())
        }.toMap().toMutableMap()

        // Because the operation type is checked first, a message with both values invalid fails
        // with the operation-type error. Here NOT_RELEASE maps to FROZEN and RELEASE_BILL to
        // RELEASE_TO_BIZORDER, and any other value throws.
        directWriterBack.releaseWay = when (releaseMsg.preInvoiceReleaseType) {
            PreInvoiceReleaseType.RELEASE -> ReleaseWay.RELEASE.code
            PreInvoiceReleaseType.NOT_RELEASE -> ReleaseWay.FROZEN.code
            PreInvoiceReleaseType.RELEASE_BILL -> ReleaseWay.RELEASE_TO_BIZORDER.code
            else -> throw RuntimeException("无效释放类型!")
        }
        directWriterBack.writeBackDetails = invoiceDetails
        val res = adapterTemplateHelper.exchange("/api/v1/bizorder/writer-back/direct",
                HttpMethod.POST,
                directWriterBack,
                object : ParameterizedTypeReference<Reply<Any>>() {},
                0)

        return res.code == StatusCode.OK
    }

    /**
     * The confirmation data goes out as the request body with no mapping and no header copying.
     */
    fun writerBackRedLetterConfirmation(confirmationVo: RedLetterInvoiceWriteBackData, headers: Map<String, Any?>): Boolean {
        val res = adapterTemplateHelper.exchange("/api/v1/bizorder/writer-back/red-letter-invoice",
                HttpMethod.POST,
                confirmationVo,
                object : ParameterizedTypeReference<Reply<Any>>() {},
                0)

        return res.code == StatusCode.OK
    }
}
