/*
 * Converts sales bill rows to the engine's BizorderHeader and BizorderDetail models and back, and
 * loads and saves the data around them. On the read side, rows from the BizorderProvider DAO beans
 * go through toBizorderHeader or toBizorderDetail. loadDetails then attaches the details to their
 * headers, and loadSpecialAdditions merges special business content into each detail's
 * customProperties JSON. On the write side, the entity and VO converters first copy the
 * customProperties map onto the target bean and then assign the explicit fields, so an explicit
 * field wins over a JSON key of the same name. Schema ids and names are resolved per tenant from
 * configuration. Batch inserts and queries go through beans on BizorderClient.client, which must
 * be non-null by then.
 */
package com.calnelor.phoenix.bill.services.engine.common

import cn.hutool.core.bean.BeanUtil
import com.calnelor.bizorder.common.BuyerType
import com.calnelor.bizorder.common.InvoiceIssuanceReason
import com.calnelor.bizorder.common.InvoiceType
import com.calnelor.bizorder.common.InvoicingMethod
import com.calnelor.bizorder.common.PricingMethod
import com.calnelor.bizorder.common.TaxRateType
import com.calnelor.bizorder.common.toTypeEnum
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.phoenix.bill.core.constants.BillConstants
import com.calnelor.phoenix.bill.core.enums.BillOperationType
import com.calnelor.phoenix.bill.core.enums.BusinessBillType
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.core.utils.CommonTools
import com.calnelor.phoenix.bill.core.utils.JsonUtils
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillItemBean
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillMainBean
import com.calnelor.phoenix.bill.models.receipt.ReceiptExtendJsonBean
import com.calnelor.phoenix.bill.repository.model.BizorderMappingEntity
import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceEntity
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample
import com.calnelor.phoenix.bill.services.adapter.UploadBillAdapter
import com.calnelor.phoenix.bill.services.adapter.common.CommonConvertMapping
import com.calnelor.phoenix.bill.services.adapter.common.FieldMapping
import com.calnelor.phoenix.bill.services.adapter.common.toLocalDate
import com.calnelor.phoenix.bill.services.engine.model.BizorderDetail
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping
import com.calnelor.phoenix.bill.services.engine.model.BizorderMappingSequence
import com.calnelor.phoenix.bill.services.engine.model.RuleEntry
import com.calnelor.xplatframework.apimodel.UserInfo
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.Optional

/**
 * Item type codes whose items carry special business content. loadSpecialAdditions matches them
 * against a detail's itemCategoryCode, and batchInsertSpecialAdditions matches them against an
 * entity's itemTypeCode. The list is a shared mutable top-level value, so a change to it affects
 * both functions.
 */
val specialCodes = mutableListOf(
    ItemTypeCode._03.value(), ItemTypeCode._04.value(),
    ItemTypeCode._05.value(), ItemTypeCode._06.value()
)


/**
 * 加载当前订单的明细
 *
 * compare 参数为增加查询参数的扩展方法
 *
 */
fun BizorderHeader.loadDetails(compare: ((OrdSalesbillItemExample.Criteria) -> Unit)? = null){
    // The base criteria tie the query to this header's id and tenant and leave out rows whose
    // status is 9.
    val example: OrdSalesbillItemExample = OrdSalesbillItemExample()
    val criteria: OrdSalesbillItemExample.Criteria = example.createCriteria();
    criteria.andSalesbillIdEqualTo(this.id).andSellerTenantIdEqualTo(this.tenantId).andStatusNotEqualTo(9)

    // compare runs after the base conditions on the same Criteria object, so it can only add
    // further AND conditions; null adds nothing.
    compare?.let { it(criteria)}
    // The pricing method is resolved before any query runs. A header without one fails here with
    // IllegalStateException. The result decides which stored unit price each item exposes.
    val itemPriceMethodTypeEnum =
        this.pricingMethod?.toTypeEnum<PricingMethod>()
            ?.toPriceMethodTypeEnum()
            ?: throw IllegalStateException("BizorderId:${this.id}pricingMethod can not be null")
    // The converted rows replace details, and special additions are then loaded in place on those
    // same detail objects. The let's return value is not used, because the function returns Unit.
    BizorderProvider.ordSalesbillItemDaoBean.selectByExample(example)
        .map { item -> item.toBizorderDetail(itemPriceMethodTypeEnum) }
        .toMutableList()
        .let {
            details = it
            details.loadSpecialAdditions()
            it
        }
}

/**
 * 加载当前订单清单的明细
 *
 */
fun Collection<BizorderHeader>.loadDetails(compare: ((OrdSalesbillItemExample.Criteria) -> Unit)? = null) {
    //先判断计价方式是否存在
    this.forEach {
        // Every header is checked up front so that one missing pricing method aborts the load
        // before any query runs, and the !! in the grouping loop below cannot throw.
        it.pricingMethod ?: throw IllegalStateException("BizorderId:${it.id}pricingMethod can not be null")
    }
    // toBizorderDetail needs a single PriceMethodTypeEnum, so headers are grouped by pricing
    // method and each group does its own query pass. For example, two tax-inclusive headers and
    // one tax-exclusive header give two groups.
    this.groupBy { item -> item.pricingMethod }
        .forEach { (pricingMethod, value) ->

            val itemPriceMethodTypeEnum = pricingMethod!!.toTypeEnum<PricingMethod>()
                .toPriceMethodTypeEnum()
            // A fresh accumulator is created for each pricing-method group and is filled across
            // all id chunks.
            val details = mutableListOf<BizorderDetail>()

            //订单ID拆分,因为要使用ID列表做批量
            this.map { item -> item.id }.chunked(5000)
                .forEach {

                    // 开始查询
                    val slaesbillItemExample = OrdSalesbillItemExample()
                    // The ids are split into chunks of at most 5000, and each chunk gets its own
                    // IN query. For example, 12000 ids run three queries of 5000, 5000 and 2000.
                    val criteria = slaesbillItemExample.createCriteria()
                    criteria.andSalesbillIdIn(it).andStatusNotEqualTo(9)

                    // The optional extra conditions are applied to every chunk's criteria, so each
                    // batch is filtered the same way.
                    compare?.let { c ->
                        c(criteria)
                    }

                    //开始写入
                    BizorderProvider.ordSalesbillItemDaoBean
                        .selectByExample(slaesbillItemExample)
                        .map { item -> item.toBizorderDetail(itemPriceMethodTypeEnum) }
                        .let { BizorderDetailList -> details.addAll(BizorderDetailList) }
            }
            // Special additions are loaded once per group, after all chunks are collected, so the
            // content lookup is a single batch call.
            details.loadSpecialAdditions()

        //把details设置到对应的header中
        val detailMap = details.groupBy { it.bizorderId }
        // Each header in the group must have at least one matching detail, or an
        // IllegalStateException stops the load. Headers handled earlier in the loop keep the
        // details already assigned to them.
        value.forEach {
            detailMap[it.id] ?: throw IllegalStateException("BizorderId:${it.id} can not find detail")
            // toMutableList gives each header its own list copy rather than the shared grouped
            // list.
            it.details = detailMap[it.id]?.toMutableList()
        }
    }
}


