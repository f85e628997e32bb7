/*
 * Sends bizorder ids to a remote rules service, either in two steps (run rules, then split) or in
 * one auto-run-split call. Both paths build the same OperatorRequest through buildRunRulesRequest
 * and buildOptions. They serialize it to JSON with kotlinx and post it through
 * AdapterTemplateHelper.exchange. The manual path turns the replies into a
 * GetInvoiceSplitRuleResponse that carries a preview task. The automatic path returns an Either
 * holding either an error message or the task id parsed as a Long.
 */
package com.calnelor.phoenix.bill.services.adapter.manual

import cn.hutool.json.JSONUtil

import com.calnelor.bizorder.common.AccountType
import com.calnelor.bizorder.common.IssueFlag
import com.calnelor.bizorder.common.QueryBizorderStatus
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.common.ViewType
import com.calnelor.bizorder.data.OperatorRequest
import com.calnelor.bizorder.data.QueryRequest
import com.calnelor.bizorder.data.Reply
import com.calnelor.bizorder.data.SubSelect
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo
import com.calnelor.phoenix.bill.client.model.PreiewInvoiceTask
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.model.Response

import io.vavr.control.Either

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.slf4j.LoggerFactory
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpMethod
import org.springframework.stereotype.Service

/**
 * The only state is the logger and the injected helper, so calls share no data with one another.
 */
