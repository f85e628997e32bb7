package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping
import com.calnelor.phoenix.bill.core.enums.BillItemSpecialTypeEnum
import com.calnelor.phoenix.bill.services.impl.discount.nullToZero
import com.calnelor.xplatframework.apimodel.UserInfo
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service
import java.math.BigDecimal

@Service
open class ApBillItemOperationService(val billSourceConverter: BillSourceRelationConverter,
                                        val autoBillConverter: AutoBillConverter,
                                        private val apBillOperationService: ApBillOperationService,
                                        val apBillItemOperationService: ApBillItemOperationService,
                                        private val salesBillOrderService: SalesBillOrderService,
                                        private val originalBillItemService: OriginalBillItemService,
                                        private val billSourceRelationService: BillSourceRelationService,
                                        private val listFactory: AMCReconciliationListFactory,
                                        private val eventBus: EventBus,
                                        private val tenantAMCConfiguration: TenantAMCConfiguration,
                                        val salesBillItemMapping: SalesBillItemMapping,
                                        private val invoiceInTaxDifferenceService: InvoiceInTaxDifferenceService,
                                        private val salesBillManager: SalesBillManager,
                                        private val orderInTaxDifferenceService: OrderInTaxDifferenceService,
                                        private val invoiceItemReconRelInReconService: InvoiceItemReconRelInReconService,
                                        private val batchInvoiceService: BatchInvoiceService,
                                        private val purchaserServiceConfig: TenantPurchaserServiceConfig,
                                        private val log: Logger = LoggerFactory.getLogger(ApBillItemOperationService::class.java)) {
    /**
     * 按照 销售单、发票类型、计价方式合并
     */
    open fun mergeByDaMeiLe(input: MutableList<OrdSalesbillDetailVO>, userInfo: UserInfo) {
        val ordAutoSalesbillEntities = input
                .groupBy {
                    // The key joins sales bill type, seller tax no, purchaser tax no, purchaser
                    // name, invoice type and price method. The item's invoiceType wins over the
                    // header's unless it is null or empty.
                    it.ordSalesbillVO.salesbillType.toDelimiterString() + it.ordSalesbillVO.sellerTaxNo
                            .toDelimiterString() + it.ordSalesbillVO.purchaserTaxNo.toDelimiterString() +
                            it.ordSalesbillVO.purchaserName.toDelimiterString() +
                            (if (it.ordSalesbillItemVO.invoiceType.isNullOrEmpty()) it.ordSalesbillVO.invoiceType
                                    .toDelimiterString() else it.ordSalesbillItemVO.invoiceType.toDelimiterString()) + it.ordSalesbillVO.
                            priceMethod
                            .toDelimiterString()
                }.map {
                    val list = it.value
                    // Each group gets its own bill id and order id, shared by all of its merged
                    // lines and source relations.
                    val billId = idGenerator.nextId()
                    val bizOrderId = idGenerator.nextId()
                    // For example, an id of 123 gives "J123".
                    val bizOrderNo = "J" + bizOrderId.toString()

                    // Items whose specialItemType is non-empty but not RI, SI or MA fall into none
                    // of these four lists, so they are not carried into the merged bill.
                    val specialItemTypeRIList = list.filter { detailVO -> detailVO.ordSalesbillItemVO.specialItemType.equals(BillItemSpecialTypeEnum.RI.value()) }
                    val specialItemTypeSIList = list.filter { detailVO -> detailVO.ordSalesbillItemVO.specialItemType.equals(BillItemSpecialTypeEnum.SI.value()) }
                    val specialItemTypeMAList = list.filter { detailVO -> detailVO.ordSalesbillItemVO.specialItemType.equals(BillItemSpecialTypeEnum.MA.value()) }
                    val otherBillItemList = list.filter { detailVO -> detailVO.ordSalesbillItemVO.specialItemType.isNullOrEmpty() }
                    // SI and RI use the same getGroupByKey flag so that their keys can be matched
                    // below. MA uses the other flag.
                    val specialItemTypeSIListGroup = specialItemTypeSIList.groupBy { detailVO ->
                        getGroupByKey(detailVO, false)
                    }
                    val specialItemTypeRIListGroup = specialItemTypeRIList.groupBy { detailVO ->
                        getGroupByKey(detailVO, false)
                    }
                    val specialItemTypeMAListGroup = specialItemTypeMAList.groupBy { detailVO ->
                        getGroupByKey(detailVO, true)
                    }
                    val finalSpecialItemTypeSIListGroup = mutableListOf<OrdSalesbillDetailVO>()
                    val totalSourceRelList: MutableList<BillSourceRelationEntity> = mutableListOf()
                    // Each RI group must have a matching SI group with a larger or equal amount
                    specialItemTypeRIListGroup.forEach { (key, value) ->
                        val removeRI = specialItemTypeSIListGroup[key]
                        // Any RI group without an SI group under the same key aborts the whole
                        // call. The exception is thrown inside map, before the save loop runs, so
                        // no group is saved.
                        if (removeRI.isNullOrEmpty()) {
                            log.info("Contoso $value 未找到对应的SI明细")
                            throw java.lang.IllegalStateException("商品名称【${value[0].ordSalesbillItemVO.itemName}】【退货单】明细 " +
                                    "未找到对应的【销售单】明细")
                        }
                        val sumRINetAmount = value.stream().map { detailVO ->
                            getPeAmount(detailVO.ordSalesbillItemVO, detailVO.ordSalesbillVO.priceMethod.toInt())
                        }.reduce(BigDecimal.ZERO, BigDecimal::add)

                        val sumSINetAmount = removeRI.stream().map { detailVO ->
                            getPeAmount(detailVO.ordSalesbillItemVO, detailVO.ordSalesbillVO.priceMethod.toInt())
                        }.reduce(BigDecimal.ZERO, BigDecimal::add)

                        // Absolute values are compared. RI -120 against SI 100 throws, while RI
                        // -80 against SI 100 passes.
                        if (sumRINetAmount.abs() > sumSINetAmount.abs()) {
                            throw IllegalArgumentException("计价方式:" + toPricingMethodDesc(value[0].ordSalesbillVO.priceMethod.toInt()) + "，商品名称：【${value[0].ordSalesbillItemVO.itemName}】退货单净金额" +
                                    ":$sumRINetAmount大于销售单金额：$sumSINetAmount")
                        }
                        // SI items come first, and removeRI[0] serves as the template line for the
                        // merge.
                        val allBillItemList = removeRI.plus(value)
                        val ordSalesbillDetailVO = mergeToOne(allBillItemList, removeRI[0], totalSourceRelList, billId, bizOrderId)
                        finalSpecialItemTypeSIListGroup.add(ordSalesbillDetailVO)
                    }
                    val riListGroupKeys: Set<String> = specialItemTypeRIListGroup.keys
                    // SI groups already merged with a matching RI group are skipped here so that
                    // they are not added twice.
                    specialItemTypeSIListGroup.forEach { (key, value) ->
                        if (!riListGroupKeys.contains(key)) {
                            val ordSalesbillDetailVO = mergeToOne(value, value[0], totalSourceRelList, billId, bizOrderId)
                            finalSpecialItemTypeSIListGroup.add(ordSalesbillDetailVO)
                        }
                    }
                    // This runs after the SI/RI merge, so finalSpecialItemTypeSIListGroup already
                    // holds those lines when MA items are handled.
                    if (specialItemTypeMAList.isNotEmpty()) {
                        handleMAMerge(totalSourceRelList, finalSpecialItemTypeSIListGroup, specialItemTypeMAListGroup, bizOrderId, billId)
                    }
                    addNewSourceRel(otherBillItemList, billId, bizOrderId, totalSourceRelList, finalSpecialItemTypeSIListGroup)

                    // The first item's header is reused and changed in place. Its totals are
                    // overwritten with the sums of the merged lines.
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

                    val autoSalesbillItemList = salesBillItemMapping.
                        covertToEntities(finalSpecialItemTypeSIListGroup.map {
                            // This changes the input item objects themselves, giving them the new
                            // order number and the bill id as batchNo.
                            it.ordSalesbillItemVO.salesbillNo = ordAutoSalesbillEntity.salesbillNo
                            it.ordSalesbillItemVO.batchNo = billId
                            it.ordSalesbillItemVO
                        }).filter {
                            it -> it.amountWithTax.nullToZero().compareTo(BigDecimal.ZERO) != 0
                        }

                    // If every merged line nets to zero, the group fails and no result is saved
                    // for any group.
                    if(autoSalesbillItemList.isEmpty()) {
                        throw IllegalStateException("合并后、明细金额全部为0")
                    }

                    val autoRelationList = billSourceConverter.converterToAutoRelationList(totalSourceRelList)
                    val autoSalesbillDto = autoBillConverter.convertTOAutoEntity(autoSalesbillEntity)
                    Triple(autoSalesbillDto, autoSalesbillItemList, Pair(autoRelationList, totalSourceRelList))
                }
        // Saving and sending start only after every group has merged without error.
        ordAutoSalesbillEntities.forEach {
            apBillItemOperationService.saveResult(arrayListOf(it.first), it.second.toMutableList(),
                    it.third.first.toMutableList(), userInfo, it.third.second.toMutableList())
            sendToAnt(it.first, it.second.toMutableList(), null, null, it.third.first.toMutableList())
        }
    }
}