/**
 * 为特殊业务类型的明细加载特殊业务内容，写入customProperties
 */
fun Collection<BizorderDetail>?.loadSpecialAdditions() {
    // A null or empty collection returns at once, without querying the content service.
    if (this.isNullOrEmpty()) {
        return
    }
    // Only details whose itemCategoryCode is in specialCodes take part. If none match, no service
    // call is made.
    val containIds = this.filter { i -> specialCodes.contains(i.itemCategoryCode) }
    if (containIds.isEmpty()) {
        return
    }
    // Every matching detail must have a non-null id; the !! throws otherwise.
    val map = containIds.map { i ->
        i.id!!
    }
    // A single batch call returns the content for all the ids, looked up below by item id.
    val `object` = BizorderProvider.billDetailQueryServiceBean.getBusinessContentMap(map)
    containIds.forEach { item ->
        val json = `object`.get(item.id!!)
        // Details with no content or an empty content map keep their customProperties unchanged.
        if (json != null && !json.isEmpty()) {
            // The content is serialised to a JSON string and stored as a string value under the
            // specialAdditions key, so the field holds JSON nested as text.
            val temStr = JsonUtils.writeObjectToFastJson(json)
            // A null or empty customProperties becomes a new one-key JSON object. For example,
            // content {"a":1} gives {"specialAdditions":"{\"a\":1}"}.
            if (item.customProperties == null || item.customProperties!!.isEmpty()) {
                val jsonTem = mapOf(BillConstants.specialAdditions to temStr)
                item.customProperties = JsonUtils.writeObjectToFastJson(jsonTem)
            } else {
                // When customProperties already exists, its other keys are kept and any earlier
                // specialAdditions value is overwritten. Parsing must return a non-null map.
                val jsonTem = JsonUtils.writeFastJsonToMap(item.customProperties)!!
                jsonTem[BillConstants.specialAdditions] = temStr
                item.customProperties = JsonUtils.writeObjectToFastJson(jsonTem)
            }
        }
    }
}


/**
 * 批量保存特殊业务类型明细的特殊业务内容
 */
fun Collection<OrdSalesbillItemEntity>?.batchInsertSpecialAdditions() {
    // A null receiver and an empty collection both do nothing.
    this?.let {
        if (!it.isNullOrEmpty()) {
            // An entity qualifies only if its itemTypeCode is a special code and
            // specialAdditionStr is non-empty. toSalesbillItemEntity fills that string from
            // customProperties.
            val spEntities = it.filter { item ->
                (specialCodes.contains(item.itemTypeCode) &&
                        !CommonTools.isEmpty(item.specialAdditionStr))
            }.map { item ->
                OrdItemSpecialBusinessInfoEntity().apply {
                    // The info row is keyed by the item id and the bill id, and stores the content
                    // string unchanged.
                    itemId = item.salesbillItemId
                    businessContent = item.specialAdditionStr
                    salesbillId = item.salesbillId
                    // The two timestamps come from separate Date() calls, so they can differ by a
                    // few milliseconds.
                    createAt = Date()
                    updateAt = Date()
                }
            }
            // When no entity qualifies, the batch insert is skipped entirely.
            if (spEntities.isNotEmpty()) {
                BizorderProvider.billDetailQueryServiceBean.batchInsertSpecialBusinessInfo(spEntities)
            }
        }
    }
}

/**
 * OrdSalesbillItemEntity转BizorderDetail
 */
fun OrdSalesbillItemEntity.toBizorderDetail(pricingMethod: PriceMethodTypeEnum): BizorderDetail {
    // The detail keeps a single unitPrice: the tax-exclusive price for WITHOUT_PRICE and the
    // tax-inclusive price otherwise. taxPreferential is true only for "1", ignoring case. Unknown
    // zeroTax and invoiceType values fall back to NON_ZERO_TAX and UNKNOWN. invoicingMethod is
    // always UNKNOWN. locked is false only when lockFlag is exactly 0; null counts as locked.
    // Create and update times are converted in the system default zone.
    return BizorderDetail(
        id = this.salesbillItemId,
        bizorderId = this.salesbillId,
        tenantId = this.sellerTenantId,
        bizorderNumber = this.salesbillNo,
        itemNumber = this.salesbillItemNo,
        itemCode = this.itemCode,
        itemName = this.itemName,
        itemShortname = this.itemShortName,
        itemCategoryCode = UploadBillAdapter.convertItemCategoryCode(this.itemTypeCode),
        itemSpecification = this.itemSpec,
        itemCustomTag = this.specialItemType,
        taxCode = this.goodsTaxNo,
        taxConversionCode = this.taxConvertCode,
        taxCodeVersion = this.goodsNoVer,
        taxPreferential = !this.taxPre.isNullOrEmpty() && "1".equals(this.taxPre, ignoreCase = true),
        preferentialTaxPolicy = this.taxPreCon,
        taxRateType = CommonConvertMapping.taxRateTypeMap.getOrDefault(
            this.zeroTax,
            TaxRateType.NON_ZERO_TAX
        ).code,
        invoiceType = CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault(
            this.invoiceType,
            InvoiceType.UNKNOWN
        ).code,
        invoicingMethod = InvoicingMethod.UNKNOWN.code,
        // 根据计价方式确定单价
        unitPrice = if (pricingMethod == PriceMethodTypeEnum.WITHOUT_PRICE) this.unitPrice else this.unitPriceWithTax,
        quantity = this.quantity,
        unit = this.quantityUnit,
        taxRate = this.taxRate,
        grossIncludedDiscount = this.innerDiscountWithTax,
        netIncludedDiscount = this.innerDiscountWithoutTax,
        taxIncludedDiscount = this.innerDiscountTax,
        grossExcludedDiscount = this.outterDiscountWithTax,
        netExcludedDiscount = this.outterDiscountWithoutTax,
        taxExcludedDiscount = this.outterDiscountTax,
        grossAmount = this.amountWithTax,
        netAmount = this.amountWithoutTax,
        taxAmount = this.taxAmount,
        deductedAmount = this.deductions,
        issuedGrossAmount = this.alreadyAmountWithTax,
        issuedNetAmount = this.alreadyAmountWithoutTax,
        issuedTaxAmount = this.alreadyTaxAmount,
        frozenGrossAmount = this.abandonFreezeAmountWithTax,
        frozenNetAmount = this.abandonFreezeAmountWithoutTax,
        frozenTaxAmount = this.abandonFreezeAmountTaxAmount,
        status = this.status?.toByte(),
        locked = this.lockFlag == null || this.lockFlag != 0,
        customProperties = JsonUtils.writeObjectToFastJson(FieldMapping.convertToCustomProperties(this)),
        memo = this.remark,
        createdBy = this.createUser,
        createdAt = this.createTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(),
        modifiedBy = this.updateUser,
        modifiedAt = this.updateTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(),
        batchNo = this.batchNo
    )
}

