/*
 * Pre-loads lookups before a bill upload by running independent config, company, tax-code and
 * metadata queries at the same time on the IO dispatcher and discarding their results. preCache
 * first settles the group id on the shared UserInfo, then starts eight tasks inside runBlocking,
 * which returns only once all of them have finished. preCacheConfig does the same for one
 * interface entity with three tasks, and queries invoice-user and seller-title rules only when the
 * entity lacks those fields. Each task measures its own run time and logs it in milliseconds next
 * to a bill number.
 */
package com.calnelor.phoenix.bill.services.impl.upload

import com.google.common.collect.Maps
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO
import com.calnelor.phoenix.bill.client.model.UploadMessage
import com.calnelor.phoenix.bill.core.enums.BusinessBillType
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager
import com.calnelor.phoenix.bill.infrastructure.cache.casm.LocalCasmCacheManager
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity
import com.calnelor.phoenix.bill.services.BillUploadService
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam
import com.calnelor.seller.config.client.constant.ConfigTypeEnum
import com.calnelor.seller.config.client.constant.ObjCodeEnum
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.common.util.BeanUtils
import com.calnelor.xplatframework.model.Response
import com.calnelor.xplatframework.spring.domain.UserInfoHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.apache.commons.lang.StringUtils
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Component
import org.springframework.util.CollectionUtils

/**
 * Holds only injected services and a logger, so concurrent calls share no mutable state here
 * beyond the UserInfo object handed to each task.
 */
