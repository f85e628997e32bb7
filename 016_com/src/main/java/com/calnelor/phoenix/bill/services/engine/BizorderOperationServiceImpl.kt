/*
 * Runs rule, disjoin and split operations on sales bills through EngineService and saves the
 * results as new bills, item rows, mapping rows and mapping sequences. Each public entry point
 * reads the current user, loads bill headers through the data services, rejects bills that
 * checkIsPreview reports as locked, and calls the engine. It then passes persistence to the
 * @Transactional save methods through the lazily injected bizorderOperationService, so the Spring
 * proxy opens a transaction that a plain self-call would bypass. The save methods insert the new
 * rows, mark the source bills inactive with updateBizorderActive and publish mapping events
 * through toEndpoint. A caller's detail selection travels as a list of IdFilter values, each
 * holding the included or excluded detail ids of one bill.
 */
package com.calnelor.phoenix.bill.services.engine

import com.calnelor.bizorder.common.PricingMethod
import com.calnelor.bizorder.common.QueryBizorderStatus
import com.calnelor.bizorder.common.SplitMethod
import com.calnelor.bizorder.data.IdFilter
import com.calnelor.bizorder.data.QueryRequest
import com.calnelor.bizorder.data.SplitDetailRequest
import com.calnelor.bizorder.data.settings.RuleData
import com.calnelor.bizorder.data.settings.RuleQuery
import com.calnelor.phoenix.bill.client.enums.BillMergeType
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse
import com.calnelor.phoenix.bill.client.model.Include
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO
import com.calnelor.phoenix.bill.client.model.PreiewInvoiceTask
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest
import com.calnelor.phoenix.bill.converters.BizOrderToViewConverter
import com.calnelor.phoenix.bill.converters.BizorderMappingConverter
import com.calnelor.phoenix.bill.core.enums.BillOperationType
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog
import com.calnelor.phoenix.bill.client.enums.SplitType
import com.calnelor.phoenix.bill.core.enums.UsingStatus
import com.calnelor.phoenix.bill.core.utils.CommonTools
import com.calnelor.phoenix.bill.models.BillHisotryBean
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.modelext.MakeOutVo
import com.calnelor.phoenix.bill.services.BillHistoryService
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.phoenix.bill.services.adapter.common.TransmittableUserInfoHolder
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderMappingService
import com.calnelor.phoenix.bill.services.engine.common.BizorderProvider
import com.calnelor.phoenix.bill.services.engine.common.EngineService
import com.calnelor.phoenix.bill.services.engine.common.batchInsertBizorderMapping
import com.calnelor.phoenix.bill.services.engine.common.batchInsertBizorderMappingSequenceEntity
import com.calnelor.phoenix.bill.services.engine.common.batchInsertSpecialAdditions
import com.calnelor.phoenix.bill.services.engine.common.checkIsPreview
import com.calnelor.phoenix.bill.services.engine.common.isEngineModelA
import com.calnelor.phoenix.bill.services.engine.common.loadDetails
import com.calnelor.phoenix.bill.services.engine.common.toBizorderDetail
import com.calnelor.phoenix.bill.services.engine.common.toBizorderHeader
import com.calnelor.phoenix.bill.services.engine.common.toEndpoint
import com.calnelor.phoenix.bill.services.engine.common.toEntity
import com.calnelor.phoenix.bill.services.engine.common.toPriceMethodTypeEnum
import com.calnelor.phoenix.bill.services.engine.common.toSalesbillEntity
import com.calnelor.phoenix.bill.services.engine.common.toSalesbillItemEntity
import com.calnelor.phoenix.bill.services.engine.common.updateBizorderActive
import com.calnelor.phoenix.bill.services.engine.model.BizorderDetail
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping
import com.calnelor.phoenix.bill.services.engine.model.BizorderMappingSequence
import com.calnelor.phoenix.bill.services.engine.model.RuleEntry
import com.calnelor.phoenix.bill.services.impl.ApBillItemOperationService
import com.calnelor.phoenix.bill.services.impl.discount.nullToZero
import com.calnelor.phoenix.bill.services.impl.split.SplitServiceImpl
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse
import com.calnelor.xplatframework.apimodel.BaseResponse
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.spring.domain.UserInfoHolder

import io.vavr.control.Either

import java.math.BigDecimal
import java.time.LocalDateTime
import java.util.function.BinaryOperator
import java.util.function.Function
import java.util.stream.Collectors

import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.context.annotation.Lazy
import org.springframework.stereotype.Service
import org.springframework.transaction.annotation.Transactional