//根据BizorderSchemaName到配置查询BizorderSchemaId
fun String.loadBizorderSchemaId(tenantId: Long): Long {
    //根据BillType获取ObjId
    val groupObjTypeBeen = BizorderProvider.localConfigMetadataCacheManagerBean.queryGroupObjTypeNew(tenantId, "bill", this)
    // Config entries of group "bill" are queried with this name as filter, and the first entry
    // whose objType equals it exactly wins; its objId is converted to Long. A null result or no
    // match throws IllegalStateException naming the value and the tenant.
    return groupObjTypeBeen
        ?.firstOrNull { t -> t.objType == this }
        ?.let { t -> t.objId.toLong() } ?: throw IllegalStateException("未找到对应的单据类型,请检查配置,当前参数为:$this，租户id为:$tenantId")
}

//根据BizorderSchemaId到配置查询BizorderSchemaName
fun Long.loadBizorderSchemaName(tenantId: Long): String {
    //根据ObjId获取ObjType
    val groupObjTypeBeen = BizorderProvider.localConfigMetadataCacheManagerBean.queryGroupObjTypeNew(tenantId, "bill", null)
    // This is the reverse of loadBizorderSchemaId. All "bill" entries for the tenant are fetched
    // (null filter) and the first whose objId equals this id supplies the name. No match throws
    // IllegalStateException.
    return groupObjTypeBeen
        ?.firstOrNull { t -> t.objId.toLong() == this }
        ?.let { t -> t.objType } ?: throw IllegalStateException("未找到对应的单据类型,请检查配置,当前参数为:$this，租户id为:$tenantId")
}

//计价方式转换
fun PricingMethod.toPriceMethodTypeEnum(): PriceMethodTypeEnum {
    // The when is exhaustive without an else branch, so a new PricingMethod constant causes a
    // compile error here until it is mapped.
    return when (this) {
        PricingMethod.PRICE_EXCLUDING_TAX -> PriceMethodTypeEnum.WITHOUT_PRICE
        PricingMethod.PRICE_INCLUDING_TAX -> PriceMethodTypeEnum.WITH_PRICE
    }
}

// OrdSalesbillEntity转BizorderHeader
fun OrdSalesbillEntity.toBizorderHeader(): BizorderHeader {
    // The owning tenant depends on the business bill type: AR bills use the seller group id and
    // all others use the purchaser group id. This tenant is also used for the schema id lookup,
    // whose !! throws if it is null.
    val tenantId =
        if (businessBillType.equals(BusinessBillType.AR.value)) sellerGroupId else purchaserGroupId
    val bizorderDate = UploadBillAdapter.getBizorderDate(posDate)
    // The schema id is looked up in configuration for each converted bill. Missing tenant group
    // ids become 0L. originalAmount is the amount without tax when priceMethod equals the
    // WITHOUT_PRICE value, otherwise the amount with tax. importBatchNo "" gives batchId 0, null
    // stays null, and non-numeric text throws NumberFormatException. nonIssue is true only for
    // usingStatus 0 and null when usingStatus is null. pricingMethodEnum is set after construction
    // from the same map as pricingMethod.
    return BizorderHeader(
        id = this.salesbillId,
        tenantId = tenantId,
        null,
        orgId = this.sysOrgId,
        uniqueKey = this.uniqueKey,
        bizorderDate = bizorderDate,
        bizorderNumber = this.salesbillNo,
        bizorderSchemaId = salesbillType!!.loadBizorderSchemaId(tenantId!!),
        accountType = CommonConvertMapping.accountTypeMap.get(this.businessBillType)?.code,
        invoiceType = CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault(this.invoiceType, InvoiceType.UNKNOWN)?.code,
        invoicingMethod = CommonConvertMapping.invoicingMethodMap.getOrDefault(this.taxInvoiceSource, InvoicingMethod.UNKNOWN).code,
        pricingMethod = CommonConvertMapping.pricingMethodMap.get(this.priceMethod)?.code,
        sellerNumber = this.sellerNo,
        sellerName = this.sellerName,
        sellerTaxNumber = this.sellerTaxNo,
        sellerPhone = this.sellerTel,
        sellerAddress = this.sellerAddress,
        sellerBankName = this.sellerBankName,
        sellerBankAccount = this.sellerBankAccount,
        sellerCompanyId = this.sellerId,
        sellerTenantId = this.sellerGroupId?:0L,
        buyerNumber = this.purchaserNo,
        buyerName = this.purchaserName,
        buyerTaxNumber = this.purchaserTaxNo,
        buyerPhone = this.purchaserTel,
        buyerAddress = this.purchaserAddress,
        buyerBankName = this.purchaserBankName,
        buyerBankAccount = this.purchaserBankAccount,
        buyerCompanyId = this.purchaserId,
        buyerTenantId = this.purchaserGroupId?:0L,
        grossAmount = this.amountWithTax,
        netAmount = this.amountWithoutTax,
        taxAmount = this.taxAmount,
        issuedGrossAmount = this.alreadyMakeAmountWithTax,
        issuedNetAmount = this.alreadyMakeAmountWithoutTax,
        issuedTaxAmount = this.alreadyMakeAmountTaxAmount,
        frozenGrossAmount = this.abandonFreezeAmountWithTax,
        frozenNetAmount = this.abandonFreezeAmountWithoutTax,
        frozenTaxAmount = this.abandonFreezeAmountTaxAmount,
        grossDiscount = this.discountWithTaxTotal,
        netDiscount = this.discountWithoutTaxTotal,
        taxDiscount = this.discountTaxAmountTotal,
        blueInvoiceNumber = this.originInvoiceNo,
        blueInvoiceCode = this.originInvoiceCode,
        blueInvoiceType = CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault(this.originInvoiceType, InvoiceType.UNKNOWN).code,
        blueInvoiceDate = toLocalDate(this.originPaperDrawDate).get(),
        redLetterNumber = this.redNotification,
        invoiceIssuanceReason = CommonConvertMapping.invoiceIssuanceReasonMap.getOrDefault(this.makingReason, InvoiceIssuanceReason.NOT_SET).code,
        buyerType= CommonConvertMapping.buyerTypeMap.getOrDefault(this.purchaserType, BuyerType.NOT_SET).code,
        receiverEmail = this.receiveUserEmail,
        receiverPhone = this.receiveUserTel,
        invoiceReviewer = this.checkerName,
        invoicePayee = this.cashierName,
        invoiceDrawer = this.invoicerName,
        changedTimes = this.modifyMark?.toShort(),
        cooperated = this.cooperateFlag == 1,
        rootBizorderNumbers = this.originSalesbillNo,
        channel = this.channel,
        generation = this.generation,
        active = this.status == 1,
        hasBalance = this.hasBalance == 1,
        customSource = this.systemOrig,
        projectCode = this.customerNo,
        originalAmount = if (this.priceMethod == PriceMethodTypeEnum.WITHOUT_PRICE.value) this.amountWithoutTax else this.amountWithTax,
        batchId = this.importBatchNo?.let { if (it.isEmpty()) 0L else it.toLong() },
        nonIssue = this.usingStatus?.let {  it == 0 },
        source = UploadBillAdapter.getSource(this.systemOrigType, this.systemOrig)?.code,
        status = UploadBillAdapter.getStatus(this),
        customProperties = JsonUtils.writeObjectToFastJson(FieldMapping.convertToCustomProperties(this)),
        memo = this.remark,
        mappingEventId = this.mappingEventId ?: 0L,
        createdBy = this.createUser,
        createdAt = this.createTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(),
        modifiedBy = this.updateUser,
        modifiedAt = this.updateTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
    ).apply { pricingMethodEnum = CommonConvertMapping.pricingMethodMap[this@toBizorderHeader.priceMethod] }
}

