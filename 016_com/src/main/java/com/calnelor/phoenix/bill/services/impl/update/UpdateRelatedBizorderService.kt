/*
 * Copies a CasmInfo's enterprise name, and one identifier's bank account, bank name, address and
 * tel, onto the sales bills that name that identifier as buyer or seller. updateRelatedBizorder
 * returns early on an empty identifier list. Otherwise it blocks on an IO coroutine that runs
 * batchUpdateRelatedBizorderBlock, handing it this service. The helpers fit together as a chain:
 * getBillSearchModel builds a paged query, getBatchCasmUpdateData or getBillResponse runs it
 * through BillQueryService, getCasmUpdateData labels each bill BUYER, SELLER or BOTH, and
 * updateEntity writes the changes through BizOrderDataService. userInfoHolder is shared request
 * state, filled by getBillResponse before it queries.
 */
package com.calnelor.phoenix.bill.services.impl.update

import com.google.common.collect.Lists
import com.calnelor.phoenix.bill.client.model.BillResponse
import com.calnelor.phoenix.bill.client.model.BillSearchModel
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO
import com.calnelor.phoenix.bill.core.utils.SearchDateUtils
import com.calnelor.phoenix.bill.models.CasmUpdateData
import com.calnelor.phoenix.bill.models.CasmUpdateType
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.services.BillQueryService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.core.utils.DingDingUtils
import com.calnelor.phoenix.casm.model.CasmInfo
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo
import com.calnelor.phoenix.esutils.bean.ResPageList
import com.calnelor.phoenix.esutils.bean.SearchFilter
import com.calnelor.phoenix.esutils.enums.Operator
import com.calnelor.xlog.core.model.LogContext
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.model.Response
import com.calnelor.xplatframework.spring.domain.UserInfoHolder
import java.util.Calendar
import java.util.Date
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.apache.commons.collections.CollectionUtils
import org.apache.commons.lang.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service

/**
 * bizorder 修改 casm 信息更新bill
 */