@Service
class BizorderOperationServiceImpl(
        val engineService: EngineService,
        val userInfoHolder: UserInfoHolder<UserInfo>,
        val billHistoryService: BillHistoryService,
        val bizorderMappingService: BizorderMappingService,
        val bizOrderDataService: BizOrderDataService,
        val bizOrderItemDataService: BizOrderItemDataService,
        val bizorderMappingConverter: BizorderMappingConverter,
        val apBillItemOperationService: ApBillItemOperationService,
        val bizOrderToViewConverter: BizOrderToViewConverter,
        val splitServiceImpl: SplitServiceImpl,
        val adapterTemplateHelper: AdapterTemplateHelper,
        val transmittableUserInfoHolder: TransmittableUserInfoHolder,
        @Lazy val bizorderOperationService: BizorderOperationService,
        val splitMergeHistoryComponent: SplitMergeHistoryComponent
) : BizorderOperationService {

    private val log = LoggerFactory.getLogger(javaClass)

    /**
     * This is the upper bound on detail lines per result header in runRules, read from
     * configuration with a default of 10000. A single oversized header stops the whole run before
     * anything is saved.
     */
    @Value("\${bizorder.run.rules.result.max.size:10000}")
    private val maxSize = 10000

    /**
     * Loads the selected bills with their details and runs the requested rules over them. It
     * stamps the results, and either returns a preview or saves the results and then returns the
     * view. It throws when a bill is locked by a preview, when no rule matched, when a header is
     * too large, or when a pricing method code is unknown.
     */
    override fun runRules(request: GetInvoiceSplitRuleRequest): List<OrdSalesbillVO> {
        val userInfo = userInfoHolder.get()
        val bizorderList = getData(request, userInfo.groupId)
        // Every loaded header must have an id, because the non-null assertion throws otherwise.
        val ids = bizorderList.map { it.id!! }
        // checkIsPreview yields an optional message. If the message is present, error() throws
        // IllegalStateException before the engine runs.
        checkIsPreview(ids).ifPresent { error(it) }
        val idFilters = buildIdFilters(request)
        val ruleIds = request.ruleIds
        val results = engineService.runRules(bizorderList, ruleIds, idFilters, userInfo)
        // An empty result list means no rule produced an event, so the run is refused.
        if (results.isEmpty()) throw IllegalStateException("未匹配到规则")
        // Each engine result carries an eventId, which is copied onto every header of that result
        // as mappingEventId. Every header is then stamped with the current time and user, its
        // rootBizorderId is set to its own id, and its originalAmount is chosen from its pricing
        // method.
        val bizorderResult = results.flatMap { r -> r.list!!.onEach { it.mappingEventId = r.eventId } }.map {
            it.modifiedAt = LocalDateTime.now()
            it.modifiedBy = userInfo.userId
            it.rootBizorderId = it.id
            // For example, a header priced excluding tax with netAmount 100 and grossAmount 113
            // gets originalAmount 100. Any other pricing code gets 113.
            it.originalAmount = if (it.pricingMethod == PricingMethod.PRICE_EXCLUDING_TAX.code) it.netAmount else it.grossAmount
            it
        }

        // Mappings and sequences are pooled across all results. originList holds the distinct
        // source bill ids that some mapping consumed.
        val mappingList = results.flatMap { it.mappingResult?.mappings.orEmpty() }
        val sequencesList = results.flatMap { it.mappingResult?.sequences.orEmpty() }
        val originList = mappingList.map { it.oldBizorderId!! }.distinct()
        // A preview builds the same view from the unsaved results and skips both the size check
        // and persistence.
        if (request.preViewFlag == true) return buildSelectItems(bizorderResult, bizorderList, originList, idFilters)
        bizorderResult.forEach {
            val details = it.details!!
            // The comparison is >=, so a header with exactly maxSize details is also rejected.
            // With the default, 10000 details throws and 9999 passes.
            if (details.size >= maxSize) throw IllegalStateException("运行结果明细大于" + maxSize)
        }

        val ordSalesbillEntityList = ArrayList<OrdSalesbillEntity>()
        val ordSalesbillItemEntityList = ArrayList<OrdSalesbillItemEntity>()
        bizorderResult.forEach {
            val billEntity = it.toSalesbillEntity()
            ordSalesbillEntityList.add(billEntity)
            val pricingMethod = it.pricingMethod!!
            // The header's pricing code is resolved to a PricingMethod constant and then to
            // PriceMethodTypeEnum. An unknown code throws.
            val priceMethodTypeEnum = (PricingMethod.values().firstOrNull { e -> e.code == pricingMethod }
                    ?: error("No enum constant ${PricingMethod::class.simpleName}(code = $pricingMethod).")).toPriceMethodTypeEnum()
            // Each item entity takes its parent bill's createTime and sellerGroupId, the latter as
            // sellerTenantId.
            val entity = it.details!!.map { d -> d.toSalesbillItemEntity(priceMethodTypeEnum).apply {
                billCreateTime = billEntity.createTime
                sellerTenantId = billEntity.sellerGroupId
            } }
            ordSalesbillItemEntityList.addAll(entity)
        }

        // If two results share an eventId, toMap keeps the last pair. The map lets toEndpoint
        // attach rule data to each published event.
        val eventIdToRuleData = results.map { it.eventId!! to it.rule!! }.toMap()
        // The call goes through the proxy, so every insert in saveInToDb commits or rolls back
        // together.
        bizorderOperationService.saveInToDb(ordSalesbillEntityList, ordSalesbillItemEntityList, mappingList, sequencesList, eventIdToRuleData, userInfo)
        return buildSelectItems(bizorderResult, bizorderList, originList, idFilters)
    }

    /**
     * Runs in one transaction. Bills, then items, then special additions are inserted only when
     * there are bills. Mapping rows are inserted and their source bills deactivated only when
     * there are mappings. Sequences are inserted when present, and the RUNRULE event is published
     * last.
     */
    @Transactional
    override fun saveInToDb(ordSalesbillEntityList: List<OrdSalesbillEntity>, ordSalesbillItemEntityList: List<OrdSalesbillItemEntity>, mappingList: List<BizorderMapping>, sequencesList: List<BizorderMappingSequence>, eventIdToRuleData: Map<Long, RuleEntry>, userInfo: UserInfo) {
        //保存订单
        if (ordSalesbillEntityList.isNotEmpty()) {
            // 填充uniqueKey
            UniqueKeyUtils.fillUniqueKeyByDerived(ordSalesbillEntityList)
            // Unique keys are filled in before the insert, so the bill rows are written with them.
            bizOrderDataService.batchInsert(ordSalesbillEntityList)
            bizOrderItemDataService.batchInsert(ordSalesbillItemEntityList)
            // Special additions are read from the item entities, so they are inserted after the
            // item rows.
            batchInsertSpecialAdditions(ordSalesbillItemEntityList)
        }
        //保存运行记录
        if (mappingList.isNotEmpty()) {
            // After the mappings are written, the distinct old bill ids are flagged inactive for
            // the user's group.
            bizorderMappingService.batchInsert(bizorderMappingConverter.toEntityList(mappingList))
            mappingList.map { it.oldBizorderId!! }.distinct().let { updateBizorderActive(it, userInfo.groupId, false) }
        }

        // An empty sequence list skips the insert.
        if (sequencesList.isNotEmpty()) batchInsertBizorderMappingSequenceEntity(sequencesList)

        //发布事件
        mappingList.toEndpoint(false, BillOperationType.RUNRULE, userInfo, eventIdToRuleData)
    }

    /**
     * Builds the result view. When idFilters is given, only headers the engine marked hasSelected
     * are kept; without filters every result header is kept. Input headers that no mapping
     * consumed are then appended unchanged. For example, with inputs A and B and mappings from A
     * to A1 and A2, the view is A1, A2 (or only the selected ones), followed by B.
     */
    private fun buildSelectItems(bizorderResult: List<BizorderHeader>, bizorderList: List<BizorderHeader>, originList: List<Long>, idFilters: List<IdFilter>?): List<OrdSalesbillVO> {
        var runRulesResult = bizorderResult.toMutableList()
        if (idFilters != null) {
            runRulesResult = bizorderResult.filter { it.hasSelected == true }.toMutableList()
        }
        bizorderList.filter { !originList.contains(it.id) }.forEach { runRulesResult.add(it) }
        // Detail selection flags are applied before each header is converted to an OrdSalesbillVO.
        runRulesResult.setAllSelectedDetail(idFilters)
        return runRulesResult.map { it.fillBizorderHeader() }.toMutableList()
    }

    /**
     * A header that has a filter entry gets allSelectedDetail false and its details narrowed,
     * while a header without one gets true. An include list replaces detailIdList and keeps only
     * the listed details. An exclude list drops those details and rebuilds detailIdList from the
     * details that remain. For example, details 1, 2 and 3 with exclude [2] give details 1 and 3
     * and a detailIdList of [1, 3].
     */
    private fun List<BizorderHeader>.setAllSelectedDetail(idFilters: List<IdFilter>?) {
        // If two filters share a bill id, associateBy keeps the last one. A null filter list means
        // every header is fully selected.
        val filterMap = idFilters?.associateBy { it.id } ?: mapOf()
        forEach { data ->
            var isSet = false
            filterMap[data.id]?.also {
                data.allSelectedDetail = false
                isSet = true
                val included = it.included
                if (included != null) {
                    data.detailIdList = included
                    // Null details stay null, because the safe call skips the filter.
                    data.details = data.details?.filter { detail -> included.contains(detail.id!!) }?.toMutableList()
                }
                val excluded = it.excluded
                if (excluded != null) {
                    // When a filter has both lists, the exclude step runs after the include step
                    // and overwrites detailIdList.
                    data.details = data.details?.filter { detail -> !excluded.contains(detail.id!!) }?.toMutableList()
                    data.detailIdList = data.details?.map { detail -> detail.id!! }?.toMutableList()
                }
            }
            if (!isSet) {
                data.allSelectedDetail = true
            }
        }
    }


    /**
     * Converts a header to its view. The header becomes a bill entity and then a VO, and each
     * detail becomes an item entity, using the header's pricing enum, and then an item VO. A
     * non-empty specialAdditionStr is resolved through billDetailQueryServiceBean, and the
     * selection flags set by setAllSelectedDetail are copied across.
     */
    private fun BizorderHeader.fillBizorderHeader(): OrdSalesbillVO {
        val salesbill = this.toSalesbillEntity()
        val pricingMethod = this.pricingMethod!!
        val priceMethodTypeEnum = (PricingMethod.values().firstOrNull { e -> e.code == pricingMethod }
                ?: error("No enum constant ${PricingMethod::class.simpleName}(code = $pricingMethod).")).toPriceMethodTypeEnum()
        // Null details give null VO details.
        val ordSalesbillItemEntityList = this.details?.map { d -> d.toSalesbillItemEntity(priceMethodTypeEnum) }
        val ordSalesbillVO = bizOrderToViewConverter.toOrdSalesbillVo(salesbill)
        ordSalesbillVO.details = ordSalesbillItemEntityList?.map { billDetail ->
            val toOrdSalesbillItemVo = bizOrderToViewConverter.toOrdSalesbillItemVo(billDetail)
            if (!CommonTools.isEmpty(billDetail.specialAdditionStr)) {
                toOrdSalesbillItemVo.specialAdditions = BizorderProvider.billDetailQueryServiceBean.getSpecialAdditions(billDetail.specialAdditionStr)
            }
            toOrdSalesbillItemVo
        }
        ordSalesbillVO.allSelectedDetail = this.allSelectedDetail
        ordSalesbillVO.detailIdList = this.detailIdList
        return ordSalesbillVO
    }

    /**
     * Disjoins the selected details of active bills into new bills and saves them. It then marks
     * the item rows with a batch number per bill and calls splitAndMakeOut. If that call throws,
     * it rolls back the disjoin and the item marks. Failures are reported through the response
     * code and message, except for the early checks, which throw.
     */
    override fun splitPreInvoice(request: GetInvoiceSplitRuleRequest): GetInvoiceSplitRuleResponse<MakePreviewInvoiceInfo> {
        // A request with no includes is rejected with this message.
        if (request.includes.isEmpty()) throw IllegalStateException("包含和排除不能同时存在")
        val userInfo = userInfoHolder.get()
        val response = GetInvoiceSplitRuleResponse<MakePreviewInvoiceInfo>()
        val salesbillIds = request.includes.map { it.salesbillId.toLong() }
        checkIsPreview(salesbillIds).ifPresent { error(it) }
        // The query result is assumed non-null.
        val salesbillEntities = bizOrderDataService.selectBySalesbillIdList(salesbillIds, userInfo.groupId)!!

        // These are the mapping events that produced the input bills, ignoring null and 0. They
        // are the rollback fallback when the disjoin created no events.
        val inputEventIds = salesbillEntities.filter {
            it.mappingEventId != null && it.mappingEventId != 0L
        }.map { it.mappingEventId }.distinct()

        // Only bills with active == 1 go to the engine. If none remain, the method returns a Fail
        // response instead of throwing.
        val bizorderHeaders = salesbillEntities.filter { it.active == 1 }.map { it.toBizorderHeader() }
        if (bizorderHeaders.isEmpty()) {
            response.code = BaseResponse.Fail
            response.message = "未查询到业务单"
            return response
        }
        // A partial selection with includes becomes an include filter, and a full selection with
        // excludes becomes an exclude filter. A full selection without excludes adds nothing, and
        // so does a partial one without includes. A null isAllSelected matches neither branch.
        val idFilters = arrayListOf<IdFilter>()
        request.includes.forEach {
            if (it.isAllSelected == false && !it.includes.isNullOrEmpty()) {
                idFilters.add(IdFilter(it.salesbillId.toLong(), it.includes.map { s -> s.toLong() }.toMutableList(),null))
                return@forEach
            }
            if (it.isAllSelected == true && !it.excludes.isNullOrEmpty()) {
                idFilters.add(IdFilter(it.salesbillId.toLong(), null,it.excludes.map { s -> s.toLong() }.toMutableList()))
            }
        }
        // Details are loaded before the engine call, which works on each header's details.
        bizorderHeaders.loadDetails()
        // disjoin.first.first holds every header produced, disjoin.first.second holds the ids of
        // input bills left whole, disjoin.second holds the mappings and disjoin.third the
        // sequences.
        val disjoin = engineService.disjoin(userInfo, bizorderHeaders, idFilters, mutableListOf("invoiceType"))

        // The bills to invoice are the new headers marked hasSelected plus the input headers the
        // engine left whole.
        val disjoinBizorderHeaders = disjoin.first.first.filter { it.hasSelected == true }.toMutableList()
        val nonDisJoinList = disjoin.first.second
        val disjoinEventIds = disjoin.second.map { it.bizorderEventId }.distinct()
        val nonDisJoinHeaders = bizorderHeaders.filter { nonDisJoinList.contains(it.id) }
        // The disjoin result is saved in its own proxied transaction, which commits before
        // invoicing. A later exception therefore cannot undo it automatically, which is why the
        // catch block calls rollBackDisjoin.
        bizorderOperationService.saveDisjoinResult(Triple(disjoin.first.first, disjoin.second, disjoin.third), userInfo)
        disjoinBizorderHeaders.addAll(nonDisJoinHeaders)
        val details = disjoinBizorderHeaders.map { it.details!! }.flatten()

        // Details are grouped by owning bill, and each bill becomes one MakeOutVo whose batchNo is
        // the bill id.
        val salesBillItemMap = details.groupBy { it.bizorderId!! }
        val makeOutVoList = ArrayList<MakeOutVo>()
        salesBillItemMap.entries.forEach {
            val itemIds = it.value.map { item -> item.id!! }
            val entity = OrdSalesbillItemEntity()
            // The chosen items are set to status 2 with batchNo equal to the bill id. The catch
            // block looks them up by that batchNo and resets them to status 1 and batch 0.
            entity.status = 2
            entity.batchNo = it.key
            bizOrderItemDataService.updateByConditionSelective(entity, { it2 ->
                it2.andSalesbillItemIdIn(itemIds)
            }, userInfo.groupId)
            val makeOutVo = MakeOutVo()
            makeOutVo.batchNo = it.key
            makeOutVo.mergeType = BillMergeType.NONE.value()
            // The request's invoice fields are copied to every batch.
            makeOutVo.taxInvoiceSource = request.taxInvoiceSource
            makeOutVo.terminalCode = request.terminalCode
            makeOutVo.terminalName = request.terminalName
            makeOutVo.makingReason = request.makingReason
            makeOutVoList.add(makeOutVo)
        }

        var errorMsg = ""

        // A null splitType defaults to MANUAL.
        val splitType = request.splitType ?: SplitType.MANUAL.value()
        try {
            // A Fail response only records its message. Only a thrown exception runs the rollback
            // branch.
            val splitPreInvoiceResponse = splitServiceImpl.splitAndMakeOut(makeOutVoList, splitType, arrayListOf(), null, null, arrayListOf(), request.invoiceRemark)
            if (splitPreInvoiceResponse.code == BaseResponse.Fail) {
                errorMsg = splitPreInvoiceResponse.message
            } else {
                val bizorderIds = makeOutVoList.map { it.batchNo }.distinct()
                // Bill status moves to PENDING_MAKE_INVOICE only when a splitType was given
                // explicitly and it is not MANUAL. A defaulted null leaves the status unchanged.
                if (request.splitType != null && SplitType.MANUAL.value() != request.splitType) {
                    bizOrderDataService.updateBillStatusByIds(bizorderIds, userInfo.groupId, SalesBillCatalog.PENDING_MAKE_INVOICE)
                }
            }
            // This sets code OK even after a Fail response. The errorMsg check below then
            // overrides it.
            buildSplitResponse(response, splitPreInvoiceResponse)
        } catch (e: Exception) {
            errorMsg = e.message ?: "拆票接口异常"
            log.error("splitAndMakeOut Exception:", e)
            // Events from this disjoin are rolled back if there are any; otherwise the events of
            // the input bills are.
            val rollBackIds = disjoinEventIds.ifEmpty { inputEventIds }
            billHistoryService.rollBackDisjoin(rollBackIds, userInfo)
            val batchNos = makeOutVoList.map { it.batchNo }.distinct()
            val entity = OrdSalesbillItemEntity().apply {
                this.status = 1
                this.batchNo = 0L
            }
            bizOrderItemDataService.updateByConditionSelective(entity, { it2 ->
                it2.andBatchNoIn(batchNos)
            }, userInfo.groupId)
        }
        // A message from either the Fail response or an exception turns the response into a Fail.
        if (errorMsg.isNotEmpty()) {
            response.code = BaseResponse.Fail
            response.message = errorMsg
        }
        return response
    }


    /**
     * Splits one detail line by amount or by quantity. It returns Left with a validation message,
     * Right with up to two preview details, or Right with an empty list after saving. It throws
     * when the bill is not in an invoiceable state or when a code cannot be mapped.
     */
    override fun splitBizorderDetail(splitBillItemPreviewRequest: SplitBillItemPreviewRequest): Either<String, List<OrdSalesbillItemVO>> {
        val userInfo = userInfoHolder.get()
        val ordSalesbillItemEntity = bizOrderItemDataService.selectBySalesbillItemId(splitBillItemPreviewRequest.sourceSalesbillItemId.toLong(), userInfo.groupId)
        // A splitType of 1 selects SplitMethod code 2, and any other value selects code 1.
        val userSplitMethod: Byte = if (splitBillItemPreviewRequest.splitType == 1) 2 else 1
        val splitMethod = SplitMethod.values().firstOrNull { it.code == userSplitMethod }
                ?: error("No enum constant ${SplitMethod::class.simpleName}(code = $userSplitMethod).")
        // preViewFlag must be non-null, because the assertion throws otherwise.
        val splitDetailRequest = SplitDetailRequest(
                QueryRequest(),
                splitBillItemPreviewRequest.splitByCalcType.toPriceQuantityPolicy(),
                splitMethod,
                splitBillItemPreviewRequest.amount,
                splitBillItemPreviewRequest.quantity,
                15,
                6,
                splitBillItemPreviewRequest.preViewFlag!!)
        // The header is loaded from the item's salesbillId within the user's group.
        val bizorderHeader = toBizorderHeader(ordSalesbillItemEntity.salesbillId, userInfo.groupId)!!
        val headerPricingMethod = bizorderHeader.pricingMethod!!
        val oldPriceMethod = (PricingMethod.values().firstOrNull { it.code == headerPricingMethod }
                ?: error("No enum constant ${PricingMethod::class.simpleName}(code = $headerPricingMethod).")).toPriceMethodTypeEnum()

        val bizorderDetail = ordSalesbillItemEntity.toBizorderDetail(oldPriceMethod)
        // The split proceeds only when nonIssue is not true, active is not false and status equals
        // the TO_INVOICE code. A null nonIssue or null active passes, but a null status fails.
        if (bizorderHeader.nonIssue != true && bizorderHeader.active != false && bizorderHeader.status != null && bizorderHeader.status == QueryBizorderStatus.TO_INVOICE.code.toShort())
        {
            bizorderHeader.loadDetails()
            val pricingMethod = bizorderHeader.pricingMethod!!
            // A non-null validation message is returned as Left without calling the engine.
            checkSplitDetail(splitDetailRequest, bizorderDetail, PricingMethod.values().firstOrNull { it.code == pricingMethod }
                    ?: error("No enum constant ${PricingMethod::class.simpleName}(code = $pricingMethod)."))?.let { return Either.left(it) }
            val result = engineService.splitDetail(userInfo, bizorderHeader, ordSalesbillItemEntity.salesbillItemId, splitDetailRequest)
            if (splitDetailRequest.preViewFlag)
                // chunked(2).first() takes at most the first two details of the result header. For
                // example, details d1, d2 and d3 preview as d1 and d2.
                return Either.right(result.first.details!!.chunked(2).first().map { bizOrderToViewConverter.toOrdSalesbillItemVo(it.toSalesbillItemEntity(oldPriceMethod)) })
            // The preview lock is checked only after the engine ran and before anything is saved.
            checkIsPreview(arrayListOf(ordSalesbillItemEntity.salesbillId)).ifPresent { error(it) }
            bizorderOperationService.saveSplitResult(result, bizorderHeader, oldPriceMethod, userInfo)
            return Either.right(arrayListOf())
        }
        // Every bill that fails the state check reaches this line and throws.
        error("当前业务单状态不可执行该操作,请刷新列表后,确认数据状态,再执行该操作.")
    }  //拆分业务单行

    /**
     * Inserts the new header from triple.first, with a unique key, and its items, converted with
     * the original header's pricing enum. It then inserts special additions and mappings,
     * deactivates the original header, writes the sequences and publishes a SPLIT event, all in
     * one transaction.
     */
    @Transactional
    override fun saveSplitResult(triple: Triple<BizorderHeader, List<BizorderMapping>, List<BizorderMappingSequence>?>, bizorderHeader: BizorderHeader, priceMethodTypeEnum: PriceMethodTypeEnum, userInfo: UserInfo) {
        val header = triple.first
        val entity = header.toSalesbillEntity()
        val entityList = mutableListOf(entity)
        UniqueKeyUtils.fillUniqueKeyByDerived(entityList)
        BizorderProvider.bizOrderDataServiceBean.batchInsert(entityList)
        val mappingList = triple.second
        val detailIdMap: ArrayList<OrdSalesbillItemEntity> = header.details!!.map { it.toSalesbillItemEntity(priceMethodTypeEnum).apply {
            billCreateTime = entity.createTime
            sellerTenantId = entity.sellerGroupId
        } }.toCollection(ArrayList())
        BizorderProvider.bizOrderItemDataServiceBean.batchInsert(detailIdMap)

        batchInsertSpecialAdditions(detailIdMap)

        BizorderProvider.bizorderMappingServiceBean.batchInsert(mappingList.toEntity())
        // The original header is deactivated under its own tenantId, not under the user's group.
        updateBizorderActive(listOf(bizorderHeader.id!!), bizorderHeader.tenantId!!, false)
        batchInsertBizorderMappingSequenceEntity(triple.third)
        // 发布拆单事件
        mappingList.toEndpoint(false, BillOperationType.SPLIT, userInfo)
    }

    /**
     * Maps the request's calculation type to a byte policy: 1 gives 1, 2 gives 2 and 3 gives 100.
     * Null or any other value throws.
     */
    private fun Int?.toPriceQuantityPolicy(): Byte {
        return when (this) {
            1 -> 1.toByte()
            2 -> 2.toByte()
            3 -> 100.toByte()
            else -> error("暂不支持、价格反算类型")
        }
    }

    /**
     * Returns a message when the split cannot be done, or null when it can. The splittable amount
     * is the gross or net amount minus its two discounts. A quantity or amount must lie strictly
     * between zero and the maximum, on the same side of zero. For example, with a maximum quantity
     * of 10, 0 and 10 are rejected and 4 passes. With a maximum of -10, -4 passes and -10 is
     * rejected.
     */
    private fun checkSplitDetail(request: SplitDetailRequest, detail: BizorderDetail, pricingMethod: PricingMethod): String? {
        val maxAmount = when (pricingMethod) {
            // For example, grossAmount 100 with discounts of 5 and null gives 95.
            PricingMethod.PRICE_INCLUDING_TAX -> detail.grossAmount!!.subtract(detail.grossExcludedDiscount, detail.grossIncludedDiscount)
            PricingMethod.PRICE_EXCLUDING_TAX -> detail.netAmount!!.subtract(detail.netExcludedDiscount, detail.netIncludedDiscount)
        }
        if (BigDecimal.ZERO.compareTo(maxAmount) == 0)
            return "业务单可拆金额为零，不能执行拆分操作!"

        // A missing quantity or amount for the chosen method throws at the assertion. Any other
        // split method skips the range check.
        when (request.splitMethod) {
            SplitMethod.SPLIT_QUANTITY -> {
                val maxQuantity = detail.quantity ?: BigDecimal.ZERO
                if (BigDecimal.ZERO.compareTo(maxQuantity) == 0)
                    return "业务单可拆数量为零，不能执行拆分操作!"
                val quantity = request.quantity!!
                if (maxQuantity.signum() >= 0 && (quantity.signum() <= 0 || quantity >= maxQuantity))
                    return "业务单拆分数量" + quantity + "必须大于0,小于" + maxQuantity
                if (maxQuantity.signum() < 0 && (quantity.signum() >= 0 || quantity <= maxQuantity))
                    return "业务单拆分数量" + quantity + "必须小于0,大于" + maxQuantity
            }
            SplitMethod.SPLIT_AMOUNT -> {
                val amount = request.amount!!
                if (maxAmount.signum() >= 0 && (amount.signum() <= 0 || amount >= maxAmount))
                    return "业务单拆分金额" + amount + "必须大于0,小于" + maxAmount
                if (maxAmount.signum() < 0 && (amount.signum() >= 0 || amount <= maxAmount))
                    return "业务单拆分金额" + amount + "必须小于0,大于" + maxAmount
            }
            else -> {
            }
        }
        return null
    }

    /**
     * Subtracts each value in turn, treating null as zero at every step. A null receiver with no
     * arguments gives zero, and for example null minus 3 gives -3.
     */
    fun BigDecimal?.subtract(vararg subtrahend: BigDecimal?): BigDecimal {
        var subtract = this
        subtrahend.forEach {
            subtract = subtract.nullToZero().subtract(it.nullToZero())
        }
        return subtract.nullToZero()
    }

    /**
     * Inserts the mappings and deactivates every distinct old bill. Only headers whose id is some
     * mapping's newBizorderId are inserted as new bills, so input headers returned unchanged are
     * not inserted again. Items are inserted per pricing method, then the sequences, and one
     * DISJOIN event is published per bizorderEventId.
     */
    @Transactional
    override fun saveDisjoinResult(disjoin: Triple<List<BizorderHeader>, List<BizorderMapping>, List<BizorderMappingSequence>?>, userInfo: UserInfo) {
        batchInsertBizorderMapping(disjoin.second)
        val activeIdList = disjoin.second.map { it.newBizorderId!! }.distinct()
        updateBizorderActive(disjoin.second.map { it.oldBizorderId!! }.distinct(),
        userInfo.groupId, false)
        val newBizorderHeaders = disjoin.first.filter { activeIdList.contains(it.id) }
        val newBizOrderList: List<OrdSalesbillEntity> = newBizorderHeaders.map { it.toSalesbillEntity() }
        //填充uniqueKey
        UniqueKeyUtils.fillUniqueKeyByDerived(newBizOrderList)
        BizorderProvider.bizOrderDataServiceBean.batchInsert(newBizOrderList)
        // This maps salesbillId to the new bill entity, keeping the first entry when two share an
        // id. It lets each item take its parent's createTime and sellerGroupId, and an item whose
        // parent is not in the map keeps its own values.
        val newBizOrderMap = newBizOrderList.stream().collect(
                Collectors.toMap(
                        Function { it.salesbillId },
                        Function { it },
                        BinaryOperator { a: OrdSalesbillEntity?, _: OrdSalesbillEntity? -> a }
                )
        )
        // Headers are grouped by pricing code so each group is converted with a single enum. A
        // null code throws at the assertion.
        newBizorderHeaders.groupBy { it.pricingMethod }.forEach { (key, headers) ->
            val pricingMethod = key!!
            val priceMethodTypeEnum = (PricingMethod.values().firstOrNull { e -> e.code == pricingMethod }
                    ?: error("No enum constant ${PricingMethod::class.simpleName}(code = $pricingMethod).")).toPriceMethodTypeEnum()
            val itemEntities = headers.flatMap { it.details!! }.map {
                val itemEntity = it.toSalesbillItemEntity(priceMethodTypeEnum)
                val entity = newBizOrderMap[itemEntity.salesbillId]
                itemEntity.billCreateTime = entity?.createTime?:itemEntity.createTime
                itemEntity.sellerTenantId = entity?.sellerGroupId?:itemEntity.sellerTenantId
                itemEntity
            }
            bizOrderItemDataService.batchInsert(itemEntities)

            batchInsertSpecialAdditions(itemEntities)
        }
        batchInsertBizorderMappingSequenceEntity(disjoin.third)

        disjoin.second.groupBy { it.bizorderEventId }.forEach{
            it.value.toEndpoint(true, BillOperationType.DISJOIN, userInfo)
        }
    }

    /**
     * Reports whether the included bills are in engine model A for the user's group.
     */
    override fun isBizorderEngine(request: GetInvoiceSplitRuleRequest): Boolean {
        val userInfo = userInfoHolder.get()
        val idList = request.includes.map { it.salesbillId.toLong() }
        return isEngineModelA(userInfo.groupId, idList)
    }

    /**
     * Returns the enabled rules of the first selected bill's schema that the engine accepts for
     * the selected headers, loaded without details. An empty header list throws
     * IndexOutOfBoundsException at headers[0].
     */
    override fun filterRules(request: GetInvoiceSplitRuleRequest): List<RuleData> {
        val userInfo = userInfoHolder.get()
        val headers = getData(request, userInfo.groupId, false)
        val query = RuleQuery()
        query.enabled = true
        query.bizorderSchemaId = headers[0].bizorderSchemaId
        // The user is placed in transmittableUserInfoHolder before the adapter query runs.
        transmittableUserInfoHolder.put(userInfoHolder.get())
        val ruleDataList = adapterTemplateHelper.queryRuleDataList(query)
        // The engine returns the accepted rule ids. The filter keeps those rules in the adapter's
        // order.
        val resultIds = engineService.filterRules(ruleDataList.map { it.id!! }, headers)
        return ruleDataList.filter { resultIds.contains(it.id) }
    } //filterRules


    /**
     * Splits the header's details by the requested quantities and saves the result. It returns an
     * Include listing the new detail ids whose quantity equals a requested quantity.
     */
    override fun batchSplitByQuantity(userInfo: UserInfo, bizorderHeader: BizorderHeader, decimalMap: Map<Long, BigDecimal>): Include {
        val splitResultDto = engineService.batchSplitByQuantity(userInfo, bizorderHeader, decimalMap)
        val pricingMethod = bizorderHeader.pricingMethod!!
        val priceMethodTypeEnum = (PricingMethod.values().firstOrNull { e -> e.code == pricingMethod }
                ?: error("No enum constant ${PricingMethod::class.simpleName}(code = $pricingMethod).")).toPriceMethodTypeEnum()

        // The bizorder, mappings and sequences in the engine result must all be non-null.
        bizorderOperationService.saveSplitResult(Triple(splitResultDto.bizorder!!, splitResultDto.mappings!!, splitResultDto.sequences!!.toList()), bizorderHeader, priceMethodTypeEnum, userInfo)

        return Include().apply {
            salesbillId = bizorderHeader.id.toString()
            isAllSelected = false
            val includesItemIds = ArrayList<Long>()
            // For each requested old detail, the new details reached through its mappings are
            // matched by compareTo, so 4.00 equals 4. For example, a detail 7 of quantity 10 with
            // the request {7: 4} maps to new details of quantity 4 and 6, and only the one with
            // quantity 4 is included.
            val detailMap = splitResultDto.bizorder!!.details!!.associateBy { it.id!! }
            val mappingByOldDetailId = splitResultDto.mappings!!.groupBy { it.oldBizorderDetailId!! }
            decimalMap.forEach { (key, value) ->
                mappingByOldDetailId[key]?.forEach {
                    val newDetail = detailMap[it.newBizorderDetailId]
                    if (newDetail != null && newDetail.quantity?.compareTo(value) == 0) {
                        includesItemIds.add(newDetail.id!!)
                    }
                }
            }
            includes = includesItemIds.map { it.toString() }
        }
    }

    /**
     * Bills that have a filter are disjoined, and the selected new bills get nonIssue set when the
     * status is NOT_USING before they are saved. Bills without a filter get their usingStatus
     * updated in place. A history entry is then written for each new bill and each updated bill.
     */
    override fun convertBillStatus(detailVOS: List<OrdSalesbillDetailVO>, usingStatus: UsingStatus, request: GetInvoiceSplitRuleRequest, response: GetInvoiceSplitRuleResponse<String>, userInfo: UserInfo) {
        val salesbillIds = detailVOS.map { it.ordSalesbillVO.salesbillId }.distinct()
        val salesbillEntities = bizOrderDataService.selectBySalesbillIdList(salesbillIds, userInfo.groupId)!!

        val bizorderHeaders = salesbillEntities.map { it.toBizorderHeader() }
        val idFilters = buildIdFilters(request) ?: arrayListOf()
        val idFilterMap = idFilters.associateBy { it.id }

        val billIds = arrayListOf<Long>()
        // This maps each new bill id to its source bill id, and each unfiltered bill to itself.
        val newToOldBizorderIdMap = linkedMapOf<Long, Long>()
        // The map from bill id to bill number starts with the loaded bills and is extended with
        // the disjoin results, so the history text can name both bills.
        var map = salesbillEntities.associate { it.salesbillId to it.salesbillNo }
        // Bills with an IdFilter entry are disjoined, and the rest keep their ids.
        val (disJoinHeaders, nonDisjoinHeaders) = bizorderHeaders.partition { idFilterMap.containsKey(it.id) }
        if (disJoinHeaders.isNotEmpty()) {
            disJoinHeaders.loadDetails()
            val disjoin = engineService.disjoin(userInfo, disJoinHeaders, idFilters, arrayListOf())
            disjoin.first.first.forEach {
                if (it.hasSelected == true) {
                    // The flag is set before saveDisjoinResult, so it is on the headers that are
                    // saved.
                    it.nonIssue = UsingStatus.NOT_USING == usingStatus
                    billIds.add(it.id!!)
                }
            }
            disjoin.second.forEach {
                newToOldBizorderIdMap[it.newBizorderId!!] = it.oldBizorderId!!
            }
            bizorderOperationService.saveDisjoinResult(Triple(disjoin.first.first, disjoin.second, disjoin.third), userInfo)

            val map2 = disjoin.first.first.associate { it.id!! to it.bizorderNumber!! }
            map = map.plus(map2)
        }

        // map is used here for its side effects and to collect the ids for the batch update.
        nonDisjoinHeaders.map {
            billIds.add(it.id!!)
            newToOldBizorderIdMap[it.id!!] = it.id!!
            it.id!!
        }.let {
            if (it.isNotEmpty()) {
                val entity = OrdSalesbillEntity()
                entity.usingStatus = usingStatus.value()
                bizOrderDataService.updateByIdsSelective(entity, it, userInfo.groupId)
            }
        }


        // The description names the source bill number and then the new bill number. Entries are
        // kept only for ids in billIds, which drops unselected new bills. An unfiltered bill names
        // its own number twice.
        val billHistoryBeans = newToOldBizorderIdMap.entries.map { entry ->
            BillHisotryBean().apply {
                this.sourceId = entry.key
                this.billItemOperation = BillOperationType.CONVERT_BILL
                this.desc = "由业务单${map[entry.value]}转换生成" + map[entry.key]
                this.userId = userInfo.userId
            }
        }.filter {
            billIds.contains(it.sourceId)
        }



        val splitAndMergeHistoryOperationBean = SplitAndMergeHistoryOperationBean().apply {
            billItemOperation = BillOperationType.CONVERT_BILL
            this.userId = userInfo.userId
            this.toUsingStatus = usingStatus
            this.hisotryBeans = billHistoryBeans
        }
        splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, userInfo)

    }

    /**
     * Marks the response OK and wraps the split task id in a PreiewInvoiceTask with maxCount 300
     * and interval 1000.
     */
    private fun buildSplitResponse(response: GetInvoiceSplitRuleResponse<MakePreviewInvoiceInfo>, splitPreInvoiceResponse: SplitPreInvoiceResponse) {
        response.code = BaseResponse.OK
        response.result = MakePreviewInvoiceInfo().apply {
            skipFlag(1)
            data1 = PreiewInvoiceTask().apply {
                taskId = splitPreInvoiceResponse.taskId.toString()
                maxCount = 300
                interval = 1000
            }
        }
    }

    /**
     * Queries the selected items. A Left result throws with its message. A Right result loads the
     * distinct owning bills of the items as headers, and their details too when loadDetail is
     * true.
     */
    private fun getData(request: GetInvoiceSplitRuleRequest, tenantId: Long, loadDetail: Boolean = true): List<BizorderHeader> {
        val either = apBillItemOperationService.queryBillItems(request, tenantId)
        if (either.isRight) {
            val detailVOS = either.get()!!
            if (detailVOS.isNotEmpty()) {}
            val salesbillIdList = detailVOS.map { it.ordSalesbillItemVO.salesbillId }.distinct()
            val hasReading = bizOrderDataService.selectBySalesbillIdList(salesbillIdList, tenantId)!!.map { it.toBizorderHeader() }
            if (loadDetail) hasReading.loadDetails()
            return hasReading
        } else {
            error(either.left.message.toString())
        }
    }


    /**
     * Builds filters from request.includes the same way splitPreInvoice does, then adds an exclude
     * filter for each request.excludes entry that has ids. It returns null when nothing was added,
     * which callers treat as every detail selected. For example, bill 9 with isAllSelected false
     * and includes 3 and 4 gives IdFilter(9, [3, 4], null).
     */
    private fun buildIdFilters(request: GetInvoiceSplitRuleRequest): List<IdFilter>? {
        val idFilters = arrayListOf<IdFilter>()
        if (request.includes.isNotEmpty()) {
            request.includes.forEach {
                if (!it.isAllSelected) {
                    if (it.includes.isNotEmpty()) {
                        idFilters.add(IdFilter(it.salesbillId.toLong(), it.includes.map { id -> id.toLong() }.toMutableList(), null))
                    }
                    return@forEach
                } else {
                    if (it.excludes.isNotEmpty()) {
                        idFilters.add(IdFilter(it.salesbillId.toLong(), null, it.excludes.map { id -> id.toLong() }.toMutableList()))
                    }
                }
            }
        }
        if (request.excludes.isNotEmpty()) {
            request.excludes.forEach {
                if (it.excludes.isNotEmpty()) {
                    idFilters.add(IdFilter(it.salesbillId.toLong(), null, it.excludes.map { id -> id.toLong() }.toMutableList()))
                }
            }
        }
        if (idFilters.isEmpty()) return null
        return idFilters
    }

}