/**
 * Builds a sales bill entity from a header, the inverse of toBizorderHeader. Several fields go
 * back through FieldMapping's old-code converters.
 */
fun BizorderHeader.toSalesbillEntity(): OrdSalesbillEntity {
    val entity = OrdSalesbillEntity()
    // Keys from customProperties are copied onto the entity first, with Hutool told to ignore copy
    // errors. The explicit assignments below then overwrite any key they share. Non-null
    // customProperties must parse to a non-null map.
    this.customProperties?.let {
        JsonUtils.writeFastJsonToMap(it)!!.takeIf { map -> map.isNotEmpty() }?.also { map ->
            BeanUtil.fillBeanWithMap(map, entity, true)
        }
    }
    entity.salesbillId = this.id
    entity.sysOrgId = this.orgId
    entity.uniqueKey = this.uniqueKey
    entity.posDate = FieldMapping.toOldBizorderDate(this.bizorderDate)
    entity.salesbillNo = this.bizorderNumber
    // The schema name is resolved from configuration. A null id or tenant throws on the !!, and an
    // unknown id throws IllegalStateException.
    entity.salesbillType = this.bizorderSchemaId!!.loadBizorderSchemaName(this.tenantId!!)
    entity.businessBillType = FieldMapping.toOldAccountType(this.accountType)
    entity.invoiceType = FieldMapping.toOldInvoiceType(this.invoiceType)
    entity.priceMethod = FieldMapping.toOldPricingMethod(this.pricingMethod)?.toInt()
    entity.sellerNo = this.sellerNumber
    entity.sellerName = this.sellerName
    entity.sellerTaxNo = this.sellerTaxNumber
    entity.sellerTel = this.sellerPhone
    entity.sellerAddress = this.sellerAddress
    entity.sellerBankName = this.sellerBankName
    entity.sellerBankAccount = this.sellerBankAccount
    entity.sellerId = this.sellerCompanyId
    entity.sellerGroupId = this.sellerTenantId
    entity.purchaserNo = this.buyerNumber
    entity.purchaserName = this.buyerName
    entity.purchaserTaxNo = this.buyerTaxNumber
    entity.purchaserTel = this.buyerPhone
    entity.purchaserAddress = this.buyerAddress
    entity.purchaserBankName = this.buyerBankName
    entity.purchaserBankAccount = this.buyerBankAccount
    entity.purchaserId = this.buyerCompanyId
    entity.purchaserGroupId = this.buyerTenantId
    entity.amountWithTax = this.grossAmount
    entity.amountWithoutTax = this.netAmount
    entity.taxAmount = this.taxAmount
    entity.discountWithTaxTotal = this.grossDiscount
    entity.discountWithoutTaxTotal = this.netDiscount
    entity.discountTaxAmountTotal = this.taxDiscount
    entity.alreadyMakeAmountWithTax = this.issuedGrossAmount
    entity.alreadyMakeAmountWithoutTax = this.issuedNetAmount
    entity.alreadyMakeAmountTaxAmount = this.issuedTaxAmount
    entity.abandonFreezeAmountWithTax = this.frozenGrossAmount
    entity.abandonFreezeAmountWithoutTax = this.frozenNetAmount
    entity.abandonFreezeAmountTaxAmount = this.frozenTaxAmount
    entity.modifyMark = this.changedTimes?.toInt()
    entity.generation = this.generation
    // Only true maps to 1; false and null both map to 0.
    entity.hasBalance = if (this.hasBalance == true) 1 else 0
    entity.originSalesbillNo = this.rootBizorderNumbers
    // 原蓝票相关信息
    entity.originInvoiceNo = this.blueInvoiceNumber
    entity.originInvoiceCode = this.blueInvoiceCode
    entity.originInvoiceType = FieldMapping.toOldInvoiceType(this.blueInvoiceType)
    entity.originPaperDrawDate = FieldMapping.toOldBlueDate(this.blueInvoiceDate)
    entity.redNotification = this.redLetterNumber
    entity.makingReason = FieldMapping.toOldInvoiceIssuanceReason(this.invoiceIssuanceReason)
    entity.taxInvoiceSource = FieldMapping.toOldInvoicingMethod(this.invoicingMethod)
    entity.receiveUserEmail = this.receiverEmail
    entity.receiveUserTel = this.receiverPhone
    entity.checkerName = this.invoiceReviewer
    entity.cashierName = this.invoicePayee
    entity.invoicerName = this.invoiceDrawer
    // The stored status is always 1. The header's status instead drives makeoutStatus and
    // uploadConfirmFlag below, and it must be non-null.
    entity.status = 1
    entity.makeoutStatus = FieldMapping.getMakeoutStatus(this.status!!)
    entity.uploadConfirmFlag = FieldMapping.getUploadConfirmFlag(this.status!!)
    entity.systemOrig = this.customSource
    entity.systemOrigType = this.source?.toInt()
    entity.customerNo = this.projectCode
    entity.cooperateFlag = if (this.cooperated == true) 1 else 0
    // This reverses the parsing in toBizorderHeader. For example, batchId 42 becomes "42" and null
    // stays null.
    entity.importBatchNo = this.batchId?.toString()
    entity.remark = this.memo
    entity.createUser = this.createdBy
    entity.updateUser = this.modifiedBy
    // toDate turns a null time into the current time instead of leaving the column empty.
    entity.createTime = this.createdAt.toDate()
    entity.updateTime = this.modifiedAt.toDate()
    entity.purchaserType = FieldMapping.toOldPurchaserType(this.buyerType)
    // nonIssue true stores 0, while false or null store 1. This is the inverse of the usingStatus
    // == 0 check on the read side.
    entity.usingStatus = if (this.nonIssue == true) 0 else 1
    entity.channel = this.channel
    // 保存租户id
    entity.sellerTenantId = this.sellerTenantId
    entity.purchaserTenantId = this.buyerTenantId
    entity.mappingEventId = this.mappingEventId
    return entity
}


/**
 * Builds the auto sales bill entity with the same copy-then-assign pattern as toSalesbillEntity.
 * It sets fewer fields: for example, no posDate, uniqueKey or makeoutStatus are assigned here.
 */
