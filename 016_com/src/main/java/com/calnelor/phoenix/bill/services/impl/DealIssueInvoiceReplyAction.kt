/*
 * Calls issueWriteBackServiceKt.operatorBillInvoiceHistory with INVALID_OPERATION, the notice's
 * invoice number and code, the bills' ids, the header and the group id, packaged as a no-argument
 * function object. An empty bill list skips the call, bills with a null salesbillId are left out,
 * and any Exception is logged at info level and swallowed, so the caller goes on either way.
 * dealIssueInvoiceReplyTask builds the object and runs it at once on the calling thread.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.seller.invoice.client.model.InvoiceOperation
import com.calnelor.seller.invoice.client.model.NoticeBillMsg
import kotlin.jvm.internal.Lambda
import org.apache.commons.collections4.CollectionUtils

// Records the invalidation of the pre-made invoice in the invoice history of the given bills
internal class DealIssueInvoiceReplyAction(private val billList: List<OrdSalesbillEntity>, private val service: BillInvoiceServiceImplKt, private val noticeBillMsg: NoticeBillMsg, private val header: Map<String, Any>, private val groupId: Long) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        try {
            if (CollectionUtils.isNotEmpty(billList)) {
                service.issueWriteBackServiceKt.operatorBillInvoiceHistory(
                        InvoiceOperation.INVALID_OPERATION,
                        noticeBillMsg.invoiceNo,
                        noticeBillMsg.invoiceCode,
                        billList.mapNotNull { i -> i.salesbillId },
                        header,
                        groupId
                )
            }
        } catch (e: Exception) {
            service.log.info("记录删除预制发票操作日志异常 ", e)
        }
    }
}

/**
 * Runs the action for the given bills at once.
 */
internal fun dealIssueInvoiceReplyTask(billList: List<OrdSalesbillEntity>, service: BillInvoiceServiceImplKt, noticeBillMsg: NoticeBillMsg, header: Map<String, Any>, groupId: Long) =
        DealIssueInvoiceReplyAction(billList, service, noticeBillMsg, header, groupId).invoke()
