/*
 * Builds source-relationship and related-number views of sales bills from relational tables and an
 * Elasticsearch index, always scoped by a merchant group id. queryBillSource chooses between two
 * sources: endpoint rows that link root bills to an active bill, or the bill's own detail lines
 * when it has no generation. queryAutoBillItem scans the same endpoint rows for active detail
 * lines whose links sum to zero. querySalesbillNos expands bill numbers found in search into the
 * numbers of active bills linked to them through the endpoint table. The service keeps no state
 * between calls, and both response wrappers are always returned with code 1.
 */
package com.calnelor.phoenix.bill.services.engine

import com.google.common.collect.Lists
import com.calnelor.phoenix.bill.client.model.BillAutoItemResponse
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship
import com.calnelor.phoenix.bill.client.model.BillSourceResponse
import com.calnelor.phoenix.bill.client.model.OrdAutoSalesbillItemWithOriginVO
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.services.adapter.converters.InvoiceConverter
import com.calnelor.phoenix.bill.services.adapter.model.BizorderEndpointData
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderEndpointService
import com.calnelor.phoenix.bill.services.impl.discount.nullToZero
import com.calnelor.phoenix.esutils.EsPageQueryUtils
import com.calnelor.phoenix.esutils.bean.SearchFilter
import com.calnelor.phoenix.esutils.bean.SearchModel
import com.calnelor.phoenix.esutils.enums.Operator

import java.math.BigDecimal

import org.springframework.stereotype.Service

