/*
 * Turns selected sales bill detail rows into new AP settlement bills, then stores and publishes
 * them. queryBillItems loads and checks a selection. combineAndMerge applies the tenant's row
 * limit and then takes one of two paths: mergeByDaMeiLe merges RI rows into SI rows and offsets MA
 * rows against them, while the other path looks up merge rules with getMergeRule and merges per
 * rule in groupByRule. Both paths pass each bill to saveResult through the lazily injected self
 * reference, so its transaction applies, and then to sendToAnt. Relations built by mergeToOne,
 * handleMAMerge and mergeMappings link every new item back to its source items.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.MqUtils
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties
import com.calnelor.phoenix.bill.converters.AutoBillConverter
import com.calnelor.phoenix.bill.converters.BillSourceConverter
import com.calnelor.phoenix.bill.converters.BillToAntMapping
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping
import com.calnelor.phoenix.bill.core.enums.BusinessBillType
import com.calnelor.phoenix.bill.facade.BillSplitFacade
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.InvoiceSplitConfigClient
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao
import com.calnelor.phoenix.bill.services.BillDistributeService
import com.calnelor.phoenix.bill.services.BillQueryService
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService
import com.calnelor.phoenix.generator.IDGenerator
import com.calnelor.seller.config.client.constant.ConfigTypeEnum
import com.calnelor.seller.config.client.model.MsConfigQueryRequest
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO
import com.calnelor.seller.config.client.parse.impl.BillMergeParser
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.model.Response
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.context.annotation.Lazy
import org.springframework.stereotype.Service
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executors
import java.util.stream.Collectors
import com.calnelor.phoenix.bill.utils.DateUtil
import io.vavr.control.Either
import java.util.Date
import kotlin.jvm.internal.Ref
import com.calnelor.phoenix.bill.core.enums.BillItemSpecialTypeEnum
import com.calnelor.phoenix.bill.services.impl.discount.nullToZero
import org.slf4j.Logger
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity
import com.calnelor.xplatframework.common.util.BeanUtils
import com.calnelor.phoenix.bill.services.engine.common.CalculateUtil
import org.springframework.beans.factory.annotation.Autowired
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import java.util.concurrent.ExecutorService
import com.calnelor.phoenix.bill.client.model.DataDistributeModel
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType
import com.calnelor.phoenix.bill.core.enums.BillItemStatus
import com.calnelor.phoenix.bill.core.enums.BillOperationType
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum
import com.calnelor.phoenix.bill.core.utils.JsonUtils
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils
import org.springframework.transaction.annotation.Transactional
import java.util.function.Consumer
import com.google.common.collect.Lists
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest
import com.calnelor.phoenix.bill.models.SalesbillItemToAntDTO
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample
import org.apache.commons.collections.CollectionUtils
import java.util.LinkedHashMap

const val delimiter: String = "#"
const val DML: String = "达美乐"

@Service
class ApBillItemOperationService(val billQueryService: BillQueryService,
                                 val salesbillToolsManager: SalesbillToolsManager,
                                 val salesbillItemAssociationManager: SalesbillItemAssociationManager,
                                 val invoiceSplitConfigClient: InvoiceSplitConfigClient,
                                 val localConfigMetadataCacheManager: LocalConfigMetadataCacheManager,
                                 val billMergeParser: BillMergeParser,
                                 val billSplitFacade: BillSplitFacade,
                                 val bizOrderItemDataService: BizOrderItemDataService,
                                 val bizOrderDataService: BizOrderDataService,
                                 val mqUtils: MqUtils,
                                 val billToAntMapping: BillToAntMapping,
                                 val salesBillItemMapping: SalesBillItemMapping,
                                 val billSourceConverter: BillSourceConverter,
                                 val autoBillConverter: AutoBillConverter,
                                 val asyncService: AsyncService,
                                 val splitMergeHistoryComponent: SplitMergeHistoryComponent,
                                 val billDistributeService: BillDistributeService,
                                 val idGenerator: IDGenerator,
                                 val ordItemSpecialBusinessInfoDao: OrdItemSpecialBusinessInfoDao,
                                 val ordSalesbillSourceRelDao: OrdSalesbillSourceRelDao,
                                 val billDetailQueryService: BillDetailQueryService,
                                 val queryBillSwitchProperties: QueryBillSwitchProperties,
                                 @Lazy
                                 val apBillItemOperationService: ApBillItemOperationService) {
    private val log = LoggerFactory.getLogger(this.javaClass)

    // Per-tenant item limits in the form tenantId@limit, with entries joined by %, read by
    // getMaxItemLimit. The default -1@-1 names only tenant -1, so every real tenant falls through
    // to no limit.
    @Value("\${ap.bill.merge.itemCountLimit:-1@-1}")
    private lateinit var mergeItemCountLimit: String

    // Tenant ids that combineAndMerge routes to mergeByDaMeiLe. The SpEL expression splits the
    // comma-separated property, and the default yields the single id -1.
    @Value("#{'\${bill.dml.merge.tenantId:-1}'.split(',')}")
    var dmlMergeGroupIds: List<Long> = ArrayList()
    val executorService = Executors.newFixedThreadPool(10)

    // Reads the tenant from the first row's header, so the list must not be empty and is expected
    // to hold one purchaser group. The size check counts input rows before any merging;
    // groupByRule later checks each merged bill against the same limit. Example: with a limit
    // entry 3@500, tenant 3 sending 501 rows gets code -1, and no bill is built.
    fun combineAndMerge(data: MutableList<OrdSalesbillDetailVO>, discountRate: BigDecimal?, periods: String?, userInfo: UserInfo): GetInvoiceSplitRuleResponse<String> {
        val purchaserGroupId = data[0].ordSalesbillVO.purchaserGroupId
        val maxItemLimit = getMaxItemLimit(purchaserGroupId!!)

        if (data.size > maxItemLimit) {
            val r = GetInvoiceSplitRuleResponse<String>()
            r.code = -1
            r.message = "选择业务单明细行数大于".plus(maxItemLimit)
            return r
        }

        // For these tenants the rule lookup is skipped entirely. mergeByDaMeiLe reports problems
        // by throwing, so reaching the success response means every one of its groups was saved
        // and sent.
        if (dmlMergeGroupIds.contains(purchaserGroupId)) {
            mergeByDaMeiLe(data, userInfo)

            val r = GetInvoiceSplitRuleResponse<String>()
            r.code = 1
            r.message = "生成成功"
            return r
        }

        // Rule lookup and merging are separate steps. getMergeRule returns each sub-list of rows
        // paired with its rule, and groupByRule builds, saves and sends one bill per merged group.
        // A Left carries the error response; groups merged before the failing one are already
        // saved.
        val dataToMergeRule = getMergeRule(data, userInfo)
        val res = groupByRule(dataToMergeRule, discountRate, periods, userInfo)
        if (res.isLeft) return res.left

        val response = GetInvoiceSplitRuleResponse<String>()
        response.code = Response.OK
        response.message = "结算单生成成功"
        return response
    }

    // Queries the purchaser's bill merge configurations for the AP type and the first row's
    // salesbillType; from them only the seller tax numbers are used here. Rows are grouped by
    // purchaserTaxNo, then ".", then the seller tax number if a configuration names it, otherwise
    // an empty string. Example: if configurations name only S1, rows for (P1,S1), (P1,S2) and
    // (P1,S3) form groups "P1.S1" and "P1.", and the latter holds both the S2 and S3 rows.
    fun getMergeRule(list: MutableList<OrdSalesbillDetailVO>, userInfo: UserInfo): Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO> {
        val request = MsConfigQueryRequest()
        request.businessBillType = BusinessBillType.AP.value
        request.purchaserGroupId = userInfo.groupId
        request.configType = ConfigTypeEnum.BILL_MERGE_TYPE.configType
        request.salesbillType = list[0].ordSalesbillVO.salesbillType
        val mutableListMsResponse = invoiceSplitConfigClient.getConfigByTenantId(request)
        val result = mutableListMsResponse.result

        val existSellerTaxNos = result.filter { !it.sellerTaxNo.isNullOrEmpty() }
                .map { it.sellerTaxNo }
                .distinct()
                .toList()

        // Each group entry goes to bucket abs(entry.hashCode() % 5), a value from 0 to 4. A bucket
        // that no entry hashed to is absent from the map, so getMergeRuleFromSellerConfig receives
        // null for it.
        val concurrentCount = 5

        // 按购方税号与销方税号分组，再按哈希分成 concurrentCount 份并发处理
        val mutableMap = list.stream().collect(Collectors.groupingBy { detail: OrdSalesbillDetailVO ->
            detail.ordSalesbillVO.purchaserTaxNo.plus(".").plus(
                    if (existSellerTaxNos.contains(detail.ordSalesbillVO.sellerTaxNo)) {
                        detail.ordSalesbillVO.sellerTaxNo
                    } else {
                        ""
                    }
            )
        })
                .entries
                .groupBy { Math.abs(it.hashCode() % concurrentCount) }
                .toMap()

        // All five async blocks write to this map. Inside runBlocking they share the calling
        // thread, and getMergeRuleFromSellerConfig contains no suspension point, so the blocks run
        // one after another and their putAll calls do not overlap.
        val dataToMergeRule = mutableMapOf<List<OrdSalesbillDetailVO>, BillMergerRuleDTO>()
        val deferResult: MutableList<Deferred<Any>> = mutableListOf()

        runBlocking {
            for (i in 0 until concurrentCount) {
                deferResult.add(
                        async {
                            //从销方配置中获取
                            dataToMergeRule.putAll(getMergeRuleFromSellerConfig(mutableMap[i]))
                        }
                )
            }
            // Waits for all five buckets. An exception in any bucket propagates out of
            // runBlocking, and getMergeRule then returns nothing.
            deferResult.awaitAll()
        }

        return dataToMergeRule
    }

    // Splits each purchaser/seller group of a bucket further by a key built from item type code,
    // tax rate, taxPre, purchaserId and seller tax number, joined as plain strings. It then asks
    // getMergeRuleFromConfig, through the self reference, for the rule of each sub-list. Null or
    // empty input returns an empty map, which covers buckets that no group hashed to.
    suspend fun getMergeRuleFromSellerConfig(group: List<MutableMap.MutableEntry<String, List<OrdSalesbillDetailVO>>>?): Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO> {
        if (group == null || group.isEmpty()) return mutableMapOf()
        val dataToMergeRule = mutableMapOf<List<OrdSalesbillDetailVO>, BillMergerRuleDTO>()

        group.stream().forEach { contractMap ->
            contractMap.value.groupBy {
                it.ordSalesbillItemVO.itemTypeCode.toString()
                        .plus(it.ordSalesbillItemVO.taxRate)
                        .plus(it.ordSalesbillItemVO.taxPre)
                        .plus(it.ordSalesbillVO.purchaserId)
                        .plus(it.ordSalesbillVO.sellerTaxNo)
            }.forEach { entry ->
                val list: List<OrdSalesbillDetailVO> = entry.value
                if (list.isNotEmpty()) {
                    dataToMergeRule.putAll(apBillItemOperationService.getMergeRuleFromConfig(list))
                }
            }
        }

        return dataToMergeRule
    }

    // Wraps the rows in a map entry with an empty key and hands it to SellerConfigRuleCollector,
    // together with this service and the result map. Returns whatever the collector put into that
    // map, which may be nothing.
    fun getMergeRuleFromConfig(list: List<OrdSalesbillDetailVO>): Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO> {
        val dataToMergeRule = mutableMapOf<List<OrdSalesbillDetailVO>, BillMergerRuleDTO>()
        SellerConfigRuleCollector(this, dataToMergeRule)(java.util.AbstractMap.SimpleEntry("", list))
        return dataToMergeRule
    }

    // For each rule and its rows, groups the rows by the key AssociationKeyBuilder produces and
    // merges each group into one bill with mergeByApBill. Each merged bill is then checked against
    // the item limit, given the discount, numbered, given recomputed discount totals, put through
    // the negative-amount check, saved and sent. Each bill is saved in its own saveResult
    // transaction before the next group starts, so a Left returned partway leaves earlier bills
    // saved and sent.
    fun groupByRule(
        group: Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO>,
        discountRate: BigDecimal? = null,
        periods: String? = null,
        userInfo: UserInfo
    ): Either<GetInvoiceSplitRuleResponse<String>, Boolean> {
        // Purchaser group ids, compared as strings, for which the negative-amount check below
        // applies. A missing property means no tenant is checked.
        val checkLastRedBillGroupIds = queryBillSwitchProperties.checkLastRedBillGroupIds?.split(",") ?: arrayListOf()

        group.forEach {
            val dataList = it.key
            val billMergerRuleDTO = it.value
            // Derived from today's date string and 90, and handed to AssociationKeyBuilder for
            // this rule's grouping. It is recomputed for every rule.
            val endTime = DateUtil.getBeforeDateTimeByDay(DateUtil.toDateStr10(Date()), 90)

            // shared with the grouping function, which may clear it while grouping
            val mergeFlag = Ref.BooleanRef()
            // Reset to true for each rule. The value left after grouping applies to every merged
            // group of this rule when the negative-amount check is decided.
            mergeFlag.element = true

            val mappingGroup = dataList.stream().collect(
                Collectors.groupingBy<OrdSalesbillDetailVO, String>(
                    AssociationKeyBuilder(endTime, mergeFlag, billMergerRuleDTO)::invoke
                )
            )

            // Built once per rule from its merge condition and reused for each of that rule's
            // groups.
            val groupingPropertiesItem = billSplitFacade.buildMergeFieldBean(billMergerRuleDTO.mergerCondition)
            mappingGroup.values.forEach { theGroup ->
                val result = billSplitFacade.mergeByApBill(theGroup, billMergerRuleDTO, groupingPropertiesItem)

                //校验合并结果是否超过阈值
                val maxNumber = getMaxItemLimit(result._1.purchaserGroupId)
                // result is a tuple: _1 is the new bill header, _2 its items, and _3 the relations
                // from new items to source items. Example: with a limit of 500, a merge giving 520
                // items returns code -1 with the limit in the message, and nothing of this group
                // is saved.
                if (result._2.size > maxNumber) {
                    return Either.left(
                        GetInvoiceSplitRuleResponse<String>().apply {
                            code = -1;
                            message = "合并结果明细行数大于$maxNumber"
                        }
                    )
                }

                // Items take their tenant ids from the header's seller and purchaser group ids.
                result._2.forEach { bt ->
                    bt.sellerTenantId = result._1.sellerGroupId
                    bt.purchaserTenantId = result._1.purchaserGroupId
                }

                //处理折扣率
                discountRate?.let {
                    // Runs only when a discount rate is given. handleDiscountRate writes outer
                    // discounts onto the items, and the header keeps the total discount, periods
                    // and rate in ext23, ext24 and ext25. Example: amountWithoutTax 1000 at rate
                    // 0.05 stores 50.00 in ext23.
                    val discountAmount = handleDiscountRate(
                        result._1,
                        result._2,
                        discountRate
                    )
                    result._1.ext23 = discountAmount.toPlainString()
                    result._1.ext24 = periods
                    result._1.ext25 = discountRate.toPlainString()
                }
                // The number is J followed by a new id. It must be set before the loops below copy
                // it onto the items and relations.
                result._1.salesbillNo = "J${idGenerator.nextId()}"
                result._2.forEach { s ->
                    s.businessBillType = result._1.businessBillType
                    s.salesbillNo = result._1.salesbillNo
                    s.billCreateTime = result._1.createTime
                }
                // Relations take the new bill number too. After this loop the header discount
                // totals are recomputed from the items; that step has to follow handleDiscountRate
                // so the spread discount is included.
                result._3.forEach { r ->
                    r.salesBillNo = result._1.salesbillNo
                }

                //发票字段总值剔除优惠金额的影响
                reduceDiscountTotal(result._2, result._1)

                //90天内合并后金额小于0不允许生成结算单
                if (checkLastRedBillGroupIds.contains(result._1.purchaserGroupId.toString()) && mergeFlag.element && (result._1.amountWithoutTax < BigDecimal.ZERO)) {
                    // Reached only for a listed tenant when mergeFlag is still true and the merged
                    // amountWithoutTax is below zero. The bill has a number at this point but has
                    // not been saved.
                    return Either.left(
                        GetInvoiceSplitRuleResponse<String>().apply {
                            code = -1;
                            message = "90天内的单子合并后金额小于0，不允许生成结算单"
                        }
                    )
                }
                // Saved through the proxy, so the transaction covers just this bill. sendToAnt
                // runs after that call has returned, outside the transaction, so a failed send
                // does not undo the save.
                apBillItemOperationService.saveResult(arrayListOf(result._1), result._2, result._3, userInfo)
                sendToAnt(result._1, result._2, discountRate, periods, result._3)
            }
        }
        // Right(true) means every group of every rule was saved and sent. An empty rule map also
        // gives Right.
        return Either.right(true)
    }
    /**
     * 按照 销售单、发票类型、计价方式合并
     */
    open fun mergeByDaMeiLe(input: MutableList<OrdSalesbillDetailVO>, userInfo: UserInfo) {
        // Groups rows by salesbillType, seller tax number, purchaser tax number, purchaser name,
        // invoice type (the item's when non-empty, otherwise the header's) and priceMethod, each
        // passed through toDelimiterString so a null becomes "#". Each group becomes one new bill.
        // This map builds every group before the loop at the end saves any, so an exception in any
        // group leaves all of them unsaved.
        val ordAutoSalesbillEntities = input
                .groupBy {
                    it.ordSalesbillVO.salesbillType.toDelimiterString() + it.ordSalesbillVO.sellerTaxNo
                            .toDelimiterString() + it.ordSalesbillVO.purchaserTaxNo.toDelimiterString() +
                            it.ordSalesbillVO.purchaserName.toDelimiterString() +
                            (if (it.ordSalesbillItemVO.invoiceType.isNullOrEmpty()) it.ordSalesbillVO.invoiceType
                                    .toDelimiterString() else it.ordSalesbillItemVO.invoiceType.toDelimiterString()) + it.ordSalesbillVO.
                            priceMethod
                            .toDelimiterString()
                }.map {
                    val list = it.value
                    // billId serves as the batch number of the items and relations, and bizOrderId
                    // as the new bill id. The bill number is J followed by bizOrderId.
                    val billId = idGenerator.nextId()
                    val bizOrderId = idGenerator.nextId()
                    val bizOrderNo = "J" + bizOrderId.toString()

                    // Rows are split by specialItemType into RI, SI, MA, and null or empty. A row
                    // whose type is set to any other value lands in none of these lists and does
                    // not reach the new bill.
                    val specialItemTypeRIList = list.filter { detailVO -> detailVO.ordSalesbillItemVO.specialItemType.equals(BillItemSpecialTypeEnum.RI.value()) }
                    val specialItemTypeSIList = list.filter { detailVO -> detailVO.ordSalesbillItemVO.specialItemType.equals(BillItemSpecialTypeEnum.SI.value()) }
                    val specialItemTypeMAList = list.filter { detailVO -> detailVO.ordSalesbillItemVO.specialItemType.equals(BillItemSpecialTypeEnum.MA.value()) }
                    val otherBillItemList = list.filter { detailVO -> detailVO.ordSalesbillItemVO.specialItemType.isNullOrEmpty() }
                    // SI and RI rows are keyed with the item fields, so they pair only when name,
                    // spec, unit and tax rate match. MA rows are keyed without those fields and
                    // can meet SI rows with the same bill-level key.
                    val specialItemTypeSIListGroup = specialItemTypeSIList.groupBy { detailVO ->
                        getGroupByKey(detailVO, false)
                    }
                    val specialItemTypeRIListGroup = specialItemTypeRIList.groupBy { detailVO ->
                        getGroupByKey(detailVO, false)
                    }
                    val specialItemTypeMAListGroup = specialItemTypeMAList.groupBy { detailVO ->
                        getGroupByKey(detailVO, true)
                    }
                    // Holds the rows of the new bill. handleMAMerge replaces its content, and
                    // addNewSourceRel appends the rows without a special type.
                    val finalSpecialItemTypeSIListGroup = mutableListOf<OrdSalesbillDetailVO>()
                    val totalSourceRelList: MutableList<OrdSalesbillSourceRelEntity> = mutableListOf()
                    // Each RI group must have a matching SI group with a larger or equal amount
                    specialItemTypeRIListGroup.forEach { (key, value) ->
                        val removeRI = specialItemTypeSIListGroup[key]
                        if (removeRI.isNullOrEmpty()) {
                            log.info("Contoso $value 未找到对应的SI明细")
                            throw java.lang.IllegalStateException("商品名称【${value[0].ordSalesbillItemVO.itemName}】【退货单】明细 " +
                                    "未找到对应的【销售单】明细")
                        }
                        // Net amounts come from getPeAmount, which carries the sign of
                        // amountWithTax, and the sums are compared by absolute value. Example: SI
                        // net 100 with RI net -30 passes and becomes one row of 70, while RI net
                        // -120 throws with both sums in the message.
                        val sumRINetAmount = value.stream().map { detailVO ->
                            getPeAmount(detailVO.ordSalesbillItemVO, detailVO.ordSalesbillVO.priceMethod.toInt())
                        }.reduce(BigDecimal.ZERO, BigDecimal::add)

                        val sumSINetAmount = removeRI.stream().map { detailVO ->
                            getPeAmount(detailVO.ordSalesbillItemVO, detailVO.ordSalesbillVO.priceMethod.toInt())
                        }.reduce(BigDecimal.ZERO, BigDecimal::add)

                        if (sumRINetAmount.abs() > sumSINetAmount.abs()) {
                            throw IllegalArgumentException("计价方式:" + toPricingMethodDesc(value[0].ordSalesbillVO.priceMethod.toInt()) + "，商品名称：【${value[0].ordSalesbillItemVO.itemName}】退货单净金额" +
                                    ":${sumRINetAmount}大于销售单金额：$sumSINetAmount")
                        }
                        // The merged row takes its non-amount fields from the first SI row; its
                        // amounts are the sum over both the SI and RI rows.
                        val allBillItemList = removeRI.plus(value)
                        // The shared relation list and the two new ids are passed in so that the
                        // relations point at this group's new bill and batch.
                        val ordSalesbillDetailVO = mergeToOne(allBillItemList, removeRI[0], totalSourceRelList, billId, bizOrderId)
                        finalSpecialItemTypeSIListGroup.add(ordSalesbillDetailVO)
                    }
                    val riListGroupKeys: Set<String> = specialItemTypeRIListGroup.keys
                    // SI groups without an RI counterpart are merged on their own, so each SI key
                    // still yields one row.
                    specialItemTypeSIListGroup.forEach { (key, value) ->
                        if (!riListGroupKeys.contains(key)) {
                            val ordSalesbillDetailVO = mergeToOne(value, value[0], totalSourceRelList, billId, bizOrderId)
                            finalSpecialItemTypeSIListGroup.add(ordSalesbillDetailVO)
                        }
                    }
                    // MA offsetting runs only when MA rows exist; otherwise the merged SI rows and
                    // their first-merge relations stay as they are.
                    if (specialItemTypeMAList.isNotEmpty()) {
                        handleMAMerge(totalSourceRelList, finalSpecialItemTypeSIListGroup, specialItemTypeMAListGroup, bizOrderId, billId)
                    }
                    // Runs after handleMAMerge, so rows without a special type are never offset
                    // and keep their full amounts.
                    addNewSourceRel(otherBillItemList, billId, bizOrderId, totalSourceRelList, finalSpecialItemTypeSIListGroup)

                    // The first row's header object is reused and overwritten with the totals of
                    // the final rows, the new bill id and the new number.
                    val ordAutoSalesbillEntity = list[0].ordSalesbillVO
                    val sum = sum(finalSpecialItemTypeSIListGroup)
                    ordAutoSalesbillEntity.amountWithTax = sum.ordSalesbillVO.amountWithTax
                    ordAutoSalesbillEntity.amountWithoutTax = sum.ordSalesbillVO.amountWithoutTax
                    ordAutoSalesbillEntity.taxAmount = sum.ordSalesbillVO.taxAmount
                    ordAutoSalesbillEntity.discountTaxAmountTotal = sum.ordSalesbillVO.discountTaxAmountTotal
                    ordAutoSalesbillEntity.discountWithTaxTotal = sum.ordSalesbillVO.discountWithTaxTotal
                    ordAutoSalesbillEntity.discountWithoutTaxTotal = sum.ordSalesbillVO.discountWithoutTaxTotal
                    ordAutoSalesbillEntity.salesbillId = bizOrderId
                    ordAutoSalesbillEntity.salesbillNo = bizOrderNo
                    val autoSalesbillEntity = salesBillItemMapping.covertToBillEntity(ordAutoSalesbillEntity)

                    // Before conversion, each final item gets the new bill number and billId as
                    // batch number. Items whose amountWithTax is null or zero are then dropped;
                    // for example, SI 50 merged with RI -50 gives a zero row that disappears here.
                    val autoSalesbillItemList = salesBillItemMapping.
                        covertToEntities(finalSpecialItemTypeSIListGroup.map {
                            it.ordSalesbillItemVO.salesbillNo = ordAutoSalesbillEntity.salesbillNo
                            it.ordSalesbillItemVO.batchNo = billId
                            it.ordSalesbillItemVO
                        }).filter {
                            it -> it.amountWithTax.nullToZero().compareTo(BigDecimal.ZERO) != 0
                        }

                    if(autoSalesbillItemList.isEmpty()) {
                        throw IllegalStateException("合并后、明细金额全部为0")
                    }

                    // The Triple carries the auto bill, its items, and a pair of the auto
                    // relations and the source relations. saveResult receives both lists;
                    // sendToAnt receives only the auto relations.
                    val autoRelationList = billSourceConverter.converterToAutoRelationList(totalSourceRelList)
                    val autoSalesbillDto = autoBillConverter.convertTOAutoEntity(autoSalesbillEntity)
                    Triple(autoSalesbillDto, autoSalesbillItemList, Pair(autoRelationList, totalSourceRelList))
                }
        // Each bill is saved through the proxy in its own transaction and then sent, so a failure
        // on a later bill leaves the earlier ones saved.
        ordAutoSalesbillEntities.forEach {
            apBillItemOperationService.saveResult(arrayListOf(it.first), it.second.toMutableList(),
                    it.third.first.toMutableList(), userInfo, it.third.second.toMutableList())
            sendToAnt(it.first, it.second.toMutableList(), null, null, it.third.first.toMutableList())
        }
    }

    // Collapses rows into one new row. Header and item fields are copied from mergeBaseVo, and
    // every amount and discount field is replaced by the total over mergeItems, with unit prices
    // recomputed by sum. Each source row gets a relation that carries its full amounts to the new
    // row's fresh item id. A summed quantity below zero throws; for example, quantities 10 and -4
    // give 6, while 10 and -12 fail.
    private fun mergeToOne(
        mergeItems: List<OrdSalesbillDetailVO>,
        mergeBaseVo: OrdSalesbillDetailVO,
        totalSourceRelList: MutableList<OrdSalesbillSourceRelEntity>,
        batchNo: Long,
        newBizorderId: Long
    ):  OrdSalesbillDetailVO {
        val sum = mergeItems.sum()
        if (sum.ordSalesbillItemVO.quantity.nullToZero() < BigDecimal.ZERO) {
            throw IllegalArgumentException("商品名称【${mergeItems[0].ordSalesbillItemVO.itemName}】数量合并后为负数")
        }

        val result = OrdSalesbillDetailVO()
        val mainTemp = OrdSalesbillVO()
        // The copies are fresh objects, so the field changes below do not alter the base row's
        // header or item objects.
        BeanUtils.copyProperties(mergeBaseVo.ordSalesbillVO, mainTemp)
        val itemTemp = OrdSalesbillItemVO()
        BeanUtils.copyProperties(mergeBaseVo.ordSalesbillItemVO, itemTemp)

        result.ordSalesbillVO = mainTemp
        result.ordSalesbillItemVO = itemTemp

        //明细金额字段及金额字段全部进行更改
            result.ordSalesbillItemVO.apply {
            amountWithTax = sum.ordSalesbillItemVO.amountWithTax
        amountWithoutTax = sum.ordSalesbillItemVO.amountWithoutTax
        taxAmount = sum.ordSalesbillItemVO.taxAmount
        innerDiscountWithTax = sum.ordSalesbillItemVO.innerDiscountWithTax
        innerDiscountWithoutTax = sum.ordSalesbillItemVO.innerDiscountWithoutTax
        innerDiscountTax = sum.ordSalesbillItemVO.innerDiscountTax
        outterDiscountWithTax = sum.ordSalesbillItemVO.outterDiscountWithTax
        outterDiscountWithoutTax = sum.ordSalesbillItemVO.outterDiscountWithoutTax
        outterDiscountTax = sum.ordSalesbillItemVO.outterDiscountTax
        quantity = sum.ordSalesbillItemVO.quantity
        unitPrice = sum.ordSalesbillItemVO.unitPrice
        unitPriceWithTax = sum.ordSalesbillItemVO.unitPriceWithTax
        }

            result.ordSalesbillVO.apply {
            amountWithTax = sum.ordSalesbillVO.amountWithTax
        amountWithoutTax = sum.ordSalesbillVO.amountWithoutTax
        taxAmount = sum.ordSalesbillVO.taxAmount
        discountWithTaxTotal = sum.ordSalesbillVO.discountWithTaxTotal
        discountWithoutTaxTotal = sum.ordSalesbillVO.discountWithoutTaxTotal
        discountTaxAmountTotal = sum.ordSalesbillVO.discountTaxAmountTotal
        }

        val newBizorderDetailId = idGenerator.nextId()

        val sourceRelList = mergeItems.map {
            OrdSalesbillSourceRelEntity().run {
                // each merged item is carried over in full
                val radio = BigDecimal.ONE
                sourceSalesbillRelId = idGenerator.nextId()
                sourceSalesbillId = it.ordSalesbillItemVO.salesbillId
                sourceSalesbillItemId = it.ordSalesbillItemVO.salesbillItemId
                salesbillNo = it.ordSalesbillVO.salesbillNo
                targetSalesbillId = newBizorderId//新bizorderid
                targetSalesbillItemId = newBizorderDetailId//新bizorderdetail
                // A ratio of 1 still sends each amount through toRatio, so nulls become zero and
                // values are rounded to 2 decimals half-even.
                innerDiscountTax = it.ordSalesbillItemVO.innerDiscountTax.toRatio(radio)
                innerDiscountWithTax = it.ordSalesbillItemVO.innerDiscountWithTax.toRatio(radio)
                innerDiscountWithoutTax = it.ordSalesbillItemVO.innerDiscountWithoutTax.toRatio(radio)
                outterDiscountTax = it.ordSalesbillItemVO.outterDiscountTax.toRatio(radio)
                outterDiscountWithTax = it.ordSalesbillItemVO.outterDiscountWithTax.toRatio(radio)
                outterDiscountWithoutTax = it.ordSalesbillItemVO.outterDiscountWithoutTax.toRatio(radio)
                deductions = it.ordSalesbillItemVO.deductions.toRatio(radio)
                sourceAmountWithTax = it.ordSalesbillItemVO.amountWithTax.toRatio(radio)
                sourceAmountWithoutTax = it.ordSalesbillItemVO.amountWithoutTax.toRatio(radio)
                sourceTaxAmount = it.ordSalesbillItemVO.taxAmount.toRatio(radio)
                actionBatch = batchNo
                this
            }
        }

        // The ids change only after the relations were built from the original rows, so the
        // relations still name the source ids.
        result.ordSalesbillVO.salesbillId = newBizorderId
        result.ordSalesbillItemVO.salesbillItemId = newBizorderDetailId
        result.ordSalesbillItemVO.salesbillId = newBizorderId

        totalSourceRelList.addAll(sourceRelList)
        return result
    }

    // Used for rows without a special item type. They are not merged; instead they are re-pointed
    // in place, and the input objects themselves become rows of the new bill through siLeft.
    private fun addNewSourceRel(detailItems: List<OrdSalesbillDetailVO>,
                                batchNo: Long,
                                newBizorderId: Long,
                                totalSourceRelList: MutableList<OrdSalesbillSourceRelEntity>,
                                siLeft: MutableList<OrdSalesbillDetailVO>) {
        val itemVos = detailItems.map(OrdSalesbillDetailVO::getOrdSalesbillItemVO)
        // re-point each item to the new bill and record where it came from
        val sourceRelList = itemVos.map {itemVo ->
            val sourceRel = billSourceConverter.convertToSourceRel(itemVo, batchNo, newBizorderId)
            // The converter runs before the ids change, so it sees the item's original ids, and
            // the item then takes the target item id the converter generated.
            itemVo.salesbillId = newBizorderId
            itemVo.salesbillItemId =  sourceRel.targetSalesbillItemId
            sourceRel
        }

        totalSourceRelList.addAll(sourceRelList)
        siLeft.addAll(detailItems)
    }
    /**
     * 处理 MA 合并
     *
     * @param totalSourceRelList 已有的对应关系
     * @param siLeft SI明细，处理后为剩余的明细
     * @param maMap 按分组键归组的账扣明细
     * @param newBizorderId 新单据id
     * @param batchNo 批次号
     */
    private fun handleMAMerge(
        totalSourceRelList: MutableList<OrdSalesbillSourceRelEntity>,
        siLeft: MutableList<OrdSalesbillDetailVO>,
        maMap: Map<String, List<OrdSalesbillDetailVO>>,
        newBizorderId: Long,
        batchNo: Long
    ) {

        // Maps each merged SI row's item id to the relations from its original source items.
        // mergeMappings uses this map to pass MA offsets through to those original items.
        val firstMergeMap = totalSourceRelList.groupBy { it.targetSalesbillItemId }

        // Rows are re-keyed without item fields so they can meet MA groups. siLeft is emptied and
        // rebuilt below: leftover rows of matched keys first, then the untouched rows of unmatched
        // keys.
        val siMap = siLeft.groupBy { getGroupByKey(it, true) }

        siLeft.clear()

        // Each MA key needs SI rows with the same key, and the MA net sum must not exceed the SI
        // net sum by absolute value; otherwise the whole merge throws.
        for ((key, maListByKey) in maMap) {
            val siListByKey = siMap[key]
            if (siListByKey.isNullOrEmpty()) {
                log.info("Qingshan $maListByKey 未找到对应的SI明细")
                throw IllegalStateException("商品名称【${maListByKey[0].ordSalesbillItemVO.itemName}】 【账扣明细】未找到对应的【销售单】明细")
            }

            val riTotal1 = maListByKey.stream().map { it.ordSalesbillItemVO.getPeAmount(it.ordSalesbillVO.priceMethod.toInt()) }.reduce(BigDecimal.ZERO) { acc, bigDecimal -> acc.add(bigDecimal) }
            val siTotal1 = siListByKey!!.stream().map { it.ordSalesbillItemVO.getPeAmount(it.ordSalesbillVO.priceMethod.toInt()) }.reduce(BigDecimal.ZERO) { acc, bigDecimal -> acc.add(bigDecimal) }

            if (riTotal1.abs() > siTotal1.abs()) {
                throw IllegalArgumentException("计价方式:" + siListByKey[0].ordSalesbillVO.priceMethod.toInt().toPricingMethodDesc() + "，商品名称：【" + siListByKey[0].ordSalesbillItemVO.itemName + "】【账扣单】净金额:" + riTotal1 + "大于【销售单】金额：" + siTotal1
                )
            }

            // SI rows are taken largest first, MA rows by largest absolute amount. innerIndex
            // marks the first SI row not yet used up, so each MA row continues where the previous
            // one stopped.
            val descSiItems = siListByKey.sortedByDescending { it.ordSalesbillItemVO.getPeAmount(it.ordSalesbillVO.priceMethod.toInt()) }
            val descMaItems = maListByKey.sortedByDescending { it.ordSalesbillItemVO.getPeAmount(it.ordSalesbillVO.priceMethod.toInt()).abs() }

            var innerIndex = 0

            // map holds the amount still left on an SI row, by index, after partial offsets; a
            // zero entry marks the row as fully offset. riLeftMap holds the amount still open on
            // an MA row after it used up earlier SI rows.
            val map = LinkedHashMap<Int, BigDecimal>()
            val riLeftMap = LinkedHashMap<Int, BigDecimal>()

            //冲账
            val zeroSourceRelList = ArrayList<OrdSalesbillSourceRelEntity>()

            val leftSourceRelList = ArrayList<OrdSalesbillSourceRelEntity>()

            // Example: SI rows 100 and 50 with one MA row of -120. The MA row first uses up SI
            // 100: riLeft becomes -20, innerIndex becomes 1, and the relations get ratio 100/120.
            // SI 50 then absorbs the remaining 20 and keeps 30 in map[1], with ratio 20/50 for the
            // SI side and 20/120 for the MA side. The loop below emits SI 50 scaled by 30/50.
            for ((maIndex, ma) in descMaItems.withIndex()) {
                var riLeft = ma.ordSalesbillItemVO.getPeAmount(ma.ordSalesbillVO.priceMethod.toInt())

                outer@ for ((siIndex, si) in descSiItems.withIndex()) {
                    if (siIndex < innerIndex) {
                        continue
                    }

                    siLeft.remove(si)

                    innerIndex = siIndex

                    // An SI row partly consumed by an earlier MA row offers only its remainder.
                    var peAmount = si.ordSalesbillItemVO.getPeAmount(si.ordSalesbillVO.priceMethod.toInt())
                    val o = map[siIndex]
                    if (o != null && o.compareTo(BigDecimal.ZERO) != 0) {
                        peAmount = o
                    }

                    // This SI row covers what is still open on the MA row. Its remainder is
                    // stored, and its share is riLeft over its full amount. The MA share is 1
                    // unless the MA row already used earlier SI rows, in which case it is the open
                    // part over its full amount. The MA row is then finished.
                    if (peAmount >= riLeft.abs()) {

                        val sum = peAmount.plus(riLeft)

                        map[siIndex] = sum

                        val ratio = (riLeft.abs()).divide(si.ordSalesbillItemVO.getPeAmount(si.ordSalesbillVO.priceMethod.toInt()), 15, RoundingMode.HALF_EVEN)

                        var leftRatio = BigDecimal.ONE
                        val o1 = riLeftMap[maIndex]
                        if (o1 != null && o1.compareTo(BigDecimal.ZERO) != 0) {
                            leftRatio = (riLeft.abs()).divide(ma.ordSalesbillItemVO.getPeAmount(ma.ordSalesbillVO.priceMethod.toInt()), 15, RoundingMode.HALF_EVEN)
                        }

                        zeroSourceRelList.addAll(buildSourceRel(ma, si, riLeft, ratio, leftRatio, batchNo))
                        break@outer
                    }
                    // Otherwise the SI row is used up by this MA row. The loop moves on, lowers
                    // the open MA amount by the SI amount and records it, and sets the MA share to
                    // the SI amount over the MA's full amount. That ratio is negative, but toRatio
                    // uses its absolute value.
                    innerIndex++
                    riLeft = riLeft.plus(peAmount)
                    riLeftMap.put(maIndex, riLeft)
                    val ratio = peAmount.divide(ma.ordSalesbillItemVO.getPeAmount(ma.ordSalesbillVO.priceMethod.toInt()), 15, RoundingMode.HALF_EVEN)

                    // The SI share is 1 unless the row had been partly consumed before, in which
                    // case it is the remaining amount over the row's full amount.
                    var leftRatio = BigDecimal.ONE
                    val o1 = map[siIndex]
                    if (o1 != null && o1.compareTo(BigDecimal.ZERO) != 0) {
                        leftRatio = peAmount.divide(si.ordSalesbillItemVO.getPeAmount(si.ordSalesbillVO.priceMethod.toInt()), 15, RoundingMode.HALF_EVEN)
                    }

                    zeroSourceRelList.addAll(buildSourceRel(ma, si, peAmount, ratio, leftRatio, batchNo))
                }
            }

            val leftVos = ArrayList<OrdSalesbillDetailVO>()

            // Emits one row per SI row from innerIndex on. A stored non-zero remainder scales the
            // copy by remainder over full amount, a stored zero skips the row as fully offset, and
            // no entry keeps the row whole at ratio 1. SI rows before innerIndex were used up and
            // emit nothing.
            outer@ for ((idx, si) in descSiItems.withIndex()) {
                if (idx < innerIndex) {
                    continue
                }

                var radio = BigDecimal.ONE
                val o = map[idx]
                if (o != null && o.compareTo(BigDecimal.ZERO) != 0) {
                    if (map[idx] != null) {
                        radio = map[idx]!!.divide(si.ordSalesbillItemVO.getPeAmount(si.ordSalesbillVO.priceMethod.toInt()), 15, RoundingMode.HALF_EVEN)
                    }
                } else {
                    if (map[idx] != null && map[idx]!!.compareTo(BigDecimal.ZERO) == 0) {
                        continue@outer
                    }
                }


                // This relation ties the SI row's scaled amounts to a newly generated target item
                // id, which the copied item below takes as its own id.
                val sourceRel = OrdSalesbillSourceRelEntity()

                sourceRel.sourceSalesbillRelId = idGenerator.nextId()
                sourceRel.sourceSalesbillId = si.ordSalesbillItemVO.salesbillId
                sourceRel.sourceSalesbillItemId = si.ordSalesbillItemVO.salesbillItemId
                sourceRel.salesbillNo = si.ordSalesbillVO.salesbillNo
                sourceRel.targetSalesbillId = newBizorderId
                //目标明细因为要根据SI明细拆分新增记录，没有id，此处需要先生成
                sourceRel.targetSalesbillItemId = idGenerator.nextId()

                sourceRel.innerDiscountTax = si.ordSalesbillItemVO.innerDiscountTax.toRatio(radio)
                sourceRel.innerDiscountWithTax = si.ordSalesbillItemVO.innerDiscountWithTax.toRatio(radio)
                sourceRel.innerDiscountWithoutTax = si.ordSalesbillItemVO.innerDiscountWithoutTax.toRatio(radio)
                sourceRel.outterDiscountTax = si.ordSalesbillItemVO.outterDiscountTax.toRatio(radio)
                sourceRel.outterDiscountWithTax = si.ordSalesbillItemVO.outterDiscountWithTax.toRatio(radio)
                sourceRel.outterDiscountWithoutTax = si.ordSalesbillItemVO.outterDiscountWithoutTax.toRatio(radio)
                sourceRel.deductions = si.ordSalesbillItemVO.deductions.toRatio(radio)
                sourceRel.sourceAmountWithTax = si.ordSalesbillItemVO.amountWithTax.toRatio(radio)
                sourceRel.sourceAmountWithoutTax = si.ordSalesbillItemVO.amountWithoutTax.toRatio(radio)
                sourceRel.sourceTaxAmount = si.ordSalesbillItemVO.taxAmount.toRatio(radio)

                leftSourceRelList.add(sourceRel)

                // The copy keeps the SI item's other fields, including its quantity, and then
                // takes the new ids and the scaled amounts.
                val leftItem = OrdSalesbillItemVO()
                BeanUtils.copyProperties(si.ordSalesbillItemVO, leftItem)
                leftItem.salesbillItemId = sourceRel.targetSalesbillItemId
                leftItem.salesbillId = sourceRel.targetSalesbillId

                leftItem.innerDiscountTax = si.ordSalesbillItemVO.innerDiscountTax.toRatio(radio)
                leftItem.innerDiscountWithTax = si.ordSalesbillItemVO.innerDiscountWithTax.toRatio(radio)
                leftItem.innerDiscountWithoutTax = si.ordSalesbillItemVO.innerDiscountWithoutTax.toRatio(radio)
                leftItem.outterDiscountTax = si.ordSalesbillItemVO.outterDiscountTax.toRatio(radio)
                leftItem.outterDiscountWithTax = si.ordSalesbillItemVO.outterDiscountWithTax.toRatio(radio)
                leftItem.outterDiscountWithoutTax = si.ordSalesbillItemVO.outterDiscountWithoutTax.toRatio(radio)
                leftItem.deductions = si.ordSalesbillItemVO.deductions.toRatio(radio)
                leftItem.amountWithTax = si.ordSalesbillItemVO.amountWithTax.toRatio(radio)
                leftItem.amountWithoutTax = si.ordSalesbillItemVO.amountWithoutTax.toRatio(radio)
                leftItem.taxAmount = si.ordSalesbillItemVO.taxAmount.toRatio(radio)

                // Only a scaled row gets new unit prices: the scaled amount divided by the
                // unchanged quantity at 15 decimals. Example: amountWithTax 60 scaled by 0.6 gives
                // 36, and with quantity 3 the price with tax is 12. With no quantity, both prices
                // are cleared.
                if (radio.compareTo(BigDecimal.ONE) != 0) {
                    if (CalculateUtil.isNullOrEqualsZero(leftItem.quantity)) {
                        leftItem.unitPrice = null
                        leftItem.unitPriceWithTax = null
                    } else {
                        leftItem.unitPrice = leftItem.amountWithoutTax.divide(leftItem.quantity, 15, RoundingMode.HALF_UP)
                        leftItem.unitPriceWithTax = leftItem.amountWithTax.divide(leftItem.quantity, 15, RoundingMode.HALF_UP)
                    }
                }

                // Each leftover row first gets its own header copy; below, all copies of one key
                // are replaced by a single shared header.
                val ordSalesbillVO = OrdSalesbillVO()
                BeanUtils.copyProperties(si.ordSalesbillVO, ordSalesbillVO)

                ordSalesbillVO.salesbillId = newBizorderId
                //单号加上时间戳后缀
                ordSalesbillVO.salesbillNo = ordSalesbillVO.salesbillNo + "#" + System.currentTimeMillis()

                val ordSalesbillDetailVO = OrdSalesbillDetailVO()
                ordSalesbillDetailVO.ordSalesbillItemVO = leftItem
                ordSalesbillDetailVO.ordSalesbillVO = ordSalesbillVO

                leftVos.add(ordSalesbillDetailVO)
            }

            // Offsetting relations were created with a separate bill id per pair. Here they are
            // moved to the new bill, while each pair keeps its own target item id.
            zeroSourceRelList.map { it.targetSalesbillId = newBizorderId }

            // Every SI row left after offsetting shares this one header, whose totals are the
            // sum of all rows.
            if (leftVos.isNotEmpty()) {
                var temp = leftVos[0].ordSalesbillVO
                val salesbillVO = leftVos.sum().ordSalesbillVO
                temp.amountWithTax = salesbillVO.amountWithTax
                temp.amountWithoutTax = salesbillVO.amountWithoutTax
                temp.taxAmount = salesbillVO.taxAmount
                temp.discountTaxAmountTotal = salesbillVO.discountTaxAmountTotal
                temp.discountWithTaxTotal = salesbillVO.discountWithTaxTotal
                temp.discountWithoutTaxTotal = salesbillVO.discountWithoutTaxTotal
                temp.salesbillId = newBizorderId

                leftVos.forEach { ordSalesbillDetailVO -> ordSalesbillDetailVO.ordSalesbillVO = temp }
            }

            siLeft.addAll(leftVos)

            //清除第一次合并的针对SI_ITEM的合并记录
            val sourceItemIds = leftSourceRelList.map { it.sourceSalesbillItemId }.distinct() + zeroSourceRelList.map { it.sourceSalesbillItemId }
                    .distinct()
            // Drops the first-merge relations whose target is a merged row used as a source in
            // this round, because mergeMappings replaces them with relations from the original
            // items. Example: merged row 7 built from items A and B had relations A→7 and B→7;
            // once row 7 is offset, both are removed, and A and B are related to the new targets
            // instead.
            totalSourceRelList.removeIf{ sourceItemIds.contains(it.targetSalesbillItemId) }

            //合并对应关系
            totalSourceRelList.addAll(mergeMappings(leftSourceRelList, firstMergeMap, siListByKey[0].ordSalesbillVO.priceMethod.toInt()))
            // MA rows have no first-merge entries, so their relations pass through mergeMappings
            // unchanged.
            totalSourceRelList.addAll(mergeMappings(zeroSourceRelList, firstMergeMap, siListByKey[0].ordSalesbillVO.priceMethod.toInt()))

            val groupBy = totalSourceRelList.groupBy { it.sourceSalesbillItemId }
            println(groupBy)

        }

        val keys = maMap.keys

        // SI rows whose key has no MA group return to siLeft unchanged, and their first-merge
        // relations stay in place.
        for (it in siMap.entries) {
            if (!keys.contains(it.key)) {
                siLeft.addAll(it.value)
            }
        }
    }
    // Replaces each relation whose source is a merged row with copies of that row's original
    // relations, retargeted and scaled by cut; other relations pass through unchanged. cut is the
    // relation's net amount (amount minus inner and outer discount, without tax for WITHOUT_PRICE,
    // otherwise with tax) divided by the summed net of the original relations, or 1 if that sum is
    // zero. Example: originals A 60 and B 40 with a relation net of 30 give cut 0.3, so the copies
    // carry 18 and 12.
    fun mergeMappings(
            sourceRelEntityList: List<OrdSalesbillSourceRelEntity>
            , map: Map<Long, List<OrdSalesbillSourceRelEntity>>
            , pricingMethod: Int
    ): List<OrdSalesbillSourceRelEntity> {
        val result = mutableListOf<OrdSalesbillSourceRelEntity>()
        sourceRelEntityList.forEach {
            val list = map[it.sourceSalesbillItemId]
            if (list.isNullOrEmpty()) {
                //未修改的数据，直接添加
                result.add(it)
            } else {
                var cut = BigDecimal.ONE
                if (pricingMethod == PriceMethodTypeEnum.WITHOUT_PRICE.value) {
                    val sum = list.fold(BigDecimal.ZERO) { t, v -> t.add(nullToZero(v.sourceAmountWithoutTax)).subtract(nullToZero(v.innerDiscountWithoutTax)).subtract(nullToZero(v.outterDiscountWithoutTax)) }
                    if (sum.compareTo(BigDecimal.ZERO) != 0) {
                        //按金额比例折算
                        val current = nullToZero(it.sourceAmountWithoutTax).subtract(nullToZero(it.innerDiscountWithoutTax)).subtract(nullToZero(it.outterDiscountWithoutTax))
                        cut = current.divide(sum, 15, RoundingMode.HALF_UP)
                    }
                } else {
                    val sum = list.fold(BigDecimal.ZERO) { t, v -> t.add(nullToZero(v.sourceAmountWithTax)).subtract(nullToZero(v.innerDiscountWithTax)).subtract(nullToZero(v.outterDiscountWithTax)) }
                    if (sum.compareTo(BigDecimal.ZERO) != 0) {
                        //按金额比例折算
                        val current = nullToZero(it.sourceAmountWithTax).subtract(nullToZero(it.innerDiscountWithTax)).subtract(nullToZero(it.outterDiscountWithTax))
                        cut = current.divide(sum, 15, RoundingMode.HALF_UP)
                    }
                }
                val mapped = list.map { tar ->
                    val f = OrdSalesbillSourceRelEntity()
                    BeanUtils.copyProperties(tar, f)
                    // Each copy gets a new relation id and the relation's target. Its source
                    // fields come from the original relation, and its amounts are scaled and
                    // rounded to 2 decimals half-up.
                    f.sourceSalesbillRelId = idGenerator.nextId()
                    f.targetSalesbillId = it.targetSalesbillId
                    f.targetSalesbillItemId = it.targetSalesbillItemId
                    f.outterDiscountWithoutTax = tar.outterDiscountWithoutTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.outterDiscountTax = tar.outterDiscountTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.outterDiscountWithTax = tar.outterDiscountWithTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.innerDiscountTax = tar.innerDiscountTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.innerDiscountWithTax = tar.innerDiscountWithTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.innerDiscountWithoutTax = tar.innerDiscountWithoutTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.sourceAmountWithTax = tar.sourceAmountWithTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.sourceAmountWithoutTax = tar.sourceAmountWithoutTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.sourceTaxAmount = tar.sourceTaxAmount.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f
                }
                result.addAll(mapped)
            }
        }
        return result
    }


    /**
     * 处理BillItem和算法结果关系
     */
    private fun buildSourceRel(
            ri: OrdSalesbillDetailVO, si: OrdSalesbillDetailVO,
            matchedAmount: BigDecimal,
            radio: BigDecimal
            , leftRatio: BigDecimal,
            batchNo: Long
    ): List<OrdSalesbillSourceRelEntity> {
        // Each call builds a pair of relations, one for the ri row (the MA row when called from
        // handleMAMerge) and one for the SI row, both pointing at the same new bill id and item id
        // so the two halves of an offset stay linked. handleMAMerge later moves the bill id to the
        // new bill.
        val sourceRelList = mutableListOf<OrdSalesbillSourceRelEntity>()
        val newBillId = idGenerator.nextId()
        val newBillItemId = idGenerator.nextId()
        // handleMAMerge passes the negative open MA amount when the SI row absorbs it, and the
        // positive SI amount when the SI row is used up. In the first case the ri row takes
        // leftRatio and the SI row radio; in the second, the reverse. Either way each side is
        // scaled by its own share.
        if (matchedAmount.compareTo(BigDecimal.ZERO) <= 0) {
            //抵扣项完全匹配一个正项
            val sourceRel = OrdSalesbillSourceRelEntity()
            sourceRel.sourceSalesbillRelId = idGenerator.nextId()
            sourceRel.sourceSalesbillId = ri.ordSalesbillItemVO.salesbillId
            sourceRel.sourceSalesbillItemId = ri.ordSalesbillItemVO.salesbillItemId
            sourceRel.salesbillNo = ri.ordSalesbillVO.salesbillNo
            sourceRel.targetSalesbillId = newBillId
            sourceRel.targetSalesbillItemId = newBillItemId
            sourceRel.innerDiscountTax = toRatio(ri.ordSalesbillItemVO.innerDiscountTax, leftRatio)
            sourceRel.innerDiscountWithTax = toRatio(ri.ordSalesbillItemVO.innerDiscountWithTax, leftRatio)
            sourceRel.innerDiscountWithoutTax = toRatio(ri.ordSalesbillItemVO.innerDiscountWithoutTax, leftRatio)
            sourceRel.outterDiscountTax = toRatio(ri.ordSalesbillItemVO.outterDiscountTax, leftRatio)
            sourceRel.outterDiscountWithTax = toRatio(ri.ordSalesbillItemVO.outterDiscountWithTax, leftRatio)
            sourceRel.outterDiscountWithoutTax = toRatio(ri.ordSalesbillItemVO.outterDiscountWithoutTax, leftRatio)
            sourceRel.deductions = toRatio(ri.ordSalesbillItemVO.deductions, leftRatio)

            sourceRel.sourceAmountWithTax = toRatio(ri.ordSalesbillItemVO.amountWithTax, leftRatio)
            sourceRel.sourceAmountWithoutTax = toRatio(ri.ordSalesbillItemVO.amountWithoutTax, leftRatio)
            sourceRel.sourceTaxAmount = toRatio(ri.ordSalesbillItemVO.taxAmount, leftRatio)

            sourceRel.actionBatch = batchNo
            sourceRelList.add(sourceRel)

            val sourceRel2 = OrdSalesbillSourceRelEntity()
            sourceRel2.sourceSalesbillRelId = idGenerator.nextId()
            sourceRel2.sourceSalesbillId = si.ordSalesbillItemVO.salesbillId
            sourceRel2.sourceSalesbillItemId = si.ordSalesbillItemVO.salesbillItemId
            sourceRel2.salesbillNo = si.ordSalesbillVO.salesbillNo
            sourceRel2.targetSalesbillId = newBillId
            sourceRel2.targetSalesbillItemId = newBillItemId
            //todo 待验证是否丢失精度
            sourceRel2.innerDiscountTax = toRatio(si.ordSalesbillItemVO.innerDiscountTax, radio)
            sourceRel2.innerDiscountWithTax = toRatio(si.ordSalesbillItemVO.innerDiscountWithTax, radio)
            sourceRel2.innerDiscountWithoutTax = toRatio(si.ordSalesbillItemVO.innerDiscountWithoutTax, radio)
            sourceRel2.outterDiscountTax = toRatio(si.ordSalesbillItemVO.outterDiscountTax, radio)
            sourceRel2.outterDiscountWithTax = toRatio(si.ordSalesbillItemVO.outterDiscountWithTax, radio)
            sourceRel2.outterDiscountWithoutTax = toRatio(si.ordSalesbillItemVO.outterDiscountWithoutTax, radio)
            sourceRel2.deductions = toRatio(si.ordSalesbillItemVO.deductions, radio)

            sourceRel2.sourceAmountWithTax = toRatio(si.ordSalesbillItemVO.amountWithTax, radio)
            sourceRel2.sourceAmountWithoutTax = toRatio(si.ordSalesbillItemVO.amountWithoutTax, radio)
            sourceRel2.sourceTaxAmount = toRatio(si.ordSalesbillItemVO.taxAmount, radio)
            sourceRel2.actionBatch = batchNo
            sourceRelList.add(sourceRel2)
        } else {
            //正项有剩下的
            val sourceRel = OrdSalesbillSourceRelEntity()
            sourceRel.sourceSalesbillRelId = idGenerator.nextId()
            sourceRel.sourceSalesbillId = ri.ordSalesbillItemVO.salesbillId
            sourceRel.sourceSalesbillItemId = ri.ordSalesbillItemVO.salesbillItemId
            sourceRel.salesbillNo = ri.ordSalesbillVO.salesbillNo
            sourceRel.targetSalesbillId = newBillId
            sourceRel.targetSalesbillItemId = newBillItemId
            sourceRel.innerDiscountTax = toRatio(ri.ordSalesbillItemVO.innerDiscountTax, radio)
            sourceRel.innerDiscountWithTax = toRatio(ri.ordSalesbillItemVO.innerDiscountWithTax, radio)
            sourceRel.innerDiscountWithoutTax = toRatio(ri.ordSalesbillItemVO.innerDiscountWithoutTax, radio)
            sourceRel.outterDiscountTax = toRatio(ri.ordSalesbillItemVO.outterDiscountTax, radio)
            sourceRel.outterDiscountWithTax = toRatio(ri.ordSalesbillItemVO.outterDiscountWithTax, radio)
            sourceRel.outterDiscountWithoutTax = toRatio(ri.ordSalesbillItemVO.outterDiscountWithoutTax, radio)
            sourceRel.deductions = toRatio(ri.ordSalesbillItemVO.deductions, radio)

            sourceRel.sourceAmountWithTax = toRatio(ri.ordSalesbillItemVO.amountWithTax, radio)
            sourceRel.sourceAmountWithoutTax = toRatio(ri.ordSalesbillItemVO.amountWithoutTax, radio)
            sourceRel.sourceTaxAmount = toRatio(ri.ordSalesbillItemVO.taxAmount, radio)

            sourceRel.actionBatch = batchNo
            sourceRelList.add(sourceRel)

            val sourceRel2 = OrdSalesbillSourceRelEntity()
            sourceRel2.sourceSalesbillRelId = idGenerator.nextId()
            sourceRel2.sourceSalesbillId = si.ordSalesbillItemVO.salesbillId
            sourceRel2.sourceSalesbillItemId = si.ordSalesbillItemVO.salesbillItemId
            sourceRel2.salesbillNo = si.ordSalesbillVO.salesbillNo
            sourceRel2.targetSalesbillId = newBillId
            sourceRel2.targetSalesbillItemId = newBillItemId
            //todo 待验证是否丢失精度
            sourceRel2.innerDiscountTax = toRatio(si.ordSalesbillItemVO.innerDiscountTax, leftRatio)
            sourceRel2.innerDiscountWithTax = toRatio(si.ordSalesbillItemVO.innerDiscountWithTax, leftRatio)
            sourceRel2.innerDiscountWithoutTax = toRatio(si.ordSalesbillItemVO.innerDiscountWithoutTax, leftRatio)
            sourceRel2.outterDiscountTax = toRatio(si.ordSalesbillItemVO.outterDiscountTax, leftRatio)
            sourceRel2.outterDiscountWithTax = toRatio(si.ordSalesbillItemVO.outterDiscountWithTax, leftRatio)
            sourceRel2.outterDiscountWithoutTax = toRatio(si.ordSalesbillItemVO.outterDiscountWithoutTax, leftRatio)
            sourceRel2.deductions = toRatio(si.ordSalesbillItemVO.deductions, leftRatio)

            sourceRel2.sourceAmountWithTax = toRatio(si.ordSalesbillItemVO.amountWithTax, leftRatio)
            sourceRel2.sourceAmountWithoutTax = toRatio(si.ordSalesbillItemVO.amountWithoutTax, leftRatio)
            sourceRel2.sourceTaxAmount = toRatio(si.ordSalesbillItemVO.taxAmount, leftRatio)
            sourceRel2.actionBatch = batchNo
            sourceRelList.add(sourceRel2)
        }
        return sourceRelList
    }

    // A null value counts as zero, and the sign of the ratio is dropped, so negative ratios from
    // handleMAMerge scale like positive ones. The result has 2 decimals, rounded half-even.
    // Example: 10.125 at ratio 1 gives 10.12, and 10.135 gives 10.14.
    internal fun toRatio(value: BigDecimal?, ratio: BigDecimal): BigDecimal {
        return nullToZero(value).multiply(ratio.abs()).setScale(2, RoundingMode.HALF_EVEN)
    }

    // An extension receiver compiles to the first JVM parameter, so this function and
    // toRatio(value, ratio) would share one JVM signature; the distinct JvmName lets both exist.
    // The same applies to the plain-call wrappers below.
    @JvmName("toRatioOf")
    internal final fun BigDecimal?.toRatio(ratio: BigDecimal): BigDecimal = toRatio(this, ratio)

    // The helpers below in the plain call form, the receiver passed first.
    @JvmName("sumOf")
    internal final fun sum(details: List<OrdSalesbillDetailVO>): OrdSalesbillDetailVO = details.sum()

    @JvmName("getPeAmountOf")
    internal final fun getPeAmount(item: OrdSalesbillItemVO, pricingMethod: Int): BigDecimal = item.getPeAmount(pricingMethod)

    @JvmName("toPricingMethodDescOf")
    internal final fun toPricingMethodDesc(pricingMethod: Int): String = pricingMethod.toPricingMethodDesc()

    /**
     * 汇总多条明细的金额
     */
    internal fun List<OrdSalesbillDetailVO>.sum(): OrdSalesbillDetailVO {
        // Each total starts as null on these fresh objects and becomes a number through nullToZero
        // on the first add. An empty list therefore leaves all amounts null and sets both unit
        // prices to zero.
        val ordSalesbillVO = OrdSalesbillVO()
        val ordSalesbillItemVO = OrdSalesbillItemVO()
        forEach {
            ordSalesbillVO.amountWithTax = ordSalesbillVO.amountWithTax.nullToZero().add(it.ordSalesbillItemVO.amountWithTax.nullToZero())
            ordSalesbillVO.amountWithoutTax = ordSalesbillVO.amountWithoutTax.nullToZero().add(it.ordSalesbillItemVO.amountWithoutTax.nullToZero())
            ordSalesbillVO.taxAmount = ordSalesbillVO.taxAmount.nullToZero().add(it.ordSalesbillItemVO.taxAmount.nullToZero())
            //折扣
            ordSalesbillVO.discountWithTaxTotal = ordSalesbillVO.discountWithTaxTotal.nullToZero().add(it.ordSalesbillItemVO.innerDiscountWithTax.nullToZero()).add(it.ordSalesbillItemVO.outterDiscountWithTax.nullToZero())
            ordSalesbillVO.discountWithoutTaxTotal = ordSalesbillVO.discountWithoutTaxTotal.nullToZero().add(it.ordSalesbillItemVO.innerDiscountWithoutTax.nullToZero()).add(it.ordSalesbillItemVO.outterDiscountWithoutTax.nullToZero())
            ordSalesbillVO.discountTaxAmountTotal = ordSalesbillVO.discountTaxAmountTotal.nullToZero().add(it.ordSalesbillItemVO.innerDiscountTax.nullToZero()).add(it.ordSalesbillItemVO.outterDiscountTax.nullToZero())

            ordSalesbillItemVO.amountWithTax = ordSalesbillItemVO.amountWithTax.nullToZero().add(it.ordSalesbillItemVO.amountWithTax.nullToZero())
            ordSalesbillItemVO.amountWithoutTax = ordSalesbillItemVO.amountWithoutTax.nullToZero().add(it.ordSalesbillItemVO.amountWithoutTax.nullToZero())
            ordSalesbillItemVO.taxAmount = ordSalesbillItemVO.taxAmount.nullToZero().add(it.ordSalesbillItemVO.taxAmount.nullToZero())
            //折扣明细
            ordSalesbillItemVO.innerDiscountWithTax = ordSalesbillItemVO.innerDiscountWithTax.nullToZero().add(it.ordSalesbillItemVO.innerDiscountWithTax.nullToZero())
            ordSalesbillItemVO.innerDiscountWithoutTax = ordSalesbillItemVO.innerDiscountWithoutTax.nullToZero().add(it.ordSalesbillItemVO.innerDiscountWithoutTax.nullToZero())
            ordSalesbillItemVO.innerDiscountTax = ordSalesbillItemVO.innerDiscountTax.nullToZero().add(it.ordSalesbillItemVO.innerDiscountTax.nullToZero())
            ordSalesbillItemVO.outterDiscountWithTax = ordSalesbillItemVO.outterDiscountWithTax.nullToZero().add(it.ordSalesbillItemVO.outterDiscountWithTax.nullToZero())
            ordSalesbillItemVO.outterDiscountWithoutTax = ordSalesbillItemVO.outterDiscountWithoutTax.nullToZero().add(it.ordSalesbillItemVO.outterDiscountWithoutTax.nullToZero())
            ordSalesbillItemVO.outterDiscountTax = ordSalesbillItemVO.outterDiscountTax.nullToZero().add(it.ordSalesbillItemVO.outterDiscountTax.nullToZero())

            ordSalesbillItemVO.quantity = ordSalesbillItemVO.quantity.nullToZero().add(it.ordSalesbillItemVO.quantity.nullToZero())
        }
        //重新计算单价
        if (CalculateUtil.isNullOrEqualsZero(ordSalesbillItemVO.quantity)) {
            ordSalesbillItemVO.unitPrice = BigDecimal.ZERO
            ordSalesbillItemVO.unitPriceWithTax = BigDecimal.ZERO
        } else {
            // Example: amounts 100 and 50 with quantities 2 and 3 give 150 / 5 = 30, with 15
            // decimals rounded half-up.
            ordSalesbillItemVO.unitPrice = ordSalesbillItemVO.amountWithoutTax.divide(ordSalesbillItemVO.quantity, 15, RoundingMode.HALF_UP)
            ordSalesbillItemVO.unitPriceWithTax = ordSalesbillItemVO.amountWithTax.divide(ordSalesbillItemVO.quantity, 15, RoundingMode.HALF_UP)
        }

        return OrdSalesbillDetailVO().apply {
            this.ordSalesbillVO = ordSalesbillVO
            this.ordSalesbillItemVO = ordSalesbillItemVO
        }
    }

    /**
     * 生成分组条件的键
     */
    fun getGroupByKey(it: OrdSalesbillDetailVO, isMaMerge: Boolean): String {
        // Concatenates, with no separator, the bill-level fields (salesbillType, seller and
        // purchaser tax numbers), the item fields (name, spec, unit, tax rate) unless isMaMerge,
        // the invoice type (the item's if non-empty, otherwise the header's) and priceMethod, each
        // through toDelimiterString. With isMaMerge true, items that differ only in item fields
        // get the same key. The key is logged at info level on each call.
        val main = it.ordSalesbillVO
        val item = it.ordSalesbillItemVO
        //主数据规则
        val mainKey = "${main.salesbillType.toDelimiterString()}${main.sellerTaxNo.toDelimiterString()}${main.purchaserTaxNo.toDelimiterString()}"
        //明细数据规则
        val tempItemKey = "${item.itemName.toDelimiterString()}${item.itemSpec.toDelimiterString()}${(item.quantityUnit).toDelimiterString()}${item.taxRate.toDelimiterString()}"
        val itemKey = if (isMaMerge) "" else tempItemKey
        //开票类型
        val invoiceType = (item.invoiceType.takeUnless(String?::isNullOrEmpty) ?: main.invoiceType).toDelimiterString()
        //计价方式
        val pricingMethod = main.priceMethod.toDelimiterString()
        log.info("Acme" + item.salesbillItemId + "mainKey:${mainKey},itemKey:${itemKey},invoiceType:${invoiceType},pricingMethod:${pricingMethod}")
        return "${mainKey}${itemKey}${invoiceType}${pricingMethod}"
    }

    /**
     * 计算金额字段 （金额-折扣）* 含税金额的符号  amount
     */
    internal fun OrdSalesbillItemEntity.getPeAmount(pricingMethod: Int): BigDecimal {
        // The amount is net of inner and outer discount. It is computed on absolute values and
        // then given the sign of amountWithTax. pricingMethod 0 uses the without-tax fields, and
        // any other value the with-tax fields. Example: amountWithTax -113 with
        // innerDiscountWithTax 13 at pricing 1 gives (113 - 13) × -1 = -100, and an amountWithTax
        // of zero gives 0.
        val sign = amountWithTax.signum()
        //计算金额取绝对值的原因： 算术中 符号 *（abs(a) - abs(b))和(a - b)是相等的
        var amount =
        if (pricingMethod == 0)
        //不含税计算规则
            this.amountWithoutTax.nullToZero().abs().subtract(this.innerDiscountWithoutTax.nullToZero().abs()).subtract(this.outterDiscountWithoutTax.nullToZero().abs())
        else
            this.amountWithTax.nullToZero().abs().subtract(this.innerDiscountWithTax.nullToZero().abs()).subtract(this.outterDiscountWithTax.nullToZero().abs())
        amount = amount.multiply(BigDecimal(sign))
        return amount
    }

    /**
     * 计算金额字段 （金额-折扣）* 含税金额的符号  amount
     */
    internal fun OrdSalesbillItemVO.getPeAmount(pricingMethod: Int): BigDecimal {
        // Copies the view object into an entity so the entity version above does the calculation.
        val sa = OrdSalesbillItemEntity()
        BeanUtils.copyProperties(this, sa)
        return sa.getPeAmount(pricingMethod)
    }

    /**
     * 发票金额计算方式转描述
     */
    internal fun Int.toPricingMethodDesc(): String {
        // Only 0 is described as without tax; every other value is described as with tax, matching
        // the branch in getPeAmount.
        return if (this == 0) "不含税" else "含税"
    }

    /**
     * 空值转#分隔符
     */
    internal fun Any?.toDelimiterString(): String {
        // Keeps a visible place in grouping keys for null fields. A null and the literal "#"
        // therefore produce the same key part.
        return this?.let { this.toString() } ?: "#"
    }

    /**
     *  加总计算折扣
     */
    fun reduceDiscountTotal(autoItemEntities: List<OrdSalesbillItemEntity>, autoSalesbillEntity: OrdAutoSalesbillEntity) {
        // Sums the six inner and outer discount fields over all items into a fresh entity, then
        // sets each header total to outer plus inner of its kind. An empty item list makes reduce
        // throw. Example: one item with outer 5 and inner 2 and another with outer 3 give a total
        // of 10 for that kind.
        val result = (autoItemEntities.reduce { value: OrdSalesbillItemEntity, it: OrdSalesbillItemEntity ->
            OrdSalesbillItemEntity().apply {
                this.outterDiscountTax = (value.outterDiscountTax ?: BigDecimal.ZERO).add(it.outterDiscountTax ?: BigDecimal.ZERO)
                this.outterDiscountWithoutTax = (value.outterDiscountWithoutTax ?: BigDecimal.ZERO).add(it.outterDiscountWithoutTax ?: BigDecimal.ZERO)
                this.outterDiscountWithTax = (value.outterDiscountWithTax ?: BigDecimal.ZERO).add(it.outterDiscountWithTax ?: BigDecimal.ZERO)
                this.innerDiscountTax = (value.innerDiscountTax ?: BigDecimal.ZERO).add(it.innerDiscountTax ?: BigDecimal.ZERO)
                this.innerDiscountWithoutTax = (value.innerDiscountWithoutTax ?: BigDecimal.ZERO).add(it.innerDiscountWithoutTax ?: BigDecimal.ZERO)
                this.innerDiscountWithTax = (value.innerDiscountWithTax ?: BigDecimal.ZERO).add(it.innerDiscountWithTax ?: BigDecimal.ZERO)
            }
        })
        autoSalesbillEntity.discountTaxAmountTotal = (result.outterDiscountTax ?: BigDecimal.ZERO) + (result.innerDiscountTax ?: BigDecimal.ZERO)
        autoSalesbillEntity.discountWithTaxTotal = (result.outterDiscountWithTax ?: BigDecimal.ZERO) + (result.innerDiscountWithTax ?: BigDecimal.ZERO)
        autoSalesbillEntity.discountWithoutTaxTotal = (result.outterDiscountWithoutTax ?: BigDecimal.ZERO) + (result.innerDiscountWithoutTax
                ?: BigDecimal.ZERO)

    }

    /*
     * 折扣率分摊到每个货物行中
     */
    fun handleDiscountRate(autoSalesbillEntity: OrdAutoSalesbillEntity, autoItemEntities: List<OrdSalesbillItemEntity>, d: BigDecimal): BigDecimal {
        //折扣行不含税金额
        val autoDiscountWithoutTax = autoSalesbillEntity.amountWithoutTax.multiply(d).setScale(2, BigDecimal.ROUND_HALF_UP).abs()
        //开始分摊到货物行
        var tempTotalDiscountWithoutTax: BigDecimal = autoDiscountWithoutTax
        // The discount, |amountWithoutTax × d| at 2 decimals half-up, is spread over the items
        // from largest to smallest amountWithoutTax. An item can take at most its net amount,
        // |amount| minus |inner| minus |outer discount|, and the part that does not fit moves on
        // to the next item. The item's outer discount fields are replaced, not added to.
        for (item in autoItemEntities.sortedBy { it.amountWithoutTax }.reversed()) {
            val totalAmountWithoutTax = item.amountWithoutTax
            // Items with amountWithoutTax of zero or below get negative discount values.
            val symbol: BigDecimal = if (totalAmountWithoutTax > BigDecimal.ZERO) BigDecimal.ONE else BigDecimal.ONE.negate()
            val totalAmountPaid = item.amountWithoutTax.abs() - item.innerDiscountWithoutTax.abs() - item.outterDiscountWithoutTax.abs()
            val betweenPaidAndDiscount = totalAmountPaid - tempTotalDiscountWithoutTax
            // Example: a header of 100 at rate 0.5 gives 50, over items with net 40, 35 and 25.
            // The 40 item takes 40, leaving 10; the 35 item takes 10 and the loop stops, so the 25
            // item is untouched. At tax rate 0.13, the 10 becomes 11.30 with tax and 1.30 tax.
            if (betweenPaidAndDiscount < BigDecimal.ZERO) {//待分摊折扣超过该货物行剩余金额
                //该货物行剩余金额全部作为折扣，差额继续分摊
                item.outterDiscountWithoutTax = totalAmountPaid * symbol
                item.outterDiscountWithTax = (totalAmountPaid * (BigDecimal.ONE + item.taxRate))
                    .setScale(2, BigDecimal.ROUND_HALF_UP) * symbol
                item.outterDiscountTax = item.outterDiscountWithTax.subtract(item.outterDiscountWithoutTax)
                tempTotalDiscountWithoutTax = betweenPaidAndDiscount.abs()
            } else {
                //该货物行足以承担剩余折扣，分摊完毕
                item.outterDiscountWithoutTax = tempTotalDiscountWithoutTax * symbol
                item.outterDiscountWithTax = (tempTotalDiscountWithoutTax * (BigDecimal.ONE + item.taxRate))
                    .setScale(2, BigDecimal.ROUND_HALF_UP) * symbol
                item.outterDiscountTax = item.outterDiscountWithTax.subtract(item.outterDiscountWithoutTax)
                break
            }
        }
        // Returns the computed discount total, not the sum that was written onto the items.
        return autoDiscountWithoutTax
    }

    /**
     * 获取该租户配置的每张票据最大明细行数限制
     */
    fun getMaxItemLimit(tenantId: Long): Int {
        //2@-1%3@500%22@400
        mergeItemCountLimit.split("%".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
            // The first entry whose id text equals the tenant's decimal form wins. Example: for
            // 3@500%22@400, tenant 22 gets 400, and tenant 5 matches nothing and gets
            // Int.MAX_VALUE.
            val key = it.split("@".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
            if (tenantId.toString() == key[0]) {
                return key[1].toInt()
            }
        }
        return Int.MAX_VALUE
    }

    // Marks the source items as pre-invoiced, stores the generated bills and items,
    // syncs them to purchase and records the merge history.
    @Transactional(rollbackFor = [Exception::class])
    fun saveResult(autoMainList: MutableList<OrdAutoSalesbillEntity>,
                   autoItemList: MutableList<OrdSalesbillItemEntity>,
                   autoRelationList: MutableList<OrdAutoSalesbillItemRalationEntity>,
                   userInfo: UserInfo,
                   inputSourceRelList: MutableList<OrdSalesbillSourceRelEntity>? = null) {
        // For each batch, the source items are switched to PRE_INVOICED with that batch number,
        // but only those still NORMAL. If fewer rows change than there are distinct ids, check
        // throws and the rollback for any Exception undoes everything this call has done, so an
        // item already taken elsewhere fails the whole save.
        val groupBy = autoRelationList.groupBy { it.batchNo }
        for ((batchNo, list) in groupBy) {
            val detailIdList = list.map { it.originSalesBillItemId }.distinct()
            val record = OrdSalesbillItemEntity()

            record.batchNo = batchNo
            record.status = BillItemStatus.PRE_INVOICED.value()

            val updateSize = bizOrderItemDataService
                    .updateByConditionSelective(record, Consumer {
                        it.andSalesbillItemIdIn(detailIdList)
                                .andStatusEqualTo(BillItemStatus.NORMAL.value())
                    }, null as Long?)
            check(detailIdList.size == updateSize) { "业务单明细状态已发生变更，不能参与结算单生成,请刷新列表重新进行确认." }
        }

        val originSalesbillIdList1 = autoRelationList.map { it.originSalesBillId }.distinct()
        // Derives each source bill's makeout status from the state string that countDetailStatesBy
        // returns. Exactly "1" gives NORMAL; "2", "3" or "2,3" give SPLIT; "1" together with other
        // values, or any other string, gives NORMAL_WITH_SPLIT. Bills with the same status are
        // collected into one list.
        val bizOrderIdWithState = bizOrderItemDataService.countDetailStatesBy(originSalesbillIdList1, null)
        val makeOutStatusMap = linkedMapOf<BizOrderMakeOutStatusEnum, MutableList<Long>>()
        bizOrderIdWithState.forEach {
            val makeOutStatus = when (it.states) {
                "1" -> BizOrderMakeOutStatusEnum.NORMAL
                "2" -> BizOrderMakeOutStatusEnum.SPLIT
                "3" -> BizOrderMakeOutStatusEnum.SPLIT
                "1,2" -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
                "1,3" -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
                "2,3" -> BizOrderMakeOutStatusEnum.SPLIT
                "1,2,3" -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
                else -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
            }
            makeOutStatusMap.merge(makeOutStatus, mutableListOf(it.bizOrderId)) { p0, p1 -> p0.apply { addAll(p1) } }
        }

        val billUpdateList = java.util.ArrayList<BillUpdateOperationBean>()
        // One update per status sets makeoutStatus on all of its bills. Each bill also gets a
        // history entry for the change from "0" to the new value, and the whole entry list is
        // attached to every batch's history below.
        for (m in makeOutStatusMap.entries) {
            val record = OrdSalesbillEntity()
            val example = OrdSalesbillExample()

            record.makeoutStatus = m.key.value_2

            example.createCriteria()
                    .andSalesbillIdIn(m.value)
            for (id in m.value) {
                val bean = BillUpdateOperationBean()
                bean.billHistoryOperation = BillHistoryActionType.UPDATE
                bean.billHistoryTargetType = BillHistoryTargetType.BILL
                bean.fieldCname = "开票状态"
                bean.fieldName = "makeoutStatus"
                bean.newValue = record.makeoutStatus.toString()
                bean.oldValue = "0"
                bean.id = id
                billUpdateList.add(bean)
            }

            bizOrderDataService.updateByConditionSelective(record, Consumer {
                it.andSalesbillIdIn(m.value)
            },
                    null as Long?)
        }

        // New bills are mapped from the auto bills with uploadConfirmFlag -1 and have their unique
        // keys filled before the batch insert.
        val targetBills = autoMainList.map {
            val targetBill = billToAntMapping.billAutoToSalesBillEntity(it)
            targetBill.uploadConfirmFlag = -1
            targetBill
        }

        UniqueKeyUtils.fillUniqueKeyByDerived(targetBills)
        bizOrderDataService.batchInsert(targetBills)

        // Stamps every item with the current time, replacing any billCreateTime set earlier, such
        // as the header time groupByRule copies.
        for (it in autoItemList) {
            it.billCreateTime = Date()
        }
        bizOrderItemDataService.batchInsert(autoItemList)

        // New bills are sent to purchase as they are, and their source bills are sent with
        // deleteStatus 9.
        val salesBillIdList = targetBills.map { it.salesbillId }.distinct()
        sendToPurchase(salesBillIdList, false)

        val originOriginSaleBillIdList = autoRelationList.map { it.originSalesBillId }.distinct()
        sendToPurchase(originOriginSaleBillIdList, true)

        // History is written per batch with the batch's new items, the bill of the first such
        // item, a map from source item id to new item id (a repeated source id keeps its last
        // target) and that batch's source entities.
        val groupRelation = autoRelationList.groupBy { it.batchNo }
        val groupSalesBill = targetBills.groupBy { it.salesbillId }
        val groupSalesBillItems = autoItemList.groupBy { it.batchNo }
        // 自动单明细关联原蓝票单明细
        val itemIdList = autoRelationList.map { it.originSalesBillItemId }
        // Loads all source items once; each batch below filters out its own from this list.
        val entityList = bizOrderItemDataService.selectByItemIdList(itemIdList, null)
        log.info("merge result size, {}", groupRelation.size)

        for ((batchNO, relations) in groupRelation) {
            val ordSalesbillItemEntities = groupSalesBillItems[batchNO]!!
            val ordSalesbillEntities = groupSalesBill[ordSalesbillItemEntities[0].salesbillId]!!
            val targetBill = ordSalesbillEntities[0]
            val srcTargetItemIdMap = relations.associate { it.originSalesBillItemId to it.autoSalesBillItemId }
            val originIdSet = srcTargetItemIdMap.keys
            val sourceList = entityList.filter {
                originIdSet.contains(it.salesbillItemId)
            }

            val splitAndMergeHistoryOperationBean = SplitAndMergeHistoryOperationBean()
            splitAndMergeHistoryOperationBean.billItemOperation = BillOperationType.STANDARD_COM_MERGE
            splitAndMergeHistoryOperationBean.targetList = ordSalesbillItemEntities
            splitAndMergeHistoryOperationBean.sourceList = sourceList
            splitAndMergeHistoryOperationBean.billTarge = targetBill
            splitAndMergeHistoryOperationBean.billUpdateList = billUpdateList
            splitAndMergeHistoryOperationBean.userId = userInfo.userId
            splitAndMergeHistoryOperationBean.srcTargetItemIdMap = srcTargetItemIdMap
            splitAndMergeHistoryOperationBean.setInputSourceRelList(inputSourceRelList)

            if (log.isDebugEnabled) {
                log.info("record log batchNO:$batchNO logRequest log ${JsonUtils.writeObjectToFastJson(splitAndMergeHistoryOperationBean)}")
            } else {
                log.info("record log batchNO:$batchNO logRequest")
            }

            splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, userInfo)
        }
    }

    // Sends all ids in one DataDistributeModel; deleteStatus stays unset unless isDelete is true.
    private fun sendToPurchase(successInsertIdList: List<Long>, isDelete: Boolean) {
        val model = DataDistributeModel()
        model.salesBillIdList = successInsertIdList
        if (isDelete) {
            model.deleteStatus = 9
        }
        billDistributeService.sendBillToPurchase(model)
    }

    // Publishes one bill with its items as JSON to the phx-ant-settlement-import topic. The bill's
    // original systemOrig moves to ext20, and systemOrig becomes "combination". The headers repeat
    // bill fields, and discountRate and periods are sent as empty strings when absent.
    fun sendToAnt(autoMain: OrdAutoSalesbillEntity, autoItemList: List<OrdSalesbillItemEntity>
                  , discountRate: BigDecimal?, periods: String?,
                  autoRelationList: List<OrdAutoSalesbillItemRalationEntity>) {
        val wapper = LinkedHashMap<String, Any>()
        val antDTO = billToAntMapping.billAutoToAntEntity(autoMain)
        antDTO.ext20 = autoMain.systemOrig
        antDTO.systemOrig = "combination"
        val antItems = billToAntMapping.billToAntItemEntityList(autoItemList)
        val itemIds = antItems.map(SalesbillItemToAntDTO::getSalesbillItemId)
        val associateBy = antItems.associateBy { it.salesbillItemId }
        val groupBy = autoRelationList.groupBy { it.originSalesBillItemId }
        // Special business records of the source items are parsed as a list of maps; entries with
        // null values are dropped and the remaining values turned into strings. When several
        // sources feed one new item, the last record processed wins.
        if (groupBy.isNotEmpty()) {
            // attach the special business content of each origin item to the combined items built from it
            ordItemSpecialBusinessInfoDao.selectByExample(OrdItemSpecialBusinessInfoExample().apply {
                createCriteria().andItemIdIn(groupBy.keys.toList())
            }).forEach {
                val list = JsonUtils.writeFastJsonToListObject(it.businessContent, Map::class.java)
                if (!list.isNullOrEmpty()) {
                    val listMap = list.map {em->em.entries.filter{it.value != null}.associate { it.key.toString() to it.value.toString() }}
                    groupBy[it.itemId]?.forEach {
                        associateBy[it.autoSalesBillItemId]?.apply {
                            this.specialAdditions = listMap
                        }
                        log.info("发送协同带有特殊业务明细item ${JsonUtils.writeObjectToFastJson(associateBy[it.autoSalesBillItemId])}")
                    }
                }
            }
        }

        wapper["salesBillMain"] = antDTO
        wapper["salesBillDetails"] = antItems
        val list = mutableListOf(wapper)
        // The payload is a one-element list holding the salesBillMain and salesBillDetails
        // entries.
        val json = JsonUtils.writeObjectToFastJson(list)
        val headers = LinkedHashMap<String, String>()
        headers["businessBillType"] = antDTO.businessBillType
        headers["groupId"] = antDTO.purchaserGroupId.toString()
        // payLoadId and businessNo both carry the new bill number.
        headers["payLoadId"] = antDTO.salesbillNo
        headers["businessNo"] = antDTO.salesbillNo
        headers["customNo"] = antDTO.customerNo
        headers["sellerTaxNo"] = antDTO.sellerTaxNo
        headers["purchaserTaxNo"] = antDTO.purchaserTaxNo
        headers["status"] = "1"
        headers["systemOrig"] = antDTO.systemOrig
        headers["discountRate"] = discountRate?.toPlainString() ?: ""
        headers["periods"] = if (periods.isNullOrEmpty()) "" else periods
        headers["systemOrig"] = antDTO.systemOrig
        log.info("send generate header " + JsonUtils.writeObjectToFastJson(headers))
        if (log.isDebugEnabled) {
            log.debug("send generate result $json")
        }
        mqUtils.send("phx-ant-settlement-import", json, headers)
    }

    // Loads the selected detail rows for a combine request and validates them, returning Left with
    // code -1 on failure. The row count is the search count plus, when billIds are given, the
    // database count of those bills' items that are neither abandoned nor deleted. That count must
    // lie between 1 and 10000.
    fun queryBillItems(request: GetInvoiceSplitRuleRequest, groupId: Long): Either<GetInvoiceSplitRuleResponse<String>, List<OrdSalesbillDetailVO>> {
        val billSearchModel = salesbillToolsManager.convertMakeoutInvoiceRequest2BillSearchModel(request)
        billSearchModel.userRole = request.userRole.toString()
        billSearchModel.requestSource = request.requestSource
        val hasSearchModel = billQueryService.buildHasSearchModel(billSearchModel, true)
        // restrict the status filter of the first group to status 1
        hasSearchModel.childGroups[0] = hasSearchModel.childGroups[0].map {
            if (it.fieldName.equals("status"))
                it.setValue(it.value.filter { it == 1 })
            it
        }.toList()
        val tempcount = billQueryService.getBillDetailCount(hasSearchModel)
        val countReal = if (CollectionUtils.isNotEmpty(request.billIds)) {
            val inCount = bizOrderItemDataService.countByCondition({
                criteria: OrdSalesbillItemExample.Criteria ->
                criteria.andSalesbillIdIn(request.billIds).andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()))
            }, groupId)
            tempcount + inCount
        } else {
            tempcount
        }
        val r = GetInvoiceSplitRuleResponse<String>().apply { this.code = -1 }
        if (countReal == 0L) {
            r.message = "组合合并明细数量0,请刷新页面重新勾选业务单"
            return Either.left(r)
        }
        if (countReal > 10000) {
            r.message = "一次组合合并明细数量不能超过10000条,当前条数$countReal"
            return Either.left(r)
        }
        hasSearchModel.sort = billSearchModel.sort.mainSort
        hasSearchModel.pageSize = 10000
        // The search returns up to 10000 rows, sorted by the request's main sort.
        val detailVOS = salesbillItemAssociationManager.getEsSearchResponse(hasSearchModel, SalesbillItemAssociationManager.DETAIL_FIELDS, null, 10000, null)

        // For billIds, NORMAL items of those bills that the search did not return are added with
        // their special additions. Only their item VO is set at this point.
        if (CollectionUtils.isNotEmpty(request.billIds)) {
            val itemList = bizOrderItemDataService.selectByConditionWithSort({
                criteria: OrdSalesbillItemExample.Criteria ->
                criteria.andSalesbillIdIn(request.billIds)
                        .andStatusEqualTo(BillItemStatus.NORMAL.value())
            }, null, groupId)
            if (CollectionUtils.isNotEmpty(itemList)) {
                // Rows are matched by item id, so an item found by both the search and the
                // database appears only once.
                val detailMap = detailVOS.associateBy {it.ordSalesbillItemVO.salesbillItemId}
                val collect = itemList.stream().collect(Collectors.toMap({ item -> item.salesbillItemId },
                        { item -> item }
                ))
                // Special additions are looked up for every loaded item but applied only to the
                // added ones.
                val businessContentMap = billDetailQueryService.getBusinessContentMap(ArrayList(collect.keys))
                itemList.forEach {
                    val detailVO = OrdSalesbillDetailVO()
                    detailVO.ordSalesbillItemVO = salesBillItemMapping.mapToVo(it)
                    if(!detailMap.containsKey(it.salesbillItemId)) {
                        businessContentMap?.let { map ->
                            detailVO.ordSalesbillItemVO.specialAdditions = map[it.salesbillItemId]
                        }
                        detailVOS.add(detailVO)
                    }
                }
            }
        }
        val itemIds = detailVOS.map { it.ordSalesbillItemVO.salesbillItemId }
        // If any selected item is already PRE_INVOICED, as saveResult marks items for a settlement
        // bill, the whole selection is rejected.
        val preInvoiceCount = bizOrderItemDataService.countByCondition({
            criteria: OrdSalesbillItemExample.Criteria ->
            criteria.andSalesbillItemIdIn(itemIds)
                    .andStatusEqualTo(BillItemStatus.PRE_INVOICED.value())
        }, groupId)
        if (preInvoiceCount > 0 ) {
            r.message = "选择的业务单中存在已生成的结算单明细，请刷新页面重新选择"
            return Either.left(r)
        }

        // Runs on the final list, including the rows added from billIds.
        asyncService.setBillMainInfo(detailVOS)

        return Either.right(detailVOS)
    }


}