fun BizorderHeader.toAutoBill(): OrdAutoSalesbillEntity {
    val entity = OrdAutoSalesbillEntity()
    // customProperties keys are applied before the explicit fields, so explicit values take
    // precedence.
    this.customProperties?.let {
        JsonUtils.writeFastJsonToMap(it)!!.takeIf { map -> map.isNotEmpty() }?.also { map ->
            BeanUtil.fillBeanWithMap(map, entity, true)
        }
    }
    entity.salesbillId = this.id
    entity.sysOrgId = this.orgId
    entity.salesbillNo = this.bizorderNumber
    // Same configuration lookup as in toSalesbillEntity; it throws when the id or tenant is null
    // or the id is unknown.
    entity.salesbillType = this.bizorderSchemaId!!.loadBizorderSchemaName(this.tenantId!!)
    entity.businessBillType = FieldMapping.toOldAccountType(this.accountType)
    entity.invoiceType = FieldMapping.toOldInvoiceType(this.invoiceType)
    entity.priceMethod = FieldMapping.toOldPricingMethod(this.pricingMethod)?.toInt()
    entity.sellerNo = this.sellerNumber
    entity.sellerName = this.sellerName
    entity.sellerTaxNo = this.sellerTaxNumber
    entity.sellerTel = this.sellerPhone
    entity.sellerAddress = this.sellerAddress
    entity.sellerBankName = this.sellerBankName
    entity.sellerBankAccount = this.sellerBankAccount
    entity.sellerId = this.sellerCompanyId
    entity.sellerGroupId = this.sellerTenantId
    entity.purchaserNo = this.buyerNumber
    entity.purchaserName = this.buyerName
    entity.purchaserTaxNo = this.buyerTaxNumber
    entity.purchaserTel = this.buyerPhone
    entity.purchaserAddress = this.buyerAddress
    entity.purchaserBankName = this.buyerBankName
    entity.purchaserBankAccount = this.buyerBankAccount
    entity.purchaserId = this.buyerCompanyId
    entity.purchaserGroupId = this.buyerTenantId
    entity.amountWithTax = this.grossAmount
    entity.amountWithoutTax = this.netAmount
    entity.taxAmount = this.taxAmount
    entity.discountWithTaxTotal = this.grossDiscount
    entity.discountWithoutTaxTotal = this.netDiscount
    entity.discountTaxAmountTotal = this.taxDiscount
    entity.alreadyMakeAmountWithTax = this.issuedGrossAmount
    entity.alreadyMakeAmountWithoutTax = this.issuedNetAmount
    entity.alreadyMakeAmountTaxAmount = this.issuedTaxAmount
    entity.abandonFreezeAmountWithTax = this.frozenGrossAmount
    entity.abandonFreezeAmountWithoutTax = this.frozenNetAmount
    entity.abandonFreezeAmountTaxAmount = this.frozenTaxAmount
    entity.modifyMark = this.changedTimes?.toInt()
    // 发票相关信息
    entity.originInvoiceNo = this.blueInvoiceNumber
    entity.originInvoiceCode = this.blueInvoiceCode
    entity.originInvoiceType = FieldMapping.toOldInvoiceType(this.blueInvoiceType)
    entity.redNotification = this.redLetterNumber
    entity.taxInvoiceSource = FieldMapping.toOldInvoicingMethod(this.invoicingMethod)
    entity.receiveUserEmail = this.receiverEmail
    entity.receiveUserTel = this.receiverPhone
    entity.checkerName = this.invoiceReviewer
    entity.cashierName = this.invoicePayee
    entity.invoicerName = this.invoiceDrawer
    // Status is always stored as 1, and the header status feeds only uploadConfirmFlag, so it must
    // be non-null.
    entity.status = 1
    entity.uploadConfirmFlag = FieldMapping.getUploadConfirmFlag(this.status!!)
    entity.systemOrig = this.customSource
    entity.systemOrigType = this.source?.toInt()
    entity.customerNo = this.projectCode
    entity.cooperateFlag = if (this.cooperated == true) 1 else 0
    entity.remark = this.memo
    entity.createUser = this.createdBy
    entity.updateUser = this.modifiedBy
    entity.createTime = this.createdAt.toDate()
    entity.updateTime = this.modifiedAt.toDate()
    entity.purchaserType = FieldMapping.toOldPurchaserType(this.buyerType)
    entity.usingStatus = if (this.nonIssue == true) 0 else 1
    return entity
}


/**
 * Maps a header to a receipt bill. Unlike toSalesbillEntity, billType holds the schema id as text
 * rather than a configured name, so no configuration lookup happens.
 */
fun BizorderHeader.toReceiptBillEntity(): ReceiptBillMainBean {
    return ReceiptBillMainBean().also {
        // extendJson is parsed from customProperties here, as it is for receipt items.
        it.extendJson = this.customProperties?.let { custom -> JsonUtils.writeFastJsonToObject(custom, ReceiptExtendJsonBean::class.java) }
        it.id = this.id
        it.sysOrgId = this.orgId
        it.billNo = this.bizorderNumber
        it.billType = this.bizorderSchemaId.toString()
        it.businessBillType = FieldMapping.toOldAccountType(this.accountType)
        it.invoiceType = FieldMapping.toOldInvoiceType(this.invoiceType)
        // The !! means a pricing method that FieldMapping turns into null throws
        // NullPointerException here.
        it.priceMethod = FieldMapping.toOldPricingMethod(this.pricingMethod)!!.toInt()
        it.sellerNo = this.sellerNumber
        it.sellerName = this.sellerName
        it.sellerTaxNo = this.sellerTaxNumber
        it.sellerTel = this.sellerPhone
        it.sellerAddress = this.sellerAddress
        it.sellerBankName = this.sellerBankName
        it.sellerBankAccount = this.sellerBankAccount
        it.sellerId = this.sellerCompanyId
        it.sellerGroupId = this.sellerTenantId
        it.purchaserNo = this.buyerNumber
        it.purchaserName = this.buyerName
        it.purchaserTaxNo = this.buyerTaxNumber
        it.purchaserTel = this.buyerPhone
        it.purchaserAddress = this.buyerAddress
        it.purchaserBankName = this.buyerBankName
        it.purchaserBankAccount = this.buyerBankAccount
        it.purchaserId = this.buyerCompanyId
        it.purchaserGroupId = this.buyerTenantId
        it.amountWithTax = this.grossAmount
        it.amountWithoutTax = this.netAmount
        it.taxAmount = this.taxAmount
        it.discountWithTaxTotal = this.grossDiscount
        it.discountWithoutTaxTotal = this.netDiscount
        it.discountTaxAmountTotal = this.taxDiscount
        it.alreadyMakeAmountWithTax = this.issuedGrossAmount
        it.alreadyMakeAmountWithoutTax = this.issuedNetAmount
        it.alreadyMakeAmountTaxAmount = this.issuedTaxAmount
        it.freezeAmountWithTax = this.frozenGrossAmount
        it.freezeAmountWithoutTax = this.frozenNetAmount
        it.freezeAmountTaxAmount = this.frozenTaxAmount
        it.originInvoiceNo = this.blueInvoiceNumber
        it.originInvoiceCode = this.blueInvoiceCode
        it.originInvoiceType = FieldMapping.toOldInvoiceType(this.blueInvoiceType)
        it.redNotification = this.redLetterNumber
        it.receiveUserEmail = this.receiverEmail
        it.receiveUserTel = this.receiverPhone
        it.checkerName = this.invoiceReviewer
        it.cashierName = this.invoicePayee
        it.invoicerName = this.invoiceDrawer
        // The stored status is always 1. The non-null header status is translated into
        // makeoutStatus and uploadConfirmFlag.
        it.status = 1
        it.makeoutStatus = FieldMapping.getMakeoutStatus(this.status!!)
        it.uploadConfirmFlag = FieldMapping.getUploadConfirmFlag(this.status!!)
        it.systemOrig = this.customSource
        it.cooperateFlag = if (this.cooperated == true) 1 else 0
        it.remark = this.memo
        it.createUser = this.createdBy
        // usingStatus is 0 only when nonIssue is true.
        it.usingStatus = if (this.nonIssue == true) 0 else 1
    }
}