@Service
class OperationBizorderByManualAdapter (
    val adapterTemplateHelper: AdapterTemplateHelper
        ){

    private val log = LoggerFactory.getLogger(OperationBizorderByManualAdapter::class.java)

    /**
     * partItemMap maps a bizorder id to the item ids chosen for it. The result stays OK with a
     * fixed message unless one of the two remote calls reports a failure.
     */
    fun uploadBillsAndIssueAutoCombileAndMerge(successMains: MutableList<OrdSalesbillEntity>,
                                               successItems:MutableList<OrdSalesbillItemEntity>,
                                               terminalCode: String?,
                                               userInfo: UserInfo,
                                               splitType: Int,
                                               invoiceRemark:String?,
                                               partItemMap: HashMap<Long, List<Long>>): GetInvoiceSplitRuleResponse<Any> {
        val bizorderIdList = successMains.map {
            it.salesbillId
        }

        log.info("手工开票运行规则并拆票："+ JSONUtil.toJsonStr(bizorderIdList))

        val buildSpitRequest = buildRunRulesRequest(bizorderIdList,splitType,partItemMap)
        // The request constructor leaves terminalCode null, so it is set afterwards.
        buildSpitRequest.terminalCode = terminalCode

        val autoSplitUrl = "/api/v1/bizorder/rules/action/run"

        // Run the rules first; the bizorders they return are split afterwards
        val autoSplitReply = adapterTemplateHelper.exchange(
            subUrl = autoSplitUrl,
            method = HttpMethod.POST,
            body = Json.encodeToString(buildSpitRequest),
            object : ParameterizedTypeReference<Reply<List<BizorderHeaderDTO>>>() {},
            null)

        // The response starts as OK and is only downgraded on failure. A split reply that is OK
        // but has no result therefore still returns OK, with no result.
        val responseResult = GetInvoiceSplitRuleResponse<Any>().also{
            it.code = Response.OK
            it.message  = "开票消息已发出."
        }

        log.info("手工开票运行规则结果："+ JSONUtil.toJsonStr(autoSplitReply))

        // BIZORD0600 splits the caller's ids unchanged, OK splits the ids the rule run returned,
        // and any other code returns a failure carrying the remote message. The !! operators throw
        // if an OK reply lacks a result or an id.
        val splitIds = when(autoSplitReply.code){
            StatusCode.BIZORD0600 -> bizorderIdList
            StatusCode.OK -> autoSplitReply.result!!.map { it.id!! }
            else -> {
                responseResult.code = Response.Fail
                responseResult.message = autoSplitReply.message
                return responseResult
            }
        }

        // An empty id list skips the split call and returns the OK response without a result.
        if(splitIds.isNotEmpty()){
            // partItemMap is looked up by the ids being split, so any id that is not one of its
            // keys is selected whole.
            val buildSpitRequest1 = buildRunRulesRequest(splitIds,splitType,partItemMap)
            buildSpitRequest1.terminalCode = terminalCode

            val autoSplitUrl1 = "/api/v1/bizorder/rules/action/split"

            val spiltReply1 = adapterTemplateHelper.exchange(
                subUrl = autoSplitUrl1,
                method = HttpMethod.POST,
                body = Json.encodeToString(buildSpitRequest1),
                object : ParameterizedTypeReference<Reply<Pair<String,List<String>>>>() {},
                null)

            log.info("手工开票拆票结果："+ JSONUtil.toJsonStr(spiltReply1))

            // A reply without a status code leaves the response untouched
            spiltReply1.code?.let { c ->
                if (c == StatusCode.OK) {
                    // Only the first element of the pair is kept, as taskId; the list of strings
                    // is dropped.
                    spiltReply1.result?.let { result ->
                        val dataMap = MakePreviewInvoiceInfo().apply {
                            skipFlag = 1
                            data1 = PreiewInvoiceTask().apply {
                                taskId = result.first
                                maxCount = 300
                                interval = 1000
                            }
                        }
                        responseResult.result = dataMap
                    }
                } else {
                    responseResult.code = Response.Fail
                    responseResult.message = spiltReply1.message
                }
            }
        }

        return responseResult
    }

    /**
     * The query is fixed to TO_INVOICE, AR, ISSUED and the STATEMENT view, with page 1 and size
     * 10000. splitType is narrowed to Byte, so values outside -128..127 wrap; for example, 300
     * becomes 44.
     */
    private fun buildRunRulesRequest(bizorderIdList: List<Long>,splitType: Int,partItemMap: HashMap<Long, List<Long>>): OperatorRequest {
        return OperatorRequest(
            QueryRequest(
                QueryBizorderStatus.TO_INVOICE,
                AccountType.AR,
                null,
                null,
                IssueFlag.ISSUED,
                null,
                null,
                mutableListOf(),
                null,
                ViewType.STATEMENT,
                1,
                10000,
                false,
                buildOptions(bizorderIdList,partItemMap)
            ),
            null,
            null,
            null,
            null,
            splitType.toByte(),
            null,
            null,
            false,
            null,
            null
        )
    }

    // Bizorders without selected items are taken whole, the others only with the given items
    private fun buildOptions(bizorderIdList: List<Long>,partItemMap: HashMap<Long, List<Long>>): MutableList<SubSelect> {
        // Example: ids [1, 2] with map {2: [7, 8]} give SubSelect(1, selectAll = true) and
        // SubSelect(2, selectAll = false, list = [7, 8]).
        return bizorderIdList.map {
            val itemIds = partItemMap.get(it)
            when {
                // An empty item list counts the same as a missing one, so it selects the whole
                // bizorder rather than nothing.
                itemIds == null || itemIds.isEmpty() -> SubSelect(id = it, selectAll = true, list = null)
                else -> SubSelect(id = it, selectAll = false, list = itemIds.toMutableList())
            }
        }.toMutableList()
    }

    /**
     * This path needs a single remote call. It passes an empty item map, so every bizorder is
     * selected whole.
     */
    fun autoSplit(
        bizorderIds: List<Long>,
        splitType: Int,
        terminalCode: String? = null,
        terminalName: String? = null): Either<String,Long> {

        // An empty id list makes no remote call at all.
        if(bizorderIds.isNotEmpty()) {
            val buildSpitRequest1 = buildRunRulesRequest(bizorderIds, splitType, hashMapOf<Long, List<Long>>())

            buildSpitRequest1.terminalCode = terminalCode

            val autoSplitUrl1 = "/api/v1/bizorder/rules/action/auto-run-split"

            val spiltReply1 = adapterTemplateHelper.exchange(
                subUrl = autoSplitUrl1,
                method = HttpMethod.POST,
                body = Json.encodeToString(buildSpitRequest1),
                object : ParameterizedTypeReference<Reply<Pair<String,List<String>>>>() {},
                null)

            log.info("自动开票拆票结果："+ JSONUtil.toJsonStr(bizorderIds) + ","+ JSONUtil.toJsonStr(spiltReply1))

            // A reply with no code, or with code OK and no result, falls through to the final
            // Left. toLong throws NumberFormatException if the task id is not numeric.
            spiltReply1.code?.let { c ->
                if (c != StatusCode.OK) {
                    // Any non-OK code returns the remote message as Left, which may be null.
                    return Either.left(spiltReply1.message)
                }
                spiltReply1.result?.let { result ->
                    return Either.right(result.first.toLong())
                }
            }

        }

        // Reached for empty input and also for incomplete replies, and all of these report the
        // same message.
        return Either.left("自动开票数据为空！")
    }

}
