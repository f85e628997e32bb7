/*
 * Calls a remote bizorder service through AdapterTemplateHelper to match red-letter confirmation
 * numbers to bizorders and to check which numbers are already associated. Each method wraps the
 * request fields in RedLetterConfirmationData and POSTs them to a fixed relative path with a type
 * token. It then turns the reply into the caller's response type, treating only code "1" as
 * success.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.bizorder.data.RedLetterConfirmationData
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult
import com.calnelor.phoenix.bill.client.model.openv2.CommonResponse
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.xplatframework.model.Response

import org.springframework.http.HttpMethod
import org.springframework.stereotype.Service

@Service
open class RedLetterAdapter(val adapterTemplateHelper: AdapterTemplateHelper) {
    /**
     * 红字手工匹配 API
     */
    @SuppressWarnings("kotlin:S6520")
    fun matchRedLetter(matchResultRequest: ManualMatchResultRequest): CommonResponse<BizOrderUploadResult>  {
        val redLetterConfirmationData = RedLetterConfirmationData(
                recordNo = null,
                redLetterNumberList = matchResultRequest.redLetterNumberList,
                taxNo = "",
                sellerTaxNo = matchResultRequest.sellerTaxNo,
                bizorderNumberToRedLetterMap = matchResultRequest.bizorderNumberToRedLetters,
                redLetterToBizorderNumberMap = matchResultRequest.redLetterToBizorderNumbers
        )
        val reply = adapterTemplateHelper.exchange(subUrl, HttpMethod.POST, redLetterConfirmationData, MatchRedLetterReplyType(), 0, false)

        val bizOrderUploadResult = BizOrderUploadResult()
        // Starts from an empty mutable map so the error branch can insert into it; successResult
        // stays unset on that path.
        bizOrderUploadResult.failResult = mutableMapOf()
        // 提交出错
        if (reply.code.code != "1") {
            val msg = reply.message ?: "参数校验失败"
            // Each entry adds one failure, keyed by redLetterNumber with a one-item list of
            // failMsg. A missing key falls back to an empty string, so several such entries
            // overwrite one another.
            reply.result?.forEach {
                bizOrderUploadResult.failResult[it["redLetterNumber"] ?: ""] = mutableListOf(it["failMsg"] ?: "")
            }
            return CommonResponse.failed(reply.code.code, msg, bizOrderUploadResult)
        }

        // 部分提交出错
        val failResults = mutableMapOf<String, List<String>>()
        reply.result?.forEach {
            failResults[it["redLetterNumber"] ?: ""] = mutableListOf(it["failMsg"] ?: "")
            // Failed numbers are removed from the caller's own request list, and whatever remains
            // is reported as a success. Example: a request for [A,B,C] with a failure for B yields
            // success [A,C] and failures {B:[msg]}.
            matchResultRequest.redLetterNumberList.remove(it["redLetterNumber"] ?: "")
        }
        bizOrderUploadResult.successResult = matchResultRequest.redLetterNumberList
        bizOrderUploadResult.failResult = failResults

        return CommonResponse.ok(reply.message, bizOrderUploadResult)
    }

    /**
     * 查询红字发票确认单已关联 API
     */
    @SuppressWarnings("kotlin:S6520")
    fun existAssociated(matchResultRequest: ManualMatchResultRequest): Response<List<Map<String, String>>> {
        val redLetterConfirmationData = RedLetterConfirmationData(
                recordNo = null,
                redLetterNumberList = matchResultRequest.redLetterNumberList,
                taxNo = null,
                sellerTaxNo = null,
                redLetterToBizorderNumberMap = mutableMapOf(),
                bizorderNumberToRedLetterMap = mutableMapOf()
        )

        val batchReply = adapterTemplateHelper.exchange(existAssociatedUrl, HttpMethod.POST, redLetterConfirmationData, ExistAssociatedReplyType(), 0, false)
        // checkNotNull throws if a successful reply has no result. Any other code returns Fail
        // with an empty list and the reply message, or the default text if the message is null.
        return when (batchReply.code.code) {
            "1" -> Response.from(Response.OK, "查询成功", checkNotNull(batchReply.result))
            else -> Response.from(Response.Fail, batchReply.message ?: "参数校验失败", mutableListOf())
        }
    }

    val subUrl = "/api/v1/bizorder/redLetterConfirmation/relevance"
    val existAssociatedUrl = "/api/v1/bizorder/redLetterConfirmation/exist/associated"
}
