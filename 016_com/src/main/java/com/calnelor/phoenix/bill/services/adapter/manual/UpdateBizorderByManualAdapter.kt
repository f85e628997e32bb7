/*
 * Pushes manually edited sales bills to a remote bizorder service over HTTP PUT through the
 * adapter template helper, and returns 1 or 0, or an Either, for success or failure. Header-only
 * updates are grouped by bizorder schema, and each group is sent as one request.
 * batchUpdateBizorderDirect sends headers and items together after checking that insert-bill item
 * totals match their headers. batchInsertOrUpdateBizorder runs that step first and then uploads
 * the new bills, sending a DingDing warning for each failed step instead of throwing. A reply code
 * of "1" is the only value treated as success.
 */
package com.calnelor.phoenix.bill.services.adapter.manual

import cn.hutool.json.JSONUtil
import com.calnelor.bizorder.data.BizorderBatchUpdateRequest
import com.calnelor.bizorder.data.BizorderDetailData
import com.calnelor.bizorder.data.BizorderHeaderUpdateData
import com.calnelor.bizorder.data.BizorderHeaderUpdateRequest
import com.calnelor.bizorder.data.BizorderUploadRequest
import com.calnelor.phoenix.bill.client.model.OrderIssueVO
import com.calnelor.phoenix.bill.converters.BillMapper
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter
import com.calnelor.phoenix.bill.services.adapter.UploadBillAdapter
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.phoenix.bill.services.adapter.common.TransmittableUserInfoHolder
import com.calnelor.phoenix.bill.services.adapter.converters.SalesBillConverter
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO
import com.calnelor.phoenix.bill.services.adapter.model.Reply
import com.calnelor.phoenix.bill.core.utils.DingDingUtils
import com.calnelor.seller.config.client.model.MsGroupTypeBean
import io.vavr.control.Either
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpMethod
import org.springframework.stereotype.Service

/**
 * 手动更新单据处理器
 **/