@Service
class UpdateRelatedBizorderService(
    private val userInfoHolder: UserInfoHolder<UserInfo>,
    private val billQueryService: BillQueryService,
    private val bizOrderDataService: BizOrderDataService,
    val dingDingUtils: DingDingUtils
) {
    final val log: Logger = LoggerFactory.getLogger(UpdateRelatedBizorderService::class.java)

    /**
     * Page size for every getBillSearchModel query, so each round fetches at most 1000 bills.
     */
    final val batchSize = 1000

    /**
     * Read from the bizorder.update.alarm.threshold property; the field starts at 10000 and that
     * is also the fallback when the property is missing.
     */
    @Value("\${bizorder.update.alarm.threshold:10000}")
    var alarmThreshold = 10000

    /**
     * Always answers "success". An empty or null identifierNoList skips the batch work, and any
     * exception from the batch propagates to the caller.
     */
    fun updateRelatedBizorder(casmInfo: CasmInfo): Response<*> {
        if (CollectionUtils.isEmpty(casmInfo.identifierNoList)) {
            return Response.ok<String>("success")
        }
        batchUpdateRelatedBizorder(casmInfo)
        return Response.ok<String>("success")
    }



    /**
     * 变全量更新为迭代更新
     */
    fun batchUpdateRelatedBizorder(casmInfo: CasmInfo) {
        // runBlocking holds the calling thread until every coroutine started in this scope
        // completes, so the update is finished when the method returns.
        runBlocking(Dispatchers.IO + CoroutineName("batchUpdateRelatedBizorder")) {
            batchUpdateRelatedBizorderBlock(this@UpdateRelatedBizorderService, casmInfo)
        }
    }

    /**
     * The label decides which side updateEntity rewrites. An "AR" bill is always BUYER. Otherwise
     * the bill is SELLER when identifierNo equals sellerNo, and BUYER when it does not. A bill
     * whose sellerNo equals its purchaserNo becomes BOTH whatever the identifier. For example,
     * with sellerNo "S", purchaserNo "S" and identifierNo "P", the first check gives BUYER and the
     * second turns it into BOTH.
     */
    fun getCasmUpdateData(ordSalesbillVO: OrdSalesbillVO , identifierNo:String , casType: Int): CasmUpdateData {
        val casmUpdateData = CasmUpdateData(ordSalesbillVO.salesbillId)
        if ("AR" == ordSalesbillVO.businessBillType) {
            casmUpdateData.casmUpdateType = CasmUpdateType.BUYER
            return casmUpdateData
        }
        casmUpdateData.casmUpdateType = if (identifierNo == ordSalesbillVO.sellerNo) CasmUpdateType.SELLER else CasmUpdateType.BUYER
        if (ordSalesbillVO.sellerNo == ordSalesbillVO.purchaserNo) {
            casmUpdateData.casmUpdateType = CasmUpdateType.BOTH
        }
        return casmUpdateData
    }



    /**
     * Runs at most two conditional updates, one per side. BOTH bills land in both id lists, so
     * they get buyer and seller fields rewritten.
     */
    fun updateEntity(casmUpdateData: List<CasmUpdateData> , item: MsCasIdentifierNo, casmInfo: CasmInfo) {

        /**
         * 更新购方信息
         */
        val buyerRecord = OrdSalesbillEntity()
        // Covers both BUYER and BOTH bills.
        val buyerIds = casmUpdateData.filter { it.casmUpdateType != CasmUpdateType.SELLER }.map{ it.bizorderId }
        if ( buyerIds.isNotEmpty() ) {
            // Blank identifier fields stay null on the record, so only the non-blank values are
            // handed to the selective update, while the name and update time are always set.
            if (StringUtils.isNotBlank(item.bankAccount)) {
                buyerRecord.purchaserBankAccount = item.bankAccount
            }
            if (StringUtils.isNotBlank(item.bankName)) {
                buyerRecord.purchaserBankName = item.bankName
            }
            if (StringUtils.isNotBlank(item.address)) {
                buyerRecord.purchaserAddress = item.address
            }
            if (StringUtils.isNotBlank(item.tel)) {
                buyerRecord.purchaserTel = item.tel
            }
            buyerRecord.purchaserName = casmInfo.enterpriseName
            buyerRecord.updateTime = Date()
            var sellerGroupId: Long? = null
            // Only cas_type 6 passes casmInfo.groupId through to the update and tags the log
            // context "channel"; every other type passes null.
            if (casmInfo.cas_type == 6) {
                LogContext.setLogPoint("businessBillType","channel")
                sellerGroupId = casmInfo.groupId
            }
            bizOrderDataService.updateByConditionSelective(buyerRecord, { criteria -> criteria.andSalesbillIdIn(buyerIds) },sellerGroupId)
            log.info("updateEntity buyerIds:{}", buyerIds)
        }

        /**
         * 更新销方信息
         */
        val sellerRecord = OrdSalesbillEntity()
        // Covers both SELLER and BOTH bills.
        val sellerIds = casmUpdateData.filter { it.casmUpdateType != CasmUpdateType.BUYER }.map{ it.bizorderId }
        if (sellerIds.isNotEmpty()) {
            if (StringUtils.isNotBlank(item.bankAccount)) {
                sellerRecord.sellerBankAccount = item.bankAccount
            }
            if (StringUtils.isNotBlank(item.bankName)) {
                sellerRecord.sellerBankName = item.bankName
            }
            if (StringUtils.isNotBlank(item.address)) {
                sellerRecord.sellerAddress = item.address
            }
            if (StringUtils.isNotBlank(item.tel)) {
                sellerRecord.sellerTel = item.tel
            }
            sellerRecord.sellerName = casmInfo.enterpriseName
            sellerRecord.updateTime = Date()
            LogContext.setLogPoint("businessBillType","AP")
            // The seller-side update never passes a group id, whatever cas_type is.
            bizOrderDataService.updateByConditionSelective(sellerRecord, { criteria -> criteria.andSalesbillIdIn(sellerIds) }, null as Long?)
            log.info("updateEntity sellerIds:{}", sellerIds)
        }
    }

    /**
     * Builds a list of filter groups. With casType 6 there are three: an AP group matching
     * sellerNo, an AP group matching purchaserNo, and the AR purchaser group. With any other
     * casType only the AR purchaser group is added. Always returns a non-null model.
     */
    fun getBillSearchModel(sellerGroupId: Long?,
                                   identifierNo: String?,
                                   round:Int?,
                                   casType: Int): BillSearchModel? {
        val billSearchModel = BillSearchModel()

        val nowTime: Long = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        // Together with nowTime this gives a one-year window that ends at the moment the model is
        // built.
        calendar.add(Calendar.YEAR, -1) // 获取‘1’年前的年份
        val optimizedBuyerDateFrom: Long = calendar.timeInMillis

        // commonFilters holds the date range plus usingStatus = 1. Only the two casType 6 groups
        // receive these filters; the purchaser group does not.
        val commonFilters = Lists.newArrayList(SearchDateUtils.initDateRange(Lists.newArrayList(optimizedBuyerDateFrom, nowTime)),
                SearchFilter("usingStatus", Lists.newArrayList(1), Operator.eq).apply {
                    fieldGroupIndex = 0
                })

        val searchFilterIdentifyNo = SearchFilter().apply {
            fieldGroupIndex = 0
            fieldName = "purchaserNo"
            fieldQueryType = Operator.eq
            value = Lists.newArrayList(identifierNo)
            virtual = "0"
            fieldType = "s"
            clazz = String::class.java
        }

        val searchFilterSellerGroupId = SearchFilter().apply {
            fieldGroupIndex = 0
            fieldName = "sellerGroupId"
            fieldQueryType = Operator.eq
            value = Lists.newArrayList(sellerGroupId)
            virtual = "0"
            fieldType = "s"
            clazz = String::class.java
        }

        // Matches makeoutStatus 0, 3 or 4. This same instance is shared by every group built
        // below.
        val searchFilterMakeoutStatus = SearchFilter().apply {
            fieldGroupIndex = 0
            fieldName = "makeoutStatus"
            fieldQueryType = Operator.checkbox
            value = Lists.newArrayList(0, 3, 4)
            virtual = "0"
            fieldType = "l"
            clazz = String::class.java
        }

        // The AR purchaser group requires purchaserNo, sellerGroupId, the makeout statuses and
        // businessBillType "AR".
        var purchaserFilters = Lists.newArrayList(searchFilterIdentifyNo, searchFilterSellerGroupId, searchFilterMakeoutStatus,
                SearchFilter("businessBillType", Lists.newArrayList("AR"), Operator.eq).apply { fieldGroupIndex = 0 })

        val filterGroups = Lists.newArrayList<List<SearchFilter>>()

        if (casType == 6) {
            /**
             * 根据 sellerNo 查
             */
            val searchFilterSellerNo = SearchFilter().apply {
                fieldGroupIndex = 0
                fieldName = "sellerNo"
                fieldQueryType = Operator.eq
                value = Lists.newArrayList(identifierNo)
                virtual = "0"
                fieldType = "s"
                clazz = String::class.java
            }

            /**
             * 根据 channel 查
             */
            val searchFilterChannel = SearchFilter().apply {
                fieldGroupIndex = 0
                fieldName = "channel"
                fieldQueryType = Operator.eq
                // The channel filter is compared with sellerGroupId, not with the identifier.
                value = Lists.newArrayList(sellerGroupId)
                virtual = "0"
                fieldType = "l"
            }
            /**
             * 根据 auditStatus 查
             */
            val auditStatus = SearchFilter().apply {
                fieldGroupIndex = 0
                fieldName = "auditStatus"
                fieldQueryType = Operator.eq
                value = Lists.newArrayList(7)
                fieldType = "l"
                virtual = "0"
            }
            val apSearchFilter = SearchFilter("businessBillType", Lists.newArrayList("AP"), Operator.eq).apply { fieldGroupIndex = 0 }
            // The AP seller-side group requires sellerNo = identifierNo, channel = group id,
            // auditStatus 7, the makeout statuses and the common filters.
            var sellerFilters = Lists.newArrayList(searchFilterMakeoutStatus, searchFilterSellerNo, searchFilterChannel, auditStatus,
                    apSearchFilter)
            sellerFilters.addAll(commonFilters)
            filterGroups.add(sellerFilters)

            // Same as the seller-side group, except that it matches purchaserNo instead of
            // sellerNo.
            var buyerFilters = Lists.newArrayList(searchFilterIdentifyNo, searchFilterMakeoutStatus, searchFilterChannel,
                    auditStatus, apSearchFilter)
            buyerFilters.addAll(commonFilters)
            filterGroups.add(buyerFilters)

        }
        filterGroups.add(purchaserFilters)

        billSearchModel.groups = filterGroups
        billSearchModel.pageNo = 1
        billSearchModel.pageSize = batchSize
        billSearchModel.childGroups = Lists.newArrayList()
        billSearchModel.authorizationGroups = Lists.newArrayList()

        // round is used directly as pageNo; null means page 1. With pageSize 1000, round 3 asks
        // for the third page of 1000.
        if (round != null) {
            billSearchModel.pageNo = round
        }
        return billSearchModel
    }

    /**
     * One group matching salesbillType, sellerGroupId = tenantId and status 1. pageSize 1 returns
     * at most one matching bill.
     */
    fun getBillSearchModelBySalesBillType(tenantId: Long, salesBillType: String): BillSearchModel {
        val billSearchModel = BillSearchModel()

        val searchFilterIdentifyNo = SearchFilter().apply {
            fieldGroupIndex = 0
            fieldName = "salesbillType"
            fieldQueryType = Operator.eq
            value = Lists.newArrayList(salesBillType)
            virtual = "0"
            fieldType = "s"
            clazz = String::class.java
        }

        val searchFilterSellerGroupId = SearchFilter().apply {
            fieldGroupIndex = 0
            fieldName = "sellerGroupId"
            fieldQueryType = Operator.eq
            value = Lists.newArrayList(tenantId)
            virtual = "0"
            fieldType = "s"
            clazz = String::class.java
        }

        val searchFilterStatus = SearchFilter().apply {
            fieldGroupIndex = 0
            fieldName = "status"
            fieldQueryType = Operator.eq
            value = Lists.newArrayList(1)
            virtual = "0"
            fieldType = "l"
            clazz = String::class.java
        }

        val purchaserFilters = Lists.newArrayList(searchFilterIdentifyNo, searchFilterSellerGroupId, searchFilterStatus)

        val filterGroups = Lists.newArrayList<List<SearchFilter>>()
        filterGroups.add(purchaserFilters)

        billSearchModel.groups = filterGroups
        billSearchModel.pageNo = 1
        billSearchModel.pageSize = 1
        billSearchModel.childGroups = Lists.newArrayList()
        billSearchModel.authorizationGroups = Lists.newArrayList()

        return billSearchModel
    }

    /**
     * Fetches only the first page of at most 1000 bills. Returns null for an empty identifier or a
     * non-OK response.
     */
    fun getBillResponse(sellerGroupId: Long?, identifierNo: String?,casType:Int): ResPageList<OrdSalesbillVO>? {
        if (StringUtils.isEmpty(identifierNo)) {
            return null
        }

        val billSearchModel = getBillSearchModel(sellerGroupId, identifierNo, null,casType)
        val userInfo = UserInfo().apply {
            // A null sellerGroupId throws here through !!, after the identifier check has passed.
            groupId = sellerGroupId!!
        }
        // The group id is stored in userInfoHolder before the query runs, and it stays there after
        // this method returns.
        userInfoHolder.put(userInfo)
        val billResponse: BillResponse = billQueryService.getBillHeadListOptimize(billSearchModel, billSearchModel)
        return if (billResponse.code == BillResponse.OK) billResponse.result else null
    }

    /**
     * Unlike getBillResponse, this method puts nothing into userInfoHolder; the query runs with
     * whatever that holder already contains.
     */
    fun getBatchCasmUpdateData(sellerGroupId: Long?, identifierNo: String,round: Int?,casType:Int): List<CasmUpdateData>? {
        if (StringUtils.isEmpty(identifierNo)) {
            return Lists.newArrayList()
        }
        val billSearchModel = getBillSearchModel(sellerGroupId, identifierNo,round,casType)
        val billResponse = billQueryService.getBillHeadListOptimize(billSearchModel, billSearchModel)
        var casmUpdateData: List<CasmUpdateData> = Lists.newArrayList<CasmUpdateData>()
        if (billResponse.code == BillResponse.OK) {
            val itemList = billResponse.result
            // total counts every match, not just this page, so any page with total > 0 is mapped
            // element by element. A null element in list throws through !!.
            if(itemList.total > 0L){
                casmUpdateData = itemList.list.stream().map { getCasmUpdateData(it!!, identifierNo,casType) }.collect(Collectors.toList())
            }
        }
        // An empty identifier, a non-OK response or zero matches all give an empty list, never
        // null.
        return casmUpdateData
    }


}