@Component
class PreCacheManger (
    val localTaxCodeCacheManager: LocalTaxCodeCacheManager,
    val userInfoHolder: UserInfoHolder<UserInfo>,
    val userCenterService: UserCenterService,
    val localCasmCacheManager: LocalCasmCacheManager,
    val billUploadService: BillUploadService,
    val configMetadataCacheManager: LocalConfigMetadataCacheManager,
    val invoiceSplitParser: InvoiceSplitParser
    ){
    private val logger = LoggerFactory.getLogger(javaClass)

    /**
     * Blocks the calling thread until every lookup task has completed, then returns ok; if any
     * task throws, runBlocking cancels the others and the exception leaves this method.
     */
    fun preCache(uploadMessage: UploadMessage): Response<Any>{
        // Returning early on an empty batch is what makes message[0] safe in every task started
        // below.
        if(CollectionUtils.isEmpty(uploadMessage.message)){
            return Response.ok("成功")
        }
        val userInfo = userInfoHolder.get()

        // The group id put on userInfo here is read by all the tasks below, so this step must come
        // before runBlocking.
        if(StringUtils.isNotEmpty(uploadMessage.groupCode)){
            val r = billUploadService.getResponse(uploadMessage, userInfo, Maps.newHashMap<Any, Any>(), uploadMessage.groupCode)
            if (r.code != Response.OK) {
                userInfo.groupId = (r.result as Number).toLong()
            }
        }


        // The async results are never awaited, but runBlocking still waits for its child
        // coroutines, so the eight tasks overlap and all finish before the return.
        runBlocking {
            async(Dispatchers.IO) { sysRuleTask(userInfo, uploadMessage) }

            async(Dispatchers.IO){cacheBillType(userInfo)}

            async(Dispatchers.IO) {
                cacheGoodsInfo(uploadMessage)
            }
            async(Dispatchers.IO) {
                cacheSellerInfo(uploadMessage, userInfo)
            }
            async(Dispatchers.IO) {
                cachePurchaserInfo(uploadMessage, userInfo)
            }
            //billTypeMetaCache
            async(Dispatchers.IO){cacheBillTypeMeta(userInfo, uploadMessage)}

            //invoicingRoleCache
            async(Dispatchers.IO){cacheInvoiceRule(userInfo)}

            async(Dispatchers.IO) {
                cacheCasmInfo(uploadMessage, userInfo)
            }

            }

        return Response.ok("ok")
    }

    /**
     * Runs three lookups for one entity in parallel; await rethrows a task's failure, and the
     * order of the awaits does not change the fact that the tasks run together.
     */
    fun preCacheConfig(ordSalesbillInterfaceEntity: OrdSalesbillInterfaceEntity):Response<Any>{
        runBlocking {
            val sysRuleWithGroupIdTask1 = async(Dispatchers.IO) {
                sysRuleWithGroupId(ordSalesbillInterfaceEntity)
            }
            val sellerTitleTask1 = async(Dispatchers.IO) {
                sellerTitleTask(ordSalesbillInterfaceEntity)
            }
            val personTask1 = async(Dispatchers.IO) {
                personTask(ordSalesbillInterfaceEntity)
            }

            sellerTitleTask1.await()
            personTask1.await()
            sysRuleWithGroupIdTask1.await()
        }
        return Response.ok("ok")
    }

    /**
     * Queries the invoice-user config for the entity's own businessBillType only if at least one
     * of cashier, invoicer or checker name is null or empty; if all three are set, nothing is
     * fetched.
     */
    suspend fun personTask(ordSalesbillInterfaceEntity: OrdSalesbillInterfaceEntity){
        val start = System.currentTimeMillis()
        if(ordSalesbillInterfaceEntity.cashierName.isNullOrEmpty()
                || ordSalesbillInterfaceEntity.invoicerName.isNullOrEmpty()
                || ordSalesbillInterfaceEntity.checkerName.isNullOrEmpty()) {
            val configRequestModel =ConfigRequestModel()
            BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel)
            configMetadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel, ConfigTypeEnum.INVOICE_USER_CONFIG_TYPE, ordSalesbillInterfaceEntity.businessBillType)
        }
        val measureTimeMillis = System.currentTimeMillis() - start
        logger.info("measureTimeMillis:{}-personTask:{}", ordSalesbillInterfaceEntity.salesbillNo, measureTimeMillis)
    }

    /**
     * If any one of the four seller address, bank or phone fields is missing, queries the invoice
     * config, always under the AR bill type regardless of the entity's type.
     */
    suspend fun sellerTitleTask(ordSalesbillInterfaceEntity: OrdSalesbillInterfaceEntity){
        val start = System.currentTimeMillis()
        if(ordSalesbillInterfaceEntity.sellerAddress.isNullOrEmpty()
                || ordSalesbillInterfaceEntity.sellerBankAccount.isNullOrEmpty()
                || ordSalesbillInterfaceEntity.sellerBankName.isNullOrEmpty()
                || ordSalesbillInterfaceEntity.sellerTel.isNullOrEmpty()) {
            val configRequestModel =ConfigRequestModel()
            BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel)
            configMetadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel, ConfigTypeEnum.INVOICE_CONFIG_TYPE, BusinessBillType.AR.value)
        }
        val measureTimeMillis = System.currentTimeMillis() - start
        logger.info("measureTimeMillis:{}-sellerTitleTask:{}", ordSalesbillInterfaceEntity.salesbillNo, measureTimeMillis)
    }

    /**
     * Always queries the system config, using the entity fields that copyProperties maps onto the
     * request model by matching property names.
     */
    suspend fun sysRuleWithGroupId(ordSalesbillInterfaceEntity: OrdSalesbillInterfaceEntity){
        val start = System.currentTimeMillis()
        val configRequestModel =ConfigRequestModel()
        BeanUtils.copyProperties(ordSalesbillInterfaceEntity, configRequestModel)
        configMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE)
        val measureTimeMillis = System.currentTimeMillis() - start
        logger.info("measureTimeMillis:{}-sysRuleWithGroupId:{}", ordSalesbillInterfaceEntity.salesbillNo, measureTimeMillis)
    }

    /**
     * Copies the entity into a bill view object and asks for its split rule through
     * invoiceSplitParser.
     */
    private suspend fun splitRuleTask(ordSalesbillInterfaceEntity: OrdSalesbillInterfaceEntity){
        val start = System.currentTimeMillis()
        val ordSalesbillVO = OrdSalesbillVO()
        BeanUtils.copyProperties(ordSalesbillInterfaceEntity, ordSalesbillVO)

        // Replaces a null or empty source with StringUtils.EMPTY so the split-rule lookup always
        // receives a non-null value.
        if(ordSalesbillVO.taxInvoiceSource.isNullOrEmpty()){
            ordSalesbillVO.taxInvoiceSource = StringUtils.EMPTY
        }
        configMetadataCacheManager.getInvoiceSplitRule(ordSalesbillVO, invoiceSplitParser)
        val measureTimeMillis = System.currentTimeMillis() - start
        logger.info("measureTimeMillis:{}-splitRuleTask:{}", ordSalesbillInterfaceEntity.salesbillNo, measureTimeMillis)
    }

    /**
     * Issues one metadata query per distinct bill type; for example, bills typed A, A and B
     * produce two queries.
     */
    suspend fun cacheBillTypeMeta(userInfo: UserInfo, uploadMessage: UploadMessage){
        val start = System.currentTimeMillis()
        uploadMessage.message.map{ it.salesBillMain.salesbillType }.distinct().forEach {
            configMetadataCacheManager.queryEffctiveMetaData(userInfo.groupId, ObjCodeEnum.BILL.objCode, it )
        }
        val measureTimeMillis = System.currentTimeMillis() - start
        val salesbillNo = uploadMessage.message[0].salesBillMain.salesbillNo


        logger.info("measureTimeMillis:{}-cacheBillTypeMeta:{}", salesbillNo, measureTimeMillis)
    }

    /**
     * Builds the system-config request from the first bill only, so other bills in the batch do
     * not affect this query.
     */
    suspend fun sysRuleTask(userInfo: UserInfo, uploadMessage: UploadMessage){
        val start = System.currentTimeMillis()
        val uploadMain = uploadMessage.message[0].salesBillMain
        val configRequestModel =ConfigRequestModel()
        BeanUtils.copyProperties(uploadMain, configRequestModel)
        // The group id and status are set after the bean copy, so they override any same-named
        // values copied from the bill.
        configRequestModel.sellerGroupId = userInfo.groupId
        configRequestModel.status = 1
        configMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE)
        val measureTimeMillis = System.currentTimeMillis() - start
        val salesbillNo = uploadMessage.message[0].salesBillMain.salesbillNo


        logger.info("measureTimeMillis:{}-cacheBillTypeMeta:{}", salesbillNo, measureTimeMillis)
    }

    /**
     * Queries invoicing-role metadata for the whole group with an empty type; only the call itself
     * matters here, since its result is not read.
     */
    suspend fun cacheInvoiceRule(userInfo: UserInfo){
        val start = System.currentTimeMillis()
        configMetadataCacheManager.queryEffctiveMetaData(userInfo.groupId, ObjCodeEnum.INVOICINGROLE.objCode, StringUtils.EMPTY )
        val measureTimeMillis = System.currentTimeMillis() - start
        logger.info("measureTimeMillis:{}-cacheInvoiceRule:{}", measureTimeMillis)
    }
    /**
     * The returned bill-type list is assigned but never read afterwards.
     */
    suspend fun cacheBillType(userInfo: UserInfo){
        val start = System.currentTimeMillis()
        val groupTypeBeans = configMetadataCacheManager.queryGroupObjType(userInfo.groupId, ObjCodeEnum.BILL.objCode )
        val measureTimeMillis = System.currentTimeMillis() - start
        logger.info("measureTimeMillis:{}-cacheBillType:{}", measureTimeMillis)
    }

    /**
     * Looks up each non-empty purchaser tax number with skipOrg set to true, so only company data
     * is fetched; repeated tax numbers are looked up again each time.
     */
    suspend fun cachePurchaserInfo(uploadMessage: UploadMessage, userInfo: UserInfo){
        val start = System.currentTimeMillis()
        uploadMessage.message.map { it.salesBillMain.purchaserTaxNo }.filter {
            it.isNotEmpty()
        }.forEach { cacheTaxNum(userInfo, it, true) }

        val measureTimeMillis = System.currentTimeMillis() - start
        val salesbillNo = uploadMessage.message[0].salesBillMain.salesbillNo
        logger.info("measureTimeMillis:{}-cachePurchaserInfo:{}", salesbillNo, measureTimeMillis)
    }

    /**
     * Fetches merchant company info for every non-empty purchaser tax number, passing the
     * purchaser name linked to that number.
     */
    suspend fun cacheCasmInfo(uploadMessage: UploadMessage, userInfo: UserInfo){
        val start = System.currentTimeMillis()
        val buyerTaxNoList = uploadMessage.message.map { it.salesBillMain.purchaserTaxNo }.filter {
            it.isNotEmpty()
        }
        if (buyerTaxNoList.isNotEmpty()) {
            // toMap keeps the last pair for a repeated key: two bills with tax number T and names
            // X then Y map T to Y, and T is still queried twice.
            val map = uploadMessage.message.filter {
                StringUtils.isNotEmpty(it.salesBillMain.purchaserTaxNo)
            }.map { Pair(it.salesBillMain.purchaserTaxNo, it.salesBillMain.purchaserName) }.toMap()
            buyerTaxNoList.forEach{
                localCasmCacheManager.getCompanyInfoFromMerchant(null, map[it], it, userInfo.groupId)

            }
        }

        val measureTimeMillis = System.currentTimeMillis() - start
        val salesbillNo = uploadMessage.message[0].salesBillMain.salesbillNo
        logger.info("measureTimeMillis:{}-cacheCasmInfo:{}", salesbillNo, measureTimeMillis)
    }

    /**
     * Seller tax numbers take precedence; seller numbers are used only when no bill in the batch
     * carries a seller tax number.
     */
    suspend fun cacheSellerInfo(uploadMessage: UploadMessage, userInfo: UserInfo){
        val start = System.currentTimeMillis()
        val sellerTaxNos = uploadMessage.message.map { it.salesBillMain.sellerTaxNo}.filter { it.isNotEmpty() }

        sellerTaxNos.forEach { cacheTaxNum(userInfo, it, false) }

        // If even one bill has a seller tax number, the sellerNo of the other bills is never
        // looked up.
        if(sellerTaxNos.isEmpty()){
            val sellerNos = uploadMessage.message.map { it.salesBillMain.sellerNo}.filter { it.isNotEmpty() }
            sellerNos.forEach { cacheCompanyNo(userInfo, it) }
        }
        val measureTimeMillis = System.currentTimeMillis() - start
        val salesbillNo = uploadMessage.message[0].salesBillMain.salesbillNo
        logger.info("measureTimeMillis:{}-cacheSellerInfo:{}", salesbillNo, measureTimeMillis)

    }

    /**
     * Looks up the national tax code of every detail line in every bill, without removing
     * duplicates.
     */
    suspend fun cacheGoodsInfo(uploadMessage: UploadMessage){
        val start = System.currentTimeMillis()
        // Blank goods tax numbers are filtered out before mapping, so only non-empty codes reach
        // the tax-code lookup.
        val goodsTaxNos = uploadMessage.message.flatMap { it.salesBillDetails }
                .filter { it.goodsTaxNo.isNotEmpty() }.map { it.goodsTaxNo }
        goodsTaxNos.forEach{
            localTaxCodeCacheManager.getNationalTaxCode(it)
        }
        val measureTimeMillis = System.currentTimeMillis() - start
        val salesbillNo = uploadMessage.message[0].salesBillMain.salesbillNo
        logger.info("measureTimeMillis:{}-cacheGoodsInfo:{}", salesbillNo, measureTimeMillis)
    }

    /**
     * Fetches company data by company number within the user's group; the result is discarded.
     */
    private fun cacheCompanyNo(userInfo: UserInfo, companyNo:String){
        userCenterService.getCompanyDataByNo(userInfo.groupId, companyNo)
    }

    /**
     * Fetches company data by tax number and, for sellers only, goes on to fetch its organisation
     * info.
     */
    private fun cacheTaxNum(userInfo: UserInfo, taxNum: String, skipOrg: Boolean){
        val companyData: CompanyData? = userCenterService.getCompanyDataByTaxNo(userInfo.groupId, taxNum)
        // The organisation query runs only when a company was found, it has a companyId, and
        // skipOrg is false; a null company skips it.
        companyData?.takeIf { it.companyId != null && !skipOrg}?.apply { val orgQueryParam= OrgQueryParam()
            orgQueryParam.companyId = companyId
        userCenterService.getOrgInfoByOrgCode(userInfo.groupId, orgQueryParam) }


    }

}
