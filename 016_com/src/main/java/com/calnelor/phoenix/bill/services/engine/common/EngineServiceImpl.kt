/*
 * Forwards billing-document operations to a remote engine over HTTP: filtering and running rules,
 * splitting documents by fields, single and batch detail splits, building endpoints and undoing
 * events. Each method builds a request model, serializes it with JsonUtils.writeObjectToFastJson,
 * and posts it to a fixed sub-path through adapterTemplateHelper.exchangeToEngine. Each method
 * then checks the response code, treats anything other than 1 as failure, and throws. The split
 * methods then unpack the engine result into tuples of new headers, mappings and sequences for the
 * caller. Calls share no mutable state beyond the injected collaborators.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.bizorder.data.IdFilter
import com.calnelor.bizorder.data.SplitDetailRequest
import com.calnelor.phoenix.bill.core.utils.JsonUtils
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.engine.model.BizorderBatchSplitQuantityRequest
import com.calnelor.phoenix.bill.services.engine.model.BizorderDisjoinRequest
import com.calnelor.phoenix.bill.services.engine.model.BizorderDisjoinResultDto
import com.calnelor.phoenix.bill.services.engine.model.BizorderEndpoint
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping
import com.calnelor.phoenix.bill.services.engine.model.BizorderMappingSequence
import com.calnelor.phoenix.bill.services.engine.model.BizorderSplitRequest
import com.calnelor.phoenix.bill.services.engine.model.BizorderSplitResultDto
import com.calnelor.phoenix.bill.services.engine.model.BizorderUndoRequest
import com.calnelor.phoenix.bill.services.engine.model.BizorderUndoResultDto
import com.calnelor.phoenix.bill.services.engine.model.BuildEndpointRequest
import com.calnelor.phoenix.bill.services.engine.model.DisjoinItem
import com.calnelor.phoenix.bill.services.engine.model.EndpointBuildDto
import com.calnelor.phoenix.bill.services.engine.model.RuleFilterRequest
import com.calnelor.phoenix.bill.services.engine.model.RuleFilterResultDto
import com.calnelor.phoenix.bill.services.engine.model.RuleResult
import com.calnelor.phoenix.bill.services.engine.model.RuleRunOssRequest
import com.calnelor.phoenix.bill.services.engine.model.RuleRunRequest
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.model.Response

import java.math.BigDecimal

import org.slf4j.LoggerFactory
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpMethod
import org.springframework.stereotype.Service

@Service
open class EngineServiceImpl(
    open val bizOrderDataService: BizOrderDataService,
    open val adapterTemplateHelper: AdapterTemplateHelper
) : EngineService {

    open val logger = LoggerFactory.getLogger(EngineServiceImpl::class.java)

    /**
     * 过滤规则
     */
    override fun filterRules(rules: List<Long>, bizorders: List<BizorderHeader>): List<Long> {
        // An empty rule list returns at once without any remote call, so the engine never sees an
        // empty filter request.
        if (rules.isEmpty()) return emptyList()
        val subUrl = "/rule/filter"
        val filterRequest = RuleFilterRequest(
            bizorders,
            rules
        )
        // The anonymous ParameterizedTypeReference subclass keeps the generic
        // Response<RuleFilterResultDto> type available at runtime so the body can be deserialized
        // into it; the trailing null is passed straight to the helper.
        val response = adapterTemplateHelper.exchangeToEngine<RuleFilterResultDto>(
            subUrl,
            HttpMethod.POST,
            JsonUtils.writeObjectToFastJson(filterRequest),
            object : ParameterizedTypeReference<Response<RuleFilterResultDto>>() {
            },
            null
        )
        // A null code gives null != 1, so a missing code is treated as a failure just like any
        // value other than 1.
        if (response.code?.toInt() != 1) {
            throw RuntimeException("过滤规则失败：${response.message}")
        }
        logger.info("过滤前: ${JsonUtils.writeObjectToFastJson(rules)}，过滤后：${JsonUtils.writeObjectToFastJson(response.result?.ruleIds)}")
        // A successful response with a null result or null ruleIds gives an empty list rather than
        // an exception.
        return response.result?.ruleIds?.toList() ?: emptyList()
    }

    /**
     * 运行规则
     */
    override fun runRules(
        bizorderHeaders: List<BizorderHeader>,
        rules: List<Long>,
        args: Map<String, Any>,
        userId: Long?
    ): List<RuleResult> {

        // Only the headers, rule IDs, user ID and args are filled in; filters, match, failure and
        // fallback modes and the serial number are sent as null.
        val ruleRunRequest = RuleRunRequest(
            idFilters = null,
            divisionMatchMethod = null,
            ruleFailureMode = null,
            ruleFallbackMode = null,
            bizorderHeaders = bizorderHeaders,
            ruleIds = rules,
            userId = userId,
            args = args,
            serialNo = null
        )
        val subUrl = "/rule/run/b"
        val response = adapterTemplateHelper.exchangeToEngine<List<RuleResult>>(
            subUrl,
            HttpMethod.POST,
            JsonUtils.writeObjectToFastJson(ruleRunRequest),
            object : ParameterizedTypeReference<Response<List<RuleResult>>>() {
            },
            null
        )
        // The whole response is logged before the code check, so failed runs are logged as well.
        logger.info("运行规则返回结果: ${response}")
        if (response.code?.toInt() != 1) {
            throw RuntimeException(response.message)
        }
        return response.result
    }

    /**
     * 运行规则
     */
    override fun runRulesAsync(
        bizorderHeaders: List<BizorderHeader>,
        rules: List<Long>,
        args: Map<String, Any>,
        serialNo: String?
    ): Response<String> {

        // Unlike the synchronous overload, userId is fixed at 0L and the caller's serialNo is
        // passed through.
        val ruleRunRequest = RuleRunRequest(
            idFilters = null,
            divisionMatchMethod = null,
            ruleFailureMode = null,
            ruleFallbackMode = null,
            bizorderHeaders = bizorderHeaders,
            ruleIds = rules,
            userId = 0L,
            args = args,
            serialNo = serialNo
        )
        val subUrl = "/rule/run/sync/json/b"
        val response = adapterTemplateHelper.exchangeToEngine<String>(
            subUrl,
            HttpMethod.POST,
            JsonUtils.writeObjectToFastJson(ruleRunRequest),
            object : ParameterizedTypeReference<Response<String>>() {
            },
            null
        )
        logger.info("运行规则使用json文件传参异步返回结果: ${response}")
        if (response.code?.toInt() != 1) {
            throw RuntimeException(response.message)
        }
        // The whole Response is returned rather than just its result, so the caller reads the
        // engine's String payload from it.
        return response
    }

    /**
     * This overload sends only an OSS key and serial number, and the engine reads its input from
     * that key instead of from inline headers; success and failure are handled as in the JSON
     * overload.
     */
    override fun runRulesAsync(ossKey: String, serialNo: String?): Response<String> {
        val ruleRunOssRequest = RuleRunOssRequest(ossKey, serialNo)
        val subUrl = "/rule/run/sync/oss/b"
        val response = adapterTemplateHelper.exchangeToEngine<String>(
            subUrl,
            HttpMethod.POST,
            JsonUtils.writeObjectToFastJson(ruleRunOssRequest),
            object : ParameterizedTypeReference<Response<String>>() {
            },
            null
        )
        logger.info("运行规则使用oss文件传参异步返回结果: ${response}")
        if (response.code?.toInt() != 1) {
            throw RuntimeException(response.message)
        }
        return response
    }

    /**
     * 运行规则
     */
    override fun runRules(
        bizorders: List<BizorderHeader>,
        rules: List<Long>,
        idFilters: List<IdFilter>?,
        userInfo: UserInfo
    ): List<RuleResult> {
        // Unlike the args-based overload, this one forwards idFilters, sends an empty args map and
        // takes userId from userInfo.
        val ruleRunRequest = RuleRunRequest(
            idFilters = idFilters,
            divisionMatchMethod = null,
            ruleFailureMode = null,
            ruleFallbackMode = null,
            bizorderHeaders = bizorders,
            ruleIds = rules,
            userId = userInfo.userId,
            args = emptyMap(),
            serialNo = null
        )
        val subUrl = "/rule/run"
        val response = adapterTemplateHelper.exchangeToEngine<List<RuleResult>>(
            subUrl,
            HttpMethod.POST,
            JsonUtils.writeObjectToFastJson(ruleRunRequest),
            object : ParameterizedTypeReference<Response<List<RuleResult>>>() {
            },
            null
        )
        if (response.code?.toInt() != 1) {
            throw RuntimeException("运行规则失败：${response.message}")
        }
        return response.result
    }

    /**
     * 拆单
     */
    override fun disjoin(
        userInfo: UserInfo,
        bizorders: List<BizorderHeader>,
        idFilters: List<IdFilter>,
        fields: List<String>
    ): Triple<Pair<List<BizorderHeader>, List<Long>>, List<BizorderMapping>, List<BizorderMappingSequence>?> {
        val subUrl = "/bizorder/disjoin"
        // associateBy keeps the last filter when two share an id; a header with no matching filter
        // gets a null detailIdFilter.
        val filterMap = idFilters.associateBy { it.id }
        val disjoinItems = bizorders.map {
            // A single header with a null id aborts the whole batch before any request is sent.
            if (it.id == null) throw RuntimeException("单据ID不能为空")
            // 拆单请求批次参数设置
            DisjoinItem(
                splitFields = fields,
                bizorderHeader = it,
                detailIdFilter = filterMap[it.id!!]
            )
        }

        val disjoinRequest = BizorderDisjoinRequest(disjoinItems, userInfo.userId)

        val response = adapterTemplateHelper.exchangeToEngine<List<BizorderDisjoinResultDto>>(
            subUrl,
            HttpMethod.POST,
            JsonUtils.writeObjectToFastJson(disjoinRequest),
            object : ParameterizedTypeReference<Response<List<BizorderDisjoinResultDto>>>() {
            },
            null
        )
        // isSuccess returns true when the code is not 1, so this branch is the failure path.
        if (isSuccess(response)) {
            throw RuntimeException("拆单失败：${response.message}")
        }
        val newBizorders = ArrayList<BizorderHeader>()
        val newMappings = ArrayList<BizorderMapping>()
        val newSequences = ArrayList<BizorderMappingSequence>()

        // 记录未拆分的原单据ID
        val unchangedOriginIds = ArrayList<Long>()
        // A null result skips the loop, and all three returned lists are empty.
        response.result?.forEach { item ->
            // 没拆单 拆单引擎会返回拆单明细为空，所以先处理原始单
            val bizorderDisjoinItems = item.bizorderDisjoinItems
            bizorderDisjoinItems?.forEach {
                // hasSelected is first reset and then set only when flag is exactly true. For
                // example, items flagged true, null and false end up as true, false and false.
                it.bizorder!!.hasSelected = false
                if (it.flag == true) {
                    it.bizorder!!.hasSelected = true
                }
                newBizorders.add(it.bizorder!!)
            }

            // The engine returns no disjoin items for a document it did not split, so that
            // document's original ID is recorded instead. A missing bizorderId here throws
            // NullPointerException.
            if (bizorderDisjoinItems.isNullOrEmpty()) {
                unchangedOriginIds.add(item.bizorderId!!)
            }
            newMappings.addAll(item.mappings ?: emptyList())
            newSequences.addAll(item.sequences ?: emptyList())
        }

        // The first element pairs the new headers with the unsplit original IDs. Sequences are
        // always a non-null list here, even though the declared type allows null.
        return Triple(Pair(newBizorders, unchangedOriginIds), newMappings, newSequences)
    }

    /**
     * 构建Endpoint
     */
    override fun buildEndpoint(
        mappings: List<BizorderMapping>,
        tenantId: Long
    ): Pair<List<BizorderEndpoint>, List<Long>>? {
        val subUrl = "/endpoint/build"
        val endpointRequest = BuildEndpointRequest(tenantId, mappings)
        val response = adapterTemplateHelper.exchangeToEngine<EndpointBuildDto>(
            subUrl,
            HttpMethod.POST,
            JsonUtils.writeObjectToFastJson(endpointRequest),
            object : ParameterizedTypeReference<Response<EndpointBuildDto>>() {
            },
            null
        )
        if (isSuccess(response)) {
            throw RuntimeException("构建endPoint失败：${response.message}")
        }
        // A success response with a null result throws NullPointerException. Null endpoint or
        // old-ID lists become empty lists.
        val buildDto = response.result!!
        return Pair(buildDto.endpoints.orEmpty(), buildDto.oldEndPointIds.orEmpty())
    }

    // 返回码不为1时返回true（即调用失败）
    private fun <T> isSuccess(r: Response<T>) = r.code?.toInt() != 1

    /**
     * 单条拆分
     */
    override fun splitDetail(
        userInfo: UserInfo,
        bizorderHeader: BizorderHeader,
        salesbillItemId: Long?,
        request: SplitDetailRequest
    ): Triple<BizorderHeader, List<BizorderMapping>, List<BizorderMappingSequence>?> {

        // A null splitMethod or salesbillItemId throws NullPointerException before any remote
        // call. The scale and discount fields are sent as null.
        val bizorderSplitRequest = BizorderSplitRequest(
            priceQuantityPolicy = request.priceQuantityPolicy,
            splitMethod = request.splitMethod!!.code.toByte(),
            amount = request.amount,
            quantity = request.quantity,
            unitPriceScale = null,
            quantityScale = null,
            deductExcludedDiscount = null,
            deductIncludedDiscount = null,
            bizorderDetailId = salesbillItemId!!,
            bizorderHeader = bizorderHeader,
            userId = userInfo.userId
        )

        val subUrl = "/bizorder/split"
        val response = adapterTemplateHelper.exchangeToEngine<BizorderSplitResultDto>(
            subUrl,
            HttpMethod.POST,
            JsonUtils.writeObjectToFastJson(bizorderSplitRequest),
            object : ParameterizedTypeReference<Response<BizorderSplitResultDto>>() {
            },
            null
        )
        if (isSuccess(response)) {
            throw RuntimeException("拆分失败：${response.message}")
        }
        val split = response.result!!
        // Each part of the result must be non-null or a NullPointerException is thrown; sequences
        // are copied into a new list with toList.
        return Triple(split.bizorder!!, split.mappings!!, split.sequences!!.toList())
    }

    override fun undoEvent(userInfo: UserInfo, eventId: Long): BizorderUndoResultDto? {
        // The undo request is keyed by the user's groupId and not by userId.
        val request = BizorderUndoRequest(userInfo.groupId, eventId)
        val subUrl = "/bizorder/undoevent"
        val response = adapterTemplateHelper.exchangeToEngine<BizorderUndoResultDto>(
            subUrl,
            HttpMethod.POST,
            JsonUtils.writeObjectToFastJson(request),
            object : ParameterizedTypeReference<Response<BizorderUndoResultDto>>() {
            },
            null
        )
        if (isSuccess(response)) {
            throw RuntimeException("撤销失败：${response.message}")
        }
        // A successful response may still carry a null result, which is returned as is.
        return response.result
    }

    override fun batchSplitByQuantity(
        userInfo: UserInfo, bizorderHeader: BizorderHeader, detailMap: Map<Long, BigDecimal>
    ): BizorderSplitResultDto {
        // An empty map fails here with IllegalStateException before anything is sent.
        check(detailMap.isNotEmpty()) {
            "拆分明细不能为空"
        }
        // Keys and values are sent as strings; for example {1001 to 2.50} becomes {"1001" to
        // "2.50"}, and BigDecimal.toString keeps the scale.
        val detailQuantity = detailMap.entries.associate { it.key.toString() to it.value.toString() }
        // The arguments are positional: the detail quantities, then 1, four nulls, the header and
        // the user ID.
        val request = BizorderBatchSplitQuantityRequest(
            detailQuantity,
            1, null, null, null, null, bizorderHeader, userInfo.userId
        )
        val subUrl = "/bizorder/batch/split/quantity"
        val response = adapterTemplateHelper.exchangeToEngine<BizorderSplitResultDto>(
            subUrl,
            HttpMethod.POST,
            JsonUtils.writeObjectToFastJson(request),
            object : ParameterizedTypeReference<Response<BizorderSplitResultDto>>() {
            },
            null
        )
        // The negated isSuccess passes only when the code is 1. Otherwise check throws
        // IllegalStateException, unlike the RuntimeException thrown by the other methods.
        check(!isSuccess(response)) {
            "批量拆分数量失败：${response.message}"
        }
        // A success response without a result throws NullPointerException instead of returning
        // null.
        return response.result!!

    }
}