@Service
class UpdateBizorderByManualAdapter(
    val adapterTemplateHelper: AdapterTemplateHelper,
    val billMapper: BillMapper,
    val salesBillItemMapping: SalesBillItemMapping,
    val queryAdapter: QueryAdapter,
    val dingDingUtils: DingDingUtils,
    val uploadBillAdapter: UploadBillAdapter,
    val userInfoHolder: TransmittableUserInfoHolder,
    val localConfigMetadataCacheManager: LocalConfigMetadataCacheManager
) {

    private val log: Logger = LoggerFactory.getLogger(AdapterTemplateHelper::class.java)

    fun batchOperation(
        salesbillList: MutableList<OrdSalesbillEntity>,
        vehicleInfoEntities: MutableList<OrdSalesbillVehicleInfoEntity>,
        salesbillItemList: MutableList<OrdSalesbillItemEntity>,
        itemMap: MutableMap<Long, OrdSalesbillItemEntity>,
        issuItemIds: List<Long>,
        specialInfoList: MutableList<OrdItemSpecialBusinessInfoEntity>
    ): List<OrderIssueVO> {
        TODO("Not yet implemented")
    }

    /**
     * 批量更新单据
     */
    fun batchUpdateBills(updateEntity: OrdSalesbillEntity, billIdList: List<Long>, sellerGroupId: Long): Int {
        // Every bill in billIdList gets the same field values taken from updateEntity; only the
        // target id differs per header.
        log.info("批量更新单据：${JSONUtil.toJsonStr(billIdList)}")
        //查询单据信息
        val subUrl = "/api/v1/bizorder/change/headers"

        // Fetches the current headers first, because the schema id needed for each request lives
        // on the remote header and not on updateEntity.
        val bizorderReply: Reply<*> = queryAdapter.getBizorderHeader(billIdList, false)
        // The result is cast without a check; a null result makes the grouping below null, so the
        // method returns 0.
        val bizorderHeaderes = bizorderReply.result as List<BizorderHeaderDTO>?
        //按照schemaid进行分组
        val groupByBizorder = bizorderHeaderes?.groupBy { it.bizorderSchemaId }
        if (groupByBizorder.isNullOrEmpty()) {
            log.info("批量更新失败,未找到单据：${JSONUtil.toJsonStr(billIdList)}")
            return 0
        }

        //按照schemaid进行批量更新
        val fialResult = LinkedHashMap<String, List<Long>>()
        for ((schemaId, changeHeaderes) in groupByBizorder) {
            val request = BizorderHeaderUpdateRequest()
            request.bizorderSchemaId = schemaId
            val headerUpdateData: List<BizorderHeaderUpdateData?> = changeHeaderes.map {
                // A fresh update object is built for each header, so setting id does not overwrite
                // the one already added for another header.
                val updataData = SalesBillConverter.convertToOrBizorderHeaderUpdateData(updateEntity)
                updataData.id = it.id
                updataData
            }

            request.changeHeaders = headerUpdateData.toMutableList()


            // Groups are sent one after another, so groups that succeeded stay updated even when a
            // later group fails and the method returns 0.
            val reply: Reply<String> = batchUpdate(subUrl, request)
            if (reply.code != "1") {
                // Failures are keyed by reply message, and their id lists are joined: two schemas
                // both failing with message "x" give one entry "x" holding both groups' ids.
                fialResult.merge(reply.message!!, changeHeaderes.map { it.id!! }.toMutableList()) { p0, p1 ->
                    p0 + p1
                }
            }
        }
        if (fialResult.isNotEmpty()) {
            log.info("批量更新失败的单据：${JSONUtil.toJsonStr(fialResult)}")
            // Any failed group makes the whole call return 0, after all groups have been tried.
            return 0
        }
        return 1
    }


    /**
     * 批量更新单据
     */
    fun batchUpdateBizorder(updateEntityList: List<OrdSalesbillEntity>): Int {
        log.info("批量更新单据：${JSONUtil.toJsonStr(updateEntityList)}")
        // The check runs before any request is built, so one entity without a type or salesbillId
        // rejects the whole batch with an exception.
        val mono =
            updateEntityList.any { it.salesbillType.isNullOrEmpty() || it.salesbillId == null }
        if (mono) {
            log.info("批量更新失败,单据类型或单据id为空：${JSONUtil.toJsonStr(updateEntityList)}")
            throw IllegalStateException("批量更新失败,单据类型或单据id为空：${JSONUtil.toJsonStr(updateEntityList)}")
        }
        val billIdList = updateEntityList.map { it.salesbillId }.toMutableList()
        log.info("批量更新单据：${JSONUtil.toJsonStr(billIdList)}")
        val subUrl = "/api/v1/bizorder/change/headers"

        val groupByBizorder = updateEntityList.groupBy { it.salesbillType }
        for ((salesbillType, changeHeaderes) in groupByBizorder) {
            val request = BizorderHeaderUpdateRequest()
            // salesbillType is resolved to a schema id from the current user's group
            // configuration, so a user must be present in userInfoHolder.
            request.bizorderSchemaId = convertToBizorderSchemaId(salesbillType)
            val headerUpdateData = changeHeaderes.map {
                val updataData = SalesBillConverter.convertToOrBizorderHeaderUpdateData(it)
                // The update is addressed by the entity's id, not by salesbillId.
                updataData.id = it.id
                updataData
            }

            request.changeHeaders = headerUpdateData.toMutableList()


            val reply = batchUpdate(subUrl, request)
            if (reply.code != "1") {
                log.info("批量更新失败的单据：${JSONUtil.toJsonStr(reply)}")
                // Unlike batchUpdateBills, this returns at the first failing group and never sends
                // the remaining groups.
                return 0
            }
        }
        return 1
    }

    /**
     * 批量插入或更新单据
     */
    fun batchUpdateBizorderDirect(
        insertEntityList: List<OrdSalesbillEntity>,
        insertItemsList: MutableList<OrdSalesbillItemEntity>,
        updateEntityList: List<OrdSalesbillEntity>,
        updateItemsList: MutableList<OrdSalesbillItemEntity>,
    ): Either<String, Boolean> {
        log.info("批量更新单据：${JSONUtil.toJsonStr(updateEntityList)}")
        // Indexes the update bills by salesbillId, and a null salesbillId throws here; with
        // duplicate ids, only the first entity is used as the parent below.
        val idMaps = updateEntityList.groupBy { it.salesbillId!! }
        val bizorderHeaderDatas = updateEntityList.map { SalesBillConverter.convertToBizorderData(it) }.toMutableList()
        val bizorderDetailDatas = mutableListOf<BizorderDetailData>()
        for (item in updateItemsList) {
            val bill = idMaps[item.salesbillId]?.get(0)
            val detailData = bill?.let { SalesBillConverter.convertToBizorderDetailData(item, it) }
            if (detailData != null) {
                bizorderDetailDatas.add(detailData)
            } else {
                // Any update item whose bill is not in updateEntityList aborts the whole batch
                // before anything is sent.
                throw  IllegalStateException("${item.salesbillItemId}对应的单据不存在")
            }
        }

        val insertBIllIdList = insertEntityList.map { it.salesbillId }
        // Insert items whose bill is in insertEntityList are only checked by amount here; the rest
        // are looked up among the update bills and sent as inserted details.
        val (ifCheckItems, notCheckItems) = insertItemsList.partition { insertBIllIdList.contains(it.salesbillId) }
        // Throws before the request is sent if any insert bill's item total differs from its
        // header amount.
        checkAmount(ifCheckItems, insertEntityList)

        val bizorderInsertedDatas = mutableListOf<BizorderDetailData>()
        for (item in notCheckItems) {
            val bill = idMaps[item.salesbillId]?.get(0)
            val detailData = bill?.let { SalesBillConverter.convertToBizorderDetailData(item, it) }
            if (detailData != null) {
                bizorderInsertedDatas.add(detailData)
            } else {
                throw  IllegalStateException("${item.salesbillItemId}对应的单据不存在")
            }
        }

        // The arguments are positional: null first, then the inserted details, the update headers
        // and the update details.
        val request =
            BizorderBatchUpdateRequest(
                null,
                bizorderInsertedDatas,
                bizorderHeaderDatas,
                bizorderDetailDatas
            )

        val subUrl = "/api/v1/bizorder/db/action/batch"
        val reply =
            adapterTemplateHelper.exchange(
                subUrl, HttpMethod.PUT,
                Json.encodeToString(serializer(typeOf<BizorderBatchUpdateRequest>()), request), object :
                    ParameterizedTypeReference<Reply<Unit>?>() {

                }, null
            )!!
        when (reply.code) {
            "1" -> {}
            else -> {
                log.info("批量更新失败的单据：${JSONUtil.toJsonStr(reply)}")
                // Failures are returned as Left with the reply message rather than thrown, so the
                // caller decides how to report them.
                return Either.left("批量更新失败的单据：${reply.message!!}")
            }
        }
        return Either.right(true)
    }

    private fun checkAmount(
        ifCheckItems: List<OrdSalesbillItemEntity>,
        insertEntityList: List<OrdSalesbillEntity>
    ) {
        val billMaps = ifCheckItems.groupBy { it.salesbillId }
        for (billDTO in insertEntityList) {
            // priceMethod 0 compares amounts without tax; null or any other value compares amounts
            // with tax. For example, items of 10.00 and 5.50 sum to 15.50, which equals a header
            // of 15.5 because compareTo ignores scale.
            if (billDTO.priceMethod == null || billDTO.priceMethod != 0) {
                // Every insert bill must have at least one item in ifCheckItems, or the !! below
                // throws.
                val items = billMaps[billDTO.salesbillId]
                // The accumulator starts at zero and holds with-tax amounts in this branch despite
                // its name.
                var sumAmountWithOutTax = 0.toBigDecimal()
                for (item in items!!) {
                    sumAmountWithOutTax = sumAmountWithOutTax.add(item.amountWithTax)
                }
                if (sumAmountWithOutTax.compareTo(billDTO.amountWithTax) != 0) {
                    log.info("批量更新失败,单据金额不一致：${JSONUtil.toJsonStr(billDTO)}")
                    throw  IllegalStateException("批量更新失败,单据金额不一致：业务单号:${billDTO.salesbillNo}：业务单金额：${billDTO.amountWithTax}，明细金额：$sumAmountWithOutTax")
                }
            } else {
                val items = billMaps[billDTO.salesbillId]
                var sumAmountWithOutTax = 0.toBigDecimal()
                for (item in items!!) {
                    sumAmountWithOutTax = sumAmountWithOutTax.add(item.amountWithoutTax)
                }
                if (sumAmountWithOutTax.compareTo(billDTO.amountWithoutTax) != 0) {
                    log.info("批量更新失败,单据金额不一致：${JSONUtil.toJsonStr(billDTO)}")
                    throw  IllegalStateException("批量更新失败,单据金额不一致：业务单号:${billDTO.salesbillNo} 业务单金额：${billDTO.amountWithoutTax}，明细金额：$sumAmountWithOutTax")
                }
            }

        }
    }


    /**
     * Maps a sales bill type key to a bizorder schema id through the cached "bill" object types of
     * the current user's group.
     */
    private fun convertToBizorderSchemaId(key: String): Long {
        val userInfo = userInfoHolder.get()!!
        val objType =
            localConfigMetadataCacheManager.queryGroupObjTypeNew(userInfo.groupId, "bill", key)
        // Only the first matching type is used; an empty result throws.
        val element1 = objType[0]
        return (element1 as MsGroupTypeBean).objId.toLong()
    }


    /**
     * Sends one header-update request to subUrl and returns the reply; a null reply throws because
     * of the !!.
     */
    fun batchUpdate(
        subUrl: String,
        request: BizorderHeaderUpdateRequest
    ): Reply<String> {
        return adapterTemplateHelper.exchange(
            subUrl, HttpMethod.PUT, request, object :
                ParameterizedTypeReference<Reply<String>?>() {

            }, null
        )!!
    }

    /**
     * Runs the direct header and item update first, then uploads the insert bills; the insert
     * items also pass through the first step's amount check.
     */
    fun batchInsertOrUpdateBizorder(
        insertBillList: MutableList<OrdSalesbillEntity>,
        updateBillList: MutableList<OrdSalesbillEntity>,
        insertItemsList: MutableList<OrdSalesbillItemEntity>,
        updateItemsList: MutableList<OrdSalesbillItemEntity>,
        specialInfoList: MutableList<OrdItemSpecialBusinessInfoEntity>
    ) {
        //更新
        val resp =
            batchUpdateBizorderDirect(
                insertBillList,
                insertItemsList,
                updateBillList,
                updateItemsList
            )
        // A failed update only logs and sends a warning; the insert upload below still runs.
        if (resp.isLeft) {
            val list = updateBillList.map { it.salesbillId }
            log.info("批量上传失败的单据：${JSONUtil.toJsonStr(list)}")
            dingDingUtils.sendMsgMarkDownWarn(
                "", resp.left,
                "批量更新失败的单据：${JSONUtil.toJsonStr(list)}"
            )
        }
        //插入
        if (insertBillList.isNotEmpty()) {
            // An empty header map is passed to the upload conversion.
            val headers = LinkedHashMap<Any, Any>()
            val uploadRequesteither: Either<com.calnelor.bizorder.common.StatusCode, BizorderUploadRequest> =
                uploadBillAdapter.convertToUploadRequest(
                    insertBillList,
                    insertItemsList,
                    headers,
                    null,
                    null
                )
            // get() on the Either throws if conversion returned Left, so a conversion failure
            // stops the method with an exception.
            val failNosList = uploadBillAdapter.uploadBill(uploadRequesteither.get())
            // uploadBill returns the numbers of bills that failed; an empty list means every bill
            // was uploaded.
            if (failNosList.isNotEmpty()) {
                log.info("批量上传失败的单据：${JSONUtil.toJsonStr(failNosList)}")
                dingDingUtils.sendMsgMarkDownWarn(
                    "", "",
                    "批量上传失败的单据：${JSONUtil.toJsonStr(failNosList)}"
                )
            }
        }
    }
}