/**
 * Builds an item entity. Because the detail holds one unit price, the price matching the pricing
 * method is copied and the other one is recomputed from amount and quantity.
 */
fun BizorderDetail.toSalesbillItemEntity(pricingMethod: PriceMethodTypeEnum): OrdSalesbillItemEntity {
    val entity = OrdSalesbillItemEntity()
    // customProperties keys are copied onto the entity first and may be overwritten by the
    // assignments below.
    this.customProperties?.let {
        JsonUtils.writeFastJsonToMap(it)!!.takeIf { map -> map.isNotEmpty() }?.also { map ->
            BeanUtil.fillBeanWithMap(map, entity, true)
            // The specialAdditions text is carried into specialAdditionStr, which
            // batchInsertSpecialAdditions later persists.
            if (map.get("specialAdditions") != null) {
                entity.specialAdditionStr = map.get("specialAdditions").toString()
            }
        }
    }
    entity.salesbillItemId = this.id
    // Every item built here is marked AR, whatever the header's account type.
    entity.businessBillType = BusinessBillType.AR.value
    entity.salesbillId = this.bizorderId
    entity.sellerTenantId = this.tenantId
    entity.salesbillNo = this.bizorderNumber
    entity.salesbillItemNo = this.itemNumber
    entity.itemCode = this.itemCode
    entity.itemName = this.itemName
    entity.itemTypeCode = FieldMapping.toOldItemTypeCode(this.itemCategoryCode)
    entity.itemShortName = this.itemShortname
    entity.itemSpec = this.itemSpecification
    entity.specialItemType = this.itemCustomTag
    entity.goodsTaxNo = this.taxCode
    entity.taxConvertCode = this.taxConversionCode
    entity.goodsNoVer = this.taxCodeVersion
    // Only true maps to "1", the inverse of the case-insensitive "1" check in toBizorderDetail.
    entity.taxPre = if (this.taxPreferential == true) "1" else "0"
    entity.taxPreCon = this.preferentialTaxPolicy
    entity.zeroTax = FieldMapping.toOldZeroTax(this.taxRateType)
    entity.invoiceType = FieldMapping.toOldInvoiceType(this.invoiceType)
    // For tax-exclusive pricing the detail's price is used as is. Otherwise netAmount / quantity
    // is computed at 15 decimals, rounding HALF_UP. For example, netAmount 100 and quantity 3 give
    // 33.333333333333333. A null netAmount gives null.
    val unitPrice = if (pricingMethod == PriceMethodTypeEnum.WITHOUT_PRICE) {
        this.unitPrice
    } else if (this.quantity != null) {
        if (this.quantity!!.compareTo(BigDecimal.ZERO) != 0) this.netAmount?.divide(this.quantity, 15, BigDecimal.ROUND_HALF_UP)
        else BigDecimal.ZERO
    } else {
        BigDecimal.ZERO
    }
    // 数量为空或为0时，单价回填为0
    entity.unitPrice = unitPrice

    // This mirrors the block above with grossAmount. For example, grossAmount 113 and quantity 2
    // give 56.500000000000000, and a zero or null quantity gives 0.
    val unitPriceWithTax = if (pricingMethod == PriceMethodTypeEnum.WITH_PRICE) {
        this.unitPrice
    } else if (this.quantity != null) {
        if (this.quantity!!.compareTo(BigDecimal.ZERO) != 0) this.grossAmount?.divide(this.quantity, 15, BigDecimal.ROUND_HALF_UP)
        else BigDecimal.ZERO
    } else {
        BigDecimal.ZERO
    }
    entity.unitPriceWithTax = unitPriceWithTax
    entity.quantityUnit = this.unit
    entity.taxRate = this.taxRate
    entity.quantity = this.quantity
    entity.amountWithTax = this.grossAmount
    entity.amountWithoutTax = this.netAmount
    entity.taxAmount = this.taxAmount
    entity.innerDiscountWithTax = this.grossIncludedDiscount
    entity.innerDiscountWithoutTax = this.netIncludedDiscount
    entity.innerDiscountTax = this.taxIncludedDiscount
    entity.outterDiscountWithTax = this.grossExcludedDiscount
    entity.outterDiscountWithoutTax = this.netExcludedDiscount
    entity.outterDiscountTax = this.taxExcludedDiscount
    entity.deductions = this.deductedAmount
    entity.alreadyAmountWithTax = this.issuedGrossAmount
    entity.alreadyAmountWithoutTax = this.issuedNetAmount
    entity.alreadyTaxAmount = this.issuedTaxAmount
    entity.abandonFreezeAmountWithTax = this.frozenGrossAmount
    entity.abandonFreezeAmountWithoutTax = this.frozenNetAmount
    entity.abandonFreezeAmountTaxAmount = this.frozenTaxAmount
    entity.status = this.status?.toInt()
    entity.remark = this.memo
    entity.createUser = this.createdBy
    entity.updateUser = this.modifiedBy
    entity.createTime = this.createdAt.toDate()
    entity.updateTime = this.modifiedAt.toDate()
    return entity
}


/**
 * Builds the item VO. Unlike toSalesbillItemEntity, the price not matching the pricing method is
 * left null instead of being derived.
 */
