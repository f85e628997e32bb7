package com.calnelor.phoenix.bill.services.impl

import com.google.common.collect.Lists
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.core.enums.BillItemStatus
import com.calnelor.phoenix.bill.core.utils.JsonUtils
import com.calnelor.phoenix.bill.models.SalesbillItemToAntDTO
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager
import io.vavr.control.Either
import org.apache.commons.collections.CollectionUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service
import java.math.BigDecimal
import java.util.LinkedHashMap
import java.util.stream.Collectors

@Service
class ApBillItemOperationService(

        val mqUtils: MqUtils,
        val asyncService: AsyncService,
        val billToAntMapping: BillToAntMapping,
        val salesBillItemMapping: SalesBillItemMapping,
        val ordItemSpecialBusinessInfoDao: OrdItemSpecialBusinessInfoDao,
        val billDetailQueryService: BillDetailQueryService,
        val billQueryService: BillQueryService,
        val salesbillToolsManager: SalesbillToolsManager,
        val salesbillItemAssociationManager: SalesbillItemAssociationManager,
        val bizOrderItemDataService: BizOrderItemDataService
) {
    private val log: Logger = LoggerFactory.getLogger(this.javaClass)!!

    fun sendToAnt(autoMain: OrdAutoSalesbillEntity, autoItemList: List<OrdSalesbillItemEntity>
                  , discountRate: BigDecimal?, periods: String?,
                  autoRelationList: List<OrdAutoSalesbillItemRalationEntity>) {
        val wapper = LinkedHashMap<String, Any>()
        val antDTO = billToAntMapping.billAutoToAntEntity(autoMain)
        antDTO.ext20 = autoMain.systemOrig
        // ext20 must take the source system before systemOrig is overwritten with "combination",
        // or the original value is lost.
        antDTO.systemOrig = "combination"
        val antItems = billToAntMapping.billToAntItemEntityList(autoItemList)
        val itemIds = antItems.map(SalesbillItemToAntDTO::salesbillItemId)
        val associateBy = antItems.associateBy { it.salesbillItemId }
        // One origin item may have produced several combined items, so each origin id maps to a
        // list of relations.
        val groupBy = autoRelationList.groupBy { it.originSalesBillItemId }
        if (groupBy.isNotEmpty()) {
            // attach the special business content of each origin item to the combined items built from it
            ordItemSpecialBusinessInfoDao.selectByExample(OrdItemSpecialBusinessInfoExample().apply {
                createCriteria().andItemIdIn(groupBy.keys.toList())
            }).forEach {
                val list = JsonUtils.writeFastJsonToListObject(it.businessContent, Map::class.java)
                if (!list.isNullOrEmpty()) {
                    // Null values are dropped and the rest stringified, e.g. {"a":1,"b":null}
                    // becomes {"a":"1"}.
                    val listMap = list.map {em->em.entries.filter{it.value != null}.associate { it.key.toString() to it.value.toString() }}
                    groupBy[it.itemId]?.forEach {
                        // A relation whose combined item is not in this batch is skipped.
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
        // The message body is always a one-element list holding the main bill and its items.
        val list = mutableListOf(wapper)
        val json = JsonUtils.writeObjectToFastJson(list)
        val headers = LinkedHashMap<String, String>()
        headers["businessBillType"] = antDTO.businessBillType
        headers["groupId"] = antDTO.purchaserGroupId.toString()
        headers["payLoadId"] = antDTO.salesbillNo
        headers["businessNo"] = antDTO.salesbillNo
        headers["customNo"] = antDTO.customerNo
        headers["sellerTaxNo"] = antDTO.sellerTaxNo
        headers["purchaserTaxNo"] = antDTO.purchaserTaxNo
        headers["status"] = "1"
        headers["systemOrig"] = antDTO.systemOrig
        // toPlainString avoids exponent notation, so 1E+1 is sent as "10". A null rate is sent as
        // an empty string.
        headers["discountRate"] = discountRate?.toPlainString() ?: ""
        headers["periods"] = if (periods.isNullOrEmpty()) "" else periods
        headers["systemOrig"] = antDTO.systemOrig
        log.info("send generate header " + JsonUtils.writeObjectToFastJson(headers))
        if (log.isDebugEnabled) {
            log.debug("send generate result $json")
        }
        mqUtils.send("phx-ant-settlement-import", json, headers)
    }

    /**
     * Left carries an error response with code -1 and a message. Right carries the search results
     * merged with the NORMAL items of request.billIds.
     */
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
        // The cap below counts items of the given bills in any status except abandoned and
        // deleted, but only NORMAL ones are added further down, so the count can exceed what is
        // returned.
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
        // The limit matches the page size and fetch size of 10000 used below, so a passing count
        // fits in one search page.
        if (countReal > 10000) {
            r.message = "一次组合合并明细数量不能超过10000条,当前条数$countReal"
            return Either.left(r)
        }
        hasSearchModel.sort = billSearchModel.sort.mainSort
        hasSearchModel.pageSize = 10000
        val detailVOS = salesbillItemAssociationManager.getEsSearchResponse(hasSearchModel, SalesbillItemAssociationManager.DETAIL_FIELDS, null, 10000, null)

        if (CollectionUtils.isNotEmpty(request.billIds)) {
            val itemList = bizOrderItemDataService.selectByConditionWithSort({
                criteria: OrdSalesbillItemExample.Criteria ->
                criteria.andSalesbillIdIn(request.billIds)
                        .andStatusEqualTo(BillItemStatus.NORMAL.value())
            }, null, groupId)
            if (CollectionUtils.isNotEmpty(itemList)) {
                val detailMap = detailVOS.associateBy {it.ordSalesbillItemVO.salesbillItemId}
                // Collectors.toMap throws IllegalStateException if two items share a
                // salesbillItemId, so the ids from this query are expected to be unique.
                val collect = itemList.stream().collect(Collectors.toMap({ item -> item.salesbillItemId },
                        { item -> item }
                ))
                val businessContentMap = billDetailQueryService.getBusinessContentMap(ArrayList(collect.keys))
                itemList.forEach {
                    val detailVO = OrdSalesbillDetailVO()
                    detailVO.ordSalesbillItemVO = salesBillItemMapping.mapToVo(it)
                    // Items that the search already returned are skipped, so each item id appears
                    // once in the result. Only items missing from the search get their special
                    // additions here, and those stay unset when the map is null.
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
        val preInvoiceCount = bizOrderItemDataService.countByCondition({
            criteria: OrdSalesbillItemExample.Criteria ->
            criteria.andSalesbillItemIdIn(itemIds)
                    .andStatusEqualTo(BillItemStatus.PRE_INVOICED.value())
        }, groupId)
        // Any item already pre-invoiced rejects the whole selection, since those details belong to
        // a generated settlement bill.
        if (preInvoiceCount > 0 ) {
            r.message = "选择的业务单中存在已生成的结算单明细，请刷新页面重新选择"
            return Either.left(r)
        }

        // Runs only after every check has passed, so rejected requests never reach it.
        asyncService.setBillMainInfo(detailVOS)

        return Either.right(detailVOS)
    }


}
