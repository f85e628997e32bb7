/*
 * Turns bill-service requests into HTTP calls to the bizorder API through
 * AdapterTemplateHelper.exchange, then maps the replies back into the bill response types. Header
 * status changes all go through updateBizorderHeader. billRenewSplit calls it directly before it
 * asks for a split. updatePreviewBillItemStatus and clearSalesBillItemBatchNo reach it by
 * translating an item status into a header status. Invoice lookups copy the returned DTOs into
 * client models by matching property names. The class keeps no state besides the helper and the
 * logger, so its methods can be called in any order.
 */
package com.calnelor.phoenix.bill.services.adapter

import cn.hutool.core.bean.BeanUtil
import com.calnelor.bizorder.common.IssueFlag
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.CommonResult
import com.calnelor.bizorder.data.OperatorRequest
import com.calnelor.bizorder.data.QueryRequest
import com.calnelor.bizorder.data.SubSelect
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem
import com.calnelor.phoenix.bill.client.model.BillIssueInvoiceRequest
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo
import com.calnelor.phoenix.bill.client.model.BillSplitLogRequest
import com.calnelor.phoenix.bill.client.model.BillUpdateAutoSplitLogRequest
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse
import com.calnelor.phoenix.bill.client.model.UpdatePreviewBillItemQueryData
import com.calnelor.phoenix.bill.client.model.UpdatePreviewBillItemStatusRequest
import com.calnelor.phoenix.bill.core.enums.BillItemStatus
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum
import com.calnelor.phoenix.bill.core.utils.JsonUtils
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.phoenix.bill.services.adapter.common.CommonConvertMapping
import com.calnelor.phoenix.bill.services.adapter.model.BizorderStatusChange
import com.calnelor.phoenix.bill.services.adapter.model.InvoiceDto
import com.calnelor.phoenix.bill.services.adapter.model.InvoiceItemDto
import com.calnelor.phoenix.bill.services.adapter.model.Reply
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse
import com.calnelor.xplatframework.apimodel.BaseResponse
import com.calnelor.xplatframework.model.Response
import io.vavr.Tuple2
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpMethod
import org.springframework.stereotype.Service
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Optional

/**
 * Spring service whose only dependency is the injected AdapterTemplateHelper, which every remote
 * call in this class uses.
 */