fun BizorderDetail.toItemVo(pricingMethod: PriceMethodTypeEnum): OrdSalesbillItemVO{
    val vo = OrdSalesbillItemVO()
    // customProperties keys are copied onto the VO first, and the explicit assignments below take
    // precedence.
    this.customProperties?.let {
        JsonUtils.writeFastJsonToMap(it)!!.takeIf { map -> map.isNotEmpty() }?.also { map ->
            BeanUtil.fillBeanWithMap(map, vo, true)
        }
    }
    vo.salesbillItemId = this.id
    vo.salesbillId = this.bizorderId
    vo.salesbillNo = this.bizorderNumber
    vo.salesbillItemNo = this.itemNumber
    vo.itemCode = this.itemCode
    vo.itemName = this.itemName
    vo.itemTypeCode = FieldMapping.toOldItemTypeCode(this.itemCategoryCode)
    vo.itemShortName = this.itemShortname
    vo.itemSpec = this.itemSpecification
    vo.specialItemType = this.itemCustomTag
    vo.goodsTaxNo = this.taxCode
    vo.taxConvertCode = this.taxConversionCode
    vo.goodsNoVer = this.taxCodeVersion
    vo.taxPre = if (this.taxPreferential == true) "1" else "0"
    vo.taxPreCon = this.preferentialTaxPolicy
    vo.zeroTax = FieldMapping.toOldZeroTax(this.taxRateType)
    vo.invoiceType = FieldMapping.toOldInvoiceType(this.invoiceType)
    // For example, under WITH_PRICE this field is null and unitPriceWithTax receives the detail's
    // single unitPrice.
    vo.unitPrice = if(pricingMethod == PriceMethodTypeEnum.WITHOUT_PRICE) this.unitPrice else null
    vo.unitPriceWithTax = if(pricingMethod == PriceMethodTypeEnum.WITH_PRICE) this.unitPrice else null
    vo.quantity = this.quantity
    vo.quantityUnit = this.unit
    vo.taxRate = this.taxRate
    vo.quantity = this.quantity
    vo.amountWithTax = this.grossAmount
    vo.amountWithoutTax = this.netAmount
    vo.taxAmount = this.taxAmount
    vo.innerDiscountWithTax = this.grossIncludedDiscount
    vo.innerDiscountWithoutTax = this.netIncludedDiscount
    vo.innerDiscountTax = this.taxIncludedDiscount
    vo.outterDiscountWithTax = this.grossExcludedDiscount
    vo.outterDiscountWithoutTax = this.netExcludedDiscount
    vo.outterDiscountTax = this.taxExcludedDiscount
    vo.deductions = this.deductedAmount
    vo.alreadyAmountWithTax = this.issuedGrossAmount
    vo.alreadyAmountWithoutTax = this.issuedNetAmount
    vo.alreadyTaxAmount = this.issuedTaxAmount
    vo.abandonFreezeAmountWithTax = this.frozenGrossAmount
    vo.abandonFreezeAmountWithoutTax = this.frozenNetAmount
    vo.abandonFreezeAmountTaxAmount = this.frozenTaxAmount
    // status and the user ids are converted to strings for the VO, and null stays null.
    vo.status = this.status?.toString()
    vo.remark = this.memo
    vo.createUser = this.createdBy?.toString()
    vo.updateUser = this.modifiedBy?.toString()
    vo.createTime = this.createdAt.toDate()
    vo.updateTime = this.modifiedAt.toDate()
    return vo
}


/**
 * Builds a receipt item. customProperties is parsed into a typed ReceiptExtendJsonBean rather than
 * copied onto bean fields.
 */
fun BizorderDetail.toReceiptItem(pricingMethod: PriceMethodTypeEnum): ReceiptBillItemBean {
    return ReceiptBillItemBean().also { it ->
        it.extendJson = this.customProperties?.let { JsonUtils.writeFastJsonToObject(it, ReceiptExtendJsonBean::class.java) }
        it.id = this.id
        it.billId = this.bizorderId
        it.billNo = this.bizorderNumber
        it.itemNo = this.itemNumber
        it.itemCode = this.itemCode
        it.itemName = this.itemName
        it.itemTypeCode = FieldMapping.toOldItemTypeCode(this.itemCategoryCode)
        it.itemShortName = this.itemShortname
        it.itemSpec = this.itemSpecification
        it.specialItemType = this.itemCustomTag
        it.goodsTaxNo = this.taxCode
        it.taxConvertCode = this.taxConversionCode
        it.goodsNoVer = this.taxCodeVersion
        it.taxPre = if (this.taxPreferential == true) "1" else "0"
        it.taxPreCon = this.preferentialTaxPolicy
        it.zeroTax = FieldMapping.toOldZeroTax(this.taxRateType)
        it.invoiceType = FieldMapping.toOldInvoiceType(this.invoiceType)
        // Only the price matching the pricing method is filled, and the other is null, as in
        // toItemVo.
        it.unitPrice = if (pricingMethod == PriceMethodTypeEnum.WITHOUT_PRICE) this.unitPrice else null
        it.unitPriceWithTax = if (pricingMethod == PriceMethodTypeEnum.WITH_PRICE) this.unitPrice else null
        it.quantity = this.quantity
        it.quantityUnit = this.unit
        it.taxRate = this.taxRate
        it.quantity = this.quantity
        it.amountWithTax = this.grossAmount
        it.amountWithoutTax = this.netAmount
        it.taxAmount = this.taxAmount
        it.innerDiscountWithTax = this.grossIncludedDiscount
        it.innerDiscountWithoutTax = this.netIncludedDiscount
        it.innerDiscountTax = this.taxIncludedDiscount
        it.outerDiscountWithTax = this.grossExcludedDiscount
        it.outerDiscountWithoutTax = this.netExcludedDiscount
        it.outerDiscountTax = this.taxExcludedDiscount
        it.deductions = this.deductedAmount
        it.alreadyAmountWithTax = this.issuedGrossAmount
        it.alreadyAmountWithoutTax = this.issuedNetAmount
        it.alreadyTaxAmount = this.issuedTaxAmount
        it.freezeAmountWithTax = this.frozenGrossAmount
        it.freezeAmountWithoutTax = this.frozenNetAmount
        it.freezeAmountTaxAmount = this.frozenTaxAmount
        // A null status throws NullPointerException here.
        it.status = this.status!!.toInt()
        it.remark = this.memo
        // A missing creator is stored as 0.
        it.createUser = this.createdBy?:0
    }
}

//构建映射关系的endpoint
fun List<BizorderMapping>.toEndpoint(
    autoRun: Boolean,
    action: BillOperationType,
    userInfo: UserInfo,
    eventIdToRuleData: Map<Long, RuleEntry> = mapOf()
) {
    // Delegates to the endpoint service with all mappings at once. eventIdToRuleData defaults to
    // an empty map.
    BizorderClient.client!!.bizorderEndpointServiceBean
        .buildEndpoint(autoRun, action, userInfo, this, eventIdToRuleData)
}

// 映射关系插入数据库
fun List<BizorderMapping>.batchInsertBizorderMapping() {
    // An empty list returns before BizorderClient.client is touched, so no entities are converted
    // and no insert is issued.
    if (isEmpty()) {
        return
    }
    BizorderClient.client!!.bizorderMappingServiceBean
        .batchInsert(this.toEntity())
}

// 映射关系转Entity
fun List<BizorderMapping>.toEntity(): List<BizorderMappingEntity> {
    if (isEmpty()) {
        return emptyList()
    }
    // Conversion is delegated to the mapping converter bean. An empty list short-circuits to
    // emptyList() above.
    return BizorderClient.client!!.bizorderMappingConverterBean.toEntityList(this)
}

// 映射记录转数据库对象
fun List<BizorderMappingSequence>.toBizorderMappingSequenceEntity(): List<BizorderMappingSequenceEntity> {
    if (isEmpty()) {
        return emptyList()
    }
    // The sequence converter bean converts all records in one call.
    return BizorderClient.client!!.bizorderSequenceConverterBean.toEntityList(this)
}