@Service
class QueryEngineService(
        val bizOrderDataService: BizOrderDataService,
        val bizOrderItemDataService: BizOrderItemDataService,
        val bizorderEndpointService: BizorderEndpointService,
        val baseElasticExtService: BaseElasticExtService
) {

    /**
     * Returns the relationships for one bill, using batchNo as the sales bill id in both the
     * header and the detail queries.
     */
    fun queryBillSource(batchNo: Long, groupId: Long): BillSourceResponse {
        val selectByPrimaryKey = bizOrderDataService.selectBySalesbillId(batchNo, groupId)
        val detailList = bizOrderItemDataService.selectByCondition({ it.andSalesbillIdEqualTo(batchNo) },groupId)
        // A header with a non-zero generation gets its links from endpoint rows where it is the
        // active bill. A missing header or generation 0 falls back to its own details. The !! on
        // either service result throws if that service returns null.
        val relationShipList = if (selectByPrimaryKey != null && selectByPrimaryKey.generation != 0) {
            //生成批次不为0时,根据关系表来查询
            bizorderEndpointService.selectByCondition({
                it.andActiveBizorderIdEqualTo(batchNo)
            },groupId).run {
                // run passes the endpoint list to the converter as this, so the converted list
                // becomes the value of this branch.
                convertOldRelationShip(this!!, groupId)
            }
        } else {
            //单据为空或generation为0时,根据当前明细构建
            buildRelationShipFromDetails(detailList!!)
        }

        return BillSourceResponse().apply {
            code = 1
            result = relationShipList
        }
    }

    /**
     * 查询老数据见老bizorder_endpoint,根据老表查询到的rootEntities 再去查询一遍ord_salesbill表获取 id与号码需要转换
     */
    private fun convertOldRelationShip(source: List<BizorderEndpointEntity>, groupId: Long): List<BillSourceRelationship> {
        // Every endpoint must have a root bill id, or !! throws. distinct removes repeats before
        // the batch lookup; for example, roots 5, 5, 9 query ids [5, 9].
        val noList = source.map { it.rootBizorderId!! }.distinct()
        val rootEntities = bizOrderDataService.selectBySalesbillIdList(noList, groupId)
        // Maps each root bill id to its bill number; if two rows share an id, toMap keeps the last
        // one.
        val mutableListOf = rootEntities.map {
            it.salesbillId to it.salesbillNo
        }.toMap()
        // Produces one relationship per endpoint row, in source order. The root side becomes the
        // source and the active side the target. Gross, net and tax amounts and the included and
        // excluded discounts fill the amount fields, prepay amounts are fixed at zero, and the
        // source item number is left empty.
        return source.map {
            BillSourceRelationship().apply {
                sourceSalesbillItemNo = ""
                sourceSalesbillRelId = it.id
                targetSalesbillId = it.activeBizorderId
                targetSalesbillItemId = it.activeBizorderDetailId
                sourceSalesbillId = it.rootBizorderId
                actionBatch = 0L
                sourceSalesbillItemId = it.rootBizorderDetailId
                sourceTaxAmount = it.taxAmount
                sourceAmountWithTax = it.grossAmount
                sourceAmountWithoutTax = it.netAmount
                innerPrepayAmountWithTax = BigDecimal.ZERO
                innerPrepayAmountWithoutTax = BigDecimal.ZERO
                innerPrepayAmountTax = BigDecimal.ZERO
                outterPrepayAmountWithTax = BigDecimal.ZERO
                outterPrepayAmountWithoutTax = BigDecimal.ZERO
                outterPrepayAmountTax = BigDecimal.ZERO
                innerDiscountWithTax = it.grossIncludedDiscount
                innerDiscountWithoutTax = it.netIncludedDiscount
                innerDiscountTax = it.taxIncludedDiscount
                outterDiscountWithTax = it.grossExcludedDiscount
                outterDiscountWithoutTax = it.netExcludedDiscount
                outterDiscountTax = it.taxExcludedDiscount
                deductions = it.deductedAmount
                relType = 1
                relStatus = 1
                // A root id with no bill found in this group gives an empty number instead of
                // failing.
                salesbillNo = mutableListOf[it.rootBizorderId] ?: ""
            }
        }

    }


    /**
     * Maps each detail line to itself: source and target bill and item are the same line, and the
     * relation id reuses the item id. A bill without a generation therefore reports itself as its
     * own source.
     */
    private fun buildRelationShipFromDetails(detailList: List<OrdSalesbillItemEntity>): List<BillSourceRelationship> {
        return detailList.map {
            BillSourceRelationship().apply {
                sourceSalesbillItemNo = it.salesbillItemNo
                sourceSalesbillRelId = it.salesbillItemId
                targetSalesbillId = it.salesbillId
                targetSalesbillItemId = it.salesbillItemId
                sourceSalesbillId = it.salesbillId
                actionBatch = 0L
                sourceSalesbillItemId = it.salesbillItemId
                sourceTaxAmount = it.taxAmount
                sourceAmountWithTax = it.amountWithTax
                sourceAmountWithoutTax = it.amountWithoutTax
                innerPrepayAmountWithTax = BigDecimal.ZERO
                innerPrepayAmountWithoutTax = BigDecimal.ZERO
                innerPrepayAmountTax = BigDecimal.ZERO
                outterPrepayAmountWithTax = BigDecimal.ZERO
                outterPrepayAmountWithoutTax = BigDecimal.ZERO
                outterPrepayAmountTax = BigDecimal.ZERO
                innerDiscountWithTax = it.innerDiscountWithTax
                innerDiscountWithoutTax = it.innerDiscountWithoutTax
                innerDiscountTax = it.innerDiscountTax
                outterDiscountWithTax = it.outterDiscountWithTax
                outterDiscountWithoutTax = it.outterDiscountWithoutTax
                outterDiscountTax = it.outterDiscountTax
                deductions = it.deductions
                relType = 1
                relStatus = 1
                salesbillNo = it.salesbillNo
            }
        }
    }

    /**
     * Reports active detail lines that are split across several endpoint rows whose amounts cancel
     * out.
     */
    fun queryAutoBillItem(batchNo: Long, groupId: Long): BillAutoItemResponse {
        val list = arrayListOf<OrdAutoSalesbillItemWithOriginVO>()
        val endPointList = bizorderEndpointService.selectByCondition({ it.andActiveBizorderIdEqualTo(batchNo) }, groupId)
        // Groups links by active detail line, and a null detail id throws through !!. Only lines
        // with more than one endpoint are examined, so a single zero-amount link is never
        // reported.
        endPointList!!.groupBy { it.activeBizorderDetailId!! }
                .filter {
                    it.value.size > 1
                }.forEach { (_, u) ->
                    //每一个相同的bizorderDetailId 合计金额
                    val sumGross = u.fold(BigDecimal.ZERO) { acc, bizorderEndpointEntity ->
                        acc.add(bizorderEndpointEntity.grossAmount.nullToZero())
                    }
                    // Null amounts count as zero through nullToZero.
                    val sumNet = u.fold(BigDecimal.ZERO) { acc, bizorderEndpointEntity ->
                        acc.add(bizorderEndpointEntity.netAmount.nullToZero())
                    }
                    // Either sum being zero selects the line. For example, gross amounts 100 and
                    // -100 sum to 0, so the line is added even if the net sum is not zero.
                    // compareTo also matches a scaled zero such as 0.00.
                    if (sumGross.compareTo(BigDecimal.ZERO) == 0 || sumNet.compareTo(BigDecimal.ZERO) == 0) {
                        //当合计的金额为0时候,获取第一个endpoint
                        val bizorderEndpointEntity = u[0]

                        BizorderEndpointData().apply {
                            activeBizorderId = bizorderEndpointEntity.activeBizorderId
                            activeBizorderDetailId = bizorderEndpointEntity.activeBizorderDetailId
                        }.run {
                            list.add(InvoiceConverter.convertToOrdAutoSalesbillItemWithOriginVO(this))
                        }
                    }
                }

        return BillAutoItemResponse().apply {
            code = 1
            result = list
        }
    }

    //根据号码和商家id查询单据号码及其关联单据的号码
    fun querySalesbillNos(list: MutableList<String>, groupId: Long, createTime: List<Long?>?): List<String> {
        // Results collect here in this order: numbers from search hits, then the input numbers,
        // then numbers of linked active bills. Nothing is deduplicated, so an input number that
        // also matches in search appears twice.
        val mutableListOf = arrayListOf<String>()
        // Empty input returns the same list object unchanged.
        if (list.isNullOrEmpty()) {
            return list
        }
        // A single number is searched with the like operator; two or more use the checkbox
        // operator over the whole list.
        val isLike = list.size <= 1
        val salesBillNoSearchFilter = SearchFilter().apply {
            fieldName = "salesbillNo"
            value = list
            fieldQueryType = if (isLike) {
                Operator.like
            } else {
                Operator.checkbox
            }
        }

        val sellerGroupId = SearchFilter().apply {
            fieldName = "sellerGroupId"
            value = mutableListOf<Any>(groupId)
            fieldQueryType = Operator.eq
        }
        val end = System.currentTimeMillis()
        // The default window is the last two years. 24 * 3600 * 1000 = 86,400,000 ms per day, and
        // multiplying by 730 as a Long gives 63,072,000,000 ms before now.
        val start = end - 24 * 3600 * 1000 * (365 * 2).toLong()
        val createTimeFilter = SearchFilter().apply {
            fieldName = "createTime"
            // A createTime list supplied by the caller is used as the range value exactly as
            // given.
            value = if (createTime.isNullOrEmpty()) {
                mutableListOf<Any>(start, end)
            } else {
                createTime
            }
            fieldQueryType = Operator.range
        }

        val searchModel = SearchModel().apply {
            groups = mutableListOf(mutableListOf(salesBillNoSearchFilter, sellerGroupId, createTimeFilter))
            sort = null
            pageNo = 1
            // Only the first page of up to 2000 hits is read, so matches beyond that are not
            // expanded.
            pageSize = 2000
            index = null
            type = null
            childType = null
            childGroups = listOf<List<SearchFilter?>?>()
            authorizationGroups = null
        }
        val searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(
                searchModel,
                com.google.common.collect.Lists.newArrayList("salesbillNo", "salesbillId")
        )
        // Index selection reads the first and second createTime elements, and each falls back to
        // the default start or end on its own. A one-element list uses that value as start and now
        // as end.
        val multiIndexList = baseElasticExtService.getMultiIndexList("ord_salesbill", createTime?.getOrNull(0) ?: start, createTime?.getOrNull(1) ?: end, groupId, false)
        val response = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, multiIndexList)
        val rootSalesbillIds = Lists.newArrayList<Long>()
        response.hits.forEach {
            val element = it.sourceAsMap
            // toString().toLong() throws if a hit lacks a numeric salesbillId.
            rootSalesbillIds.add(element["salesbillId"].toString().toLong())
            mutableListOf.add(element["salesbillNo"].toString())
        }
        // No hits means there is nothing to expand, so only the input list is returned.
        if (rootSalesbillIds.isNullOrEmpty()) {
            return list
        }
        mutableListOf.addAll(list)
        //查询 bizorder_endpoint 表,关联origin 和 active 的单据
        val selectByCondition = this.bizorderEndpointService.selectByCondition({
            // Treats the hit bill ids as root ids to find the bills derived from them.
            it.andRootBizorderIdIn(rootSalesbillIds.distinct())
        }, groupId)

        val noList = selectByCondition!!.map(BizorderEndpointEntity::getActiveBizorderId).distinct()

        // When no endpoint links exist, only the hit and input numbers are returned.
        if (noList.isNullOrEmpty()) {
            return mutableListOf
        }

        // Resolves the active bill ids to their bill numbers through the relational table, within
        // the same group.
        val rootEntities = bizOrderDataService.selectBySalesbillIdList(noList, groupId)

        val collect = rootEntities.map { it.salesbillNo }.toMutableList()

        mutableListOf.addAll(collect)

        return mutableListOf


    }
}