@Service
class BillOperationAdapter(
        val adapterTemplateHelper: AdapterTemplateHelper
) {

    private val log: Logger = LoggerFactory.getLogger(javaClass)

    /**
     * 预制票重新拆分
     */
    fun billRenewSplit(billRenewSplitRequest: BillRenewSplitRequest): Response<SplitPreInvoiceResponse> {
        // 直接修改业务单表头状态
        updateBizorderHeader(mutableListOf(billRenewSplitRequest.batchNo), 5, 0)


        //查询预制票条件
        val subSelect = SubSelect(queryHeaderId = billRenewSplitRequest.batchNo, matchLeft = true, queryConditions = mutableListOf())
        // Searches issued records in a window from one year ago up to now. Both ends are taken
        // from the local clock and converted to epoch seconds as if that clock were at UTC+8. For
        // example, 10:00 local time becomes 02:00 UTC for that day.
        val queryRequest = QueryRequest(
                issueFlag = IssueFlag.ISSUED,
                startInvoiceDate = (LocalDateTime.now().minusYears(1)).toEpochSecond(ZoneOffset.of("+8")),
                endInvoiceDate = (LocalDateTime.now()).toEpochSecond(ZoneOffset.of("+8")),
                unionQuery = false, subSelects = mutableListOf(subSelect))
        // The split uses only the request's single rule id. invoiceType stays null if the request
        // has none or if the value is not a key of invoiceTypeToEnumMap. statusSwitch 5 is the
        // same header status that the NORMAL item status maps to below.
        val operatorRequest = OperatorRequest(
                query = queryRequest,
                ruleIds = mutableListOf(billRenewSplitRequest.ruleId),
                invoiceType = billRenewSplitRequest.invoiceType?.let { CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault(billRenewSplitRequest.invoiceType, null) },
                statusSwitch = 5
        )
        // The body is serialized to a JSON string with kotlinx.serialization before it is posted,
        // so OperatorRequest has to be serializable by that library.
        val req = Json.encodeToString(operatorRequest)
        val reply2 = adapterTemplateHelper.exchange("/api/v1/bizorder/rules/action/split",
                HttpMethod.POST,
                req,
                object : ParameterizedTypeReference<Reply<Pair<String, List<String>>?>>() {}, null)
        val response = Response<SplitPreInvoiceResponse>()
        val r = SplitPreInvoiceResponse()
        // Any bizorder code other than OK becomes a Fail response that carries the remote message
        // and has no result set.
        if (reply2.code != StatusCode.OK.code) {
            response.code = BaseResponse.Fail
            response.message = reply2.message
            return response
        }
        // The first element of the returned pair is parsed as the numeric task id. The list of
        // strings in the second element is not used.
        r.taskId = reply2.result!!.first.toLong()
        response.code = BaseResponse.OK
        response.result = r
        return response
    }

    /**
     * 更新日志
     */
    fun updateAutoSplitLog(request: BillSplitLogRequest): Response<Any> {
        // Only logs the request as JSON and always returns a success response. Nothing is stored
        // or sent on.
        log.info("updateAutoSplitLog 。。。。{}", JsonUtils.writeObjectToFastJson(request))
        return Response.ok("updateAutoSplitLog success")
    }

    /**
     * 更新日志
     */
    fun updateBillAutoSplitLog(request: BillUpdateAutoSplitLogRequest): Response<Any> {
        // Same as updateAutoSplitLog: the request is logged and success is returned without any
        // remote call.
        log.info("updateBillAutoSplitLog 。。。。{}", JsonUtils.writeObjectToFastJson(request))
        return Response.ok("updateBillAutoSplitLog success")
    }

    /**
     * 将批次对应的业务单状态重置为正常
     */
    fun clearSalesBillItemBatchNo(batchNoList: List<Long>): Response<Any> {
        val request = UpdatePreviewBillItemStatusRequest()
        // Each batch number becomes one query entry. An empty list still reaches
        // updateBizorderHeader, with an empty id list.
        request.queryDataList = batchNoList.map { UpdatePreviewBillItemQueryData().apply { batchNo = it } }
        request.itemStatus = BillItemStatus.NORMAL.value()
        // Type 0 is passed through as the type of the header status change. Because the status is
        // NORMAL, this becomes header status 5.
        val failure = updatePreviewBillItemStatus(request, 0)
        if (failure.isPresent) {
            // The failure tuple holds the error code and the remote message. Only the message (_2)
            // goes back to the caller.
            return Response.failed(failure.get()._2)
        }
        return Response.ok("成功")
    }

    /**
     * Returns empty on success or when nothing was changed. Otherwise it returns SYSTEM9997 paired
     * with the bizorder reply message.
     */
    fun updatePreviewBillItemStatus(request: UpdatePreviewBillItemStatusRequest, type: Short): Optional<Tuple2<ErrorCodeEnum, String>> {
        // 按明细状态转换为对应的业务单表头状态
        val batchNos = request.queryDataList.map { it.batchNo }
        // Only NORMAL (header status 5) and PRE_INVOICED (header status 6) change the header. Any
        // other item status does nothing. A non-OK reply to the change is returned as the error.
        var reply: Reply<String>? = null
        if (BillItemStatus.NORMAL.value() == request.itemStatus) {
            reply = updateBizorderHeader(batchNos, 5, type)
        } else if (BillItemStatus.PRE_INVOICED.value() == request.itemStatus) {
            reply = updateBizorderHeader(batchNos, 6, type)
        }
        if (reply != null && reply.code != StatusCode.OK.code) {
            return Optional.of(Tuple2(ErrorCodeEnum.SYSTEM9997, reply.message))
        }
        return Optional.empty()
    }

    /**
     * Packs the ids, target status and type into one BizorderStatusChange. That object goes in a
     * single POST, and the reply comes back unchanged for the caller to inspect.
     */
    fun updateBizorderHeader(list: List<Long>, status: Short, type: Short): Reply<String> {
        val bizorderStatusChange = BizorderStatusChange(list, status, type)
        val reply = adapterTemplateHelper.exchange("/api/v1/bizorder/action/status/change", HttpMethod.POST, bizorderStatusChange,
                object : ParameterizedTypeReference<Reply<String?>>() {}, null)
        return reply
    }

    /**
     * 根据业务单号回滚历史
     */
    fun queryBizorderHeader(bizorderHeaderIdList: List<Long>) {
        // Sends one PUT per id to the roll-back-disjoin endpoint, in list order. Replies are only
        // logged, so a failed id does not stop the rest and nothing is returned.
        bizorderHeaderIdList.forEach {
            val reply = adapterTemplateHelper.exchange("/api/v1/bizorder/history/roll-back-disjoin/$it", HttpMethod.PUT, null,
                    object : ParameterizedTypeReference<Reply<String?>>() {}, null)
            log.info("query-history" + " id:" + it + " response:" + reply)
        }
    }

    fun getInvoice(getInvoiceByBillIdsRequest: GetInvoiceByBillIdsRequest): GetInvoiceResponse {
        // The bill ids go to bizorder under the key "headerIds", serialized as a JSON object
        // string.
        val map = mutableMapOf(
                "headerIds" to getInvoiceByBillIdsRequest.billIdList
        )


        val response = GetInvoiceResponse()
        // The response starts as OK and is switched to Fail only when the remote code is not OK.
        // In both cases result is set, and it is an empty list when the call fails or returns no
        // data.
        response.code = BaseResponse.OK
        response.message = "成功"
        val list = mutableListOf<BillQuerySellerInvoice>()
        val result = adapterTemplateHelper.exchange("/api/v1/bizorder/invoice/query", HttpMethod.POST,
                Json.encodeToString(map), object : ParameterizedTypeReference<Reply<List<InvoiceDto>?>>() {}, null)
        if (result.code != StatusCode.OK.code) {
            response.code = BaseResponse.Fail
            response.message = result.message
        } else {
            // Each InvoiceDto becomes one BillQuerySellerInvoice that pairs the converted invoice
            // with its converted items, in the order the reply lists them.
            result.result?.forEach { invoiceDto ->
                BillQuerySellerInvoice().apply {
                    invoice = convertToInvoice(invoiceDto)
                    items = convertToInvoiceItems(invoiceDto.items)
                }.also { list.add(it) }
            }
        }
        response.result = list
        return response
    }

    /**
     * Null input gives an empty list, not null. Properties are copied by matching name with
     * Hutool's BeanUtil.copyProperties, so fields whose names differ stay at their defaults.
     */
    private fun convertToInvoiceItems(items: List<InvoiceItemDto>?): List<BillInvoiceItem>? {
        val billInvoiceItems = mutableListOf<BillInvoiceItem>()
        items?.forEach {
            val billInvoiceItem = BillInvoiceItem()
            BeanUtil.copyProperties(it, billInvoiceItem)
            billInvoiceItems.add(billInvoiceItem)
        }
        return billInvoiceItems
    }

    /**
     * Copies the properties of the invoice DTO that share names with BillSellerInvoiceInfo into a
     * new instance.
     */
    private fun convertToInvoice(invoiceDto: InvoiceDto): BillSellerInvoiceInfo? {
        val billSellerInvoiceInfo = BillSellerInvoiceInfo()
        BeanUtil.copyProperties(invoiceDto, billSellerInvoiceInfo)
        return billSellerInvoiceInfo
    }

    /**
     * 根据业务单号重试开票
     */
    fun retryIssueInvoiceByBizorderNo(request: BillIssueInvoiceRequest): com.calnelor.bizorder.data.Reply<CommonResult> {
        return try {
            // The reply is deserialized with a nullable CommonResult and then cast to the non-null
            // generic type. That cast is unchecked at runtime.
            val reply = adapterTemplateHelper.exchange("/api/v1/bizorder/invoice/retry-issue",
                    HttpMethod.POST,
                    Json.encodeToString(request),
                    object : ParameterizedTypeReference<com.calnelor.bizorder.data.Reply<CommonResult?>>() {}, null) as com.calnelor.bizorder.data.Reply<CommonResult>
            log.info("调用bizorder的根据业务单号重试开票结果:{}", JsonUtils.writeObjectToFastJson(reply))
            reply
        } catch (e: Exception) {
            log.error("调用bizorder的根据业务单号重试开票方法异常", e)
            com.calnelor.bizorder.data.Reply.error(StatusCode.ERROR, "调用bizorder的重试开票方法异常", null)
        }
    }

}