// 映射记录插入数据库表
fun List<BizorderMappingSequence>.batchInsertBizorderMappingSequenceEntity() {
    if (isEmpty()) {
        return
    }
    // Conversion and insert run together; an empty list returns earlier without reaching the
    // client.
    BizorderClient.client!!
        .bizorderMappingSequenceServiceBean
        .batchInsert(this.toBizorderMappingSequenceEntity())
}

/**
 * 订单信息插入数据库
 */
fun List<OrdSalesbillEntity>.batchInsertSalesbillEntity() {
    if (isEmpty()) {
        return
    }
    // The entities are inserted as given, in one batch call.
    BizorderClient.client!!.bizOrderDataServiceBean.batchInsert(this)
}

//订单明细插入数据库
fun List<OrdSalesbillItemEntity>.batchInsertOrdSalesbillItemEntity() {
    if (isEmpty()) {
        return
    }
    // An empty list makes no service call.
    BizorderClient.client!!.bizOrderItemDataServiceBean.batchInsert(this)
}

/**
 * 批量更新当前订单id列表的active状态
 */
fun List<Long>.updateBizorderActive(tenantId: Long, active: Boolean) {
    if (isEmpty()) {
        return
    }
    // The record carries only the active flag, so a selective update changes that column and
    // leaves the others untouched.
    val record = OrdSalesbillEntity().apply {
        this.active = if (active) 1 else 0
    }
    // The condition matches every bill id in this list. The tenant id is passed separately to the
    // data service.
    BizorderClient.client!!.bizOrderDataServiceBean.updateByConditionSelective(record,
        { it.andSalesbillIdIn(this) },
        tenantId
    )
}

//根据订单ID获取系列订单头对象
fun List<Long>.toBizorderHeaderList(tenantId: Long): List<BizorderHeader>{
    // An empty id list returns a new empty list without querying.
    if(isEmpty()) return ArrayList()
    // The service result must be non-null, and each row goes through toBizorderHeader, which
    // includes a configuration lookup per bill.
    return BizorderClient.client!!.bizOrderDataServiceBean.selectBySalesbillIdList(this, tenantId)!!.map { it.toBizorderHeader() }
}

//根据订单ID获取订单头对象
fun Long.toBizorderHeader(tenantId: Long): BizorderHeader? {
    // Returns null when no bill matches the id and tenant.
    return BizorderClient.client!!.bizOrderDataServiceBean.selectBySalesbillId(this,tenantId)?.toBizorderHeader()
}

/**
 * The time is read in the system default zone, and null becomes the current time. For example, a
 * null createdAt is stored as the moment of conversion.
 */
fun LocalDateTime?.toDate(): Date {
    return this?.atZone(ZoneId.systemDefault())?.toInstant()?.let { Date.from(it) } ?: Date()
}

fun List<Long>.checkIsPreview(): Optional<String> {
    // The check is delegated to the association manager for all item ids in one call.
    return BizorderClient.client!!.salesbillItemAssociationManagerBean.billItemBatchNoCheck(this)
}



/**
 * The receiver is passed as the second argument, after billIds.
 */
fun Long.isEngineModelA(billIds: List<Long>): Boolean = BizorderProvider.engineConfigBean.isEngineModelAWithBillIds(billIds, this)

/**
 * The entity list and the tenant are passed through unchanged to the engine config bean.
 */
fun List<OrdSalesbillEntity>.isEngineModelA(tenantId: Long): Boolean = BizorderProvider.engineConfigBean.isEngineModelAWithBillEntities(this, tenantId)

/**
 * 根据Id列表获取当前订单的单据类型映射的企业税号
 */
fun List<Long>.getSalesbillTypeAndTaxNoByBillIds(tenantId: Long): Pair<Boolean, Map<String, List<String>>> {
    // The result map stays empty in the first three return paths.
    var result: Map<String, List<String>> = mutableMapOf()
    val map =
        BizorderProvider.localConfigMetadataCacheManagerBean.getTenantModelDetail(tenantId)

    // Without a tenant model the function returns (false, empty map).
    if (map.isNullOrEmpty()) {  // 没获取到模型
        return Pair(false, result)
    }
    // Only this case returns true as the first component. A COMMON_CHAR entry with a null or empty
    // value ends the function before any bills are loaded.
    if (map.any { it.key == EngineConfig.COMMON_CHAR && it.value.isNullOrEmpty() }) {  // 全量
        return Pair(true, result)
    }

    // Otherwise the bills are loaded and grouped. No bills gives (false, empty map), and found
    // bills give (false, the grouped map).
    return BizorderProvider.bizOrderDataServiceBean.selectBySalesbillIdList(
        this, tenantId
    ).let { bills ->
        if (bills.isNullOrEmpty()) {
            return Pair(false, result)
        }
        bills.toBillTypeToTaxNoListMap().let {
            // 转map
            result = it
            return Pair(false, result)
        }
    }
}

/**
 * Groups bills by salesbillType, and a null type throws on the !!. Each value lists seller tax
 * numbers in bill order, keeping duplicates. For example, bills (X,T1), (X,T2), (Y,T1) give
 * {X:[T1,T2], Y:[T1]}.
 */
fun List<OrdSalesbillEntity>.toBillTypeToTaxNoListMap(): Map<String, List<String>> {
    val result = mutableMapOf<String, List<String>>()
    groupBy { it.salesbillType }.forEach { (salesbillType, salesbillList) ->
        result[salesbillType!!] = salesbillList.map { bill -> bill.sellerTaxNo }
    }
    return result
}

/*
 * The same helpers in the plain call form, the receiver passed first.
 */
@JvmName("batchInsertSpecialAdditionsOf")
fun batchInsertSpecialAdditions(items: Collection<OrdSalesbillItemEntity>?) = items.batchInsertSpecialAdditions()
@JvmName("batchInsertBizorderMappingOf")
fun batchInsertBizorderMapping(items: List<BizorderMapping>) = items.batchInsertBizorderMapping()
/**
 * A null list returns null without calling the extension.
 */
@JvmName("batchInsertBizorderMappingSequenceEntityOf")
fun batchInsertBizorderMappingSequenceEntity(items: List<BizorderMappingSequence>?) = items?.batchInsertBizorderMappingSequenceEntity()
@JvmName("checkIsPreviewOf")
fun checkIsPreview(items: List<Long>): Optional<String> = items.checkIsPreview()
@JvmName("updateBizorderActiveOf")
fun updateBizorderActive(items: List<Long>, tenantId: Long, active: Boolean) = items.updateBizorderActive(tenantId, active)
/**
 * The first argument becomes the receiver of the extension, which passes it second to the engine
 * config bean.
 */
@JvmName("isEngineModelAOf")
fun isEngineModelA(id: Long, billIds: List<Long>): Boolean = id.isEngineModelA(billIds)
/**
 * Returns null when no matching bill is found for the tenant.
 */
@JvmName("toBizorderHeaderOf")
fun toBizorderHeader(id: Long, tenantId: Long): BizorderHeader? = id.toBizorderHeader(tenantId)
