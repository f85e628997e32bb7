/*
 * Answers bill, invoice and relationship queries by calling a remote bizorder service and
 * reshaping its replies into the older salesbill response models. Most public methods build an
 * IdentityRequest, send it through adapterTemplateHelper.exchange, and convert each returned
 * header or detail, mostly through InvoiceConverter, FieldMapping or the local converters below.
 * Header lookups go through getBizorderHeader and detail lookups through getBizorderDetails.
 * Relationship and source lookups for older records read the original-to-active mapping endpoint
 * instead. Paged queries translate open-API conditions into bizorder Conditions, encode them with
 * queryRequestJsonBuilder, and map the pages back through convertToOrdSalesbillWithDetailVO and
 * convertToOrdSalesbillItemVO.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.bizorder.common.settings.BizorderFieldType
import com.calnelor.bizorder.common.settings.QueryMethod
import com.calnelor.bizorder.data.BizorderData
import com.calnelor.bizorder.data.Condition
import com.calnelor.bizorder.data.IdentityRequest
import com.calnelor.bizorder.data.PagedData
import com.calnelor.bizorder.data.QueryRequest
import com.calnelor.phoenix.bill.client.model.AutoBillRelationResponse
import com.calnelor.phoenix.bill.client.model.AutoBillRelationship
import com.calnelor.phoenix.bill.client.model.BillAutoItemResponse
import com.calnelor.phoenix.bill.client.model.BillInfoQueryResponse
import com.calnelor.phoenix.bill.client.model.BillItemInfo
import com.calnelor.phoenix.bill.client.model.BillMainExt
import com.calnelor.phoenix.bill.client.model.BillMainQueryCondition
import com.calnelor.phoenix.bill.client.model.BillMatchResponse
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse
import com.calnelor.phoenix.bill.client.model.BillQueryResponse
import com.calnelor.phoenix.bill.client.model.BillResponse
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship
import com.calnelor.phoenix.bill.client.model.BillSourceResponse
import com.calnelor.phoenix.bill.client.model.InvoiceMatchedBillRequest
import com.calnelor.phoenix.bill.client.model.OrdAutoSalesbillItemWithOriginVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest
import com.calnelor.phoenix.bill.client.model.QueryBillItemData
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse
import com.calnelor.phoenix.bill.client.model.QueryBizOrderItemRequest
import com.calnelor.phoenix.bill.client.model.QueryItemConditionData
import com.calnelor.phoenix.bill.client.model.QueryMainConditionData
import com.calnelor.phoenix.bill.client.model.SimpleBillItemResponse
import com.calnelor.phoenix.bill.client.model.SimpleBillMainResponse
import com.calnelor.phoenix.bill.client.model.SourceBillNoRequest
import com.calnelor.phoenix.bill.client.model.SourceBillNoResponse
import com.calnelor.phoenix.bill.client.model.SourceBillQueryResponse
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse
import com.calnelor.phoenix.bill.client.model.UploadBillItems
import com.calnelor.phoenix.bill.client.model.UploadBillMain
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemDTO
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageQueryRequest
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO
import com.calnelor.phoenix.bill.client.model.openv2.QuerySingleRequest
import com.calnelor.phoenix.bill.client.model.openv2.ResPage
import com.calnelor.phoenix.bill.converters.BillMapper
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.phoenix.bill.services.adapter.common.FieldMapping
import com.calnelor.phoenix.bill.services.adapter.common.getDate
import com.calnelor.phoenix.bill.services.adapter.converters.InvoiceConverter
import com.calnelor.phoenix.bill.services.adapter.model.BillPagedData
import com.calnelor.phoenix.bill.services.adapter.model.BizorderDetailDTO
import com.calnelor.phoenix.bill.services.adapter.model.BizorderEndpointData
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO
import com.calnelor.phoenix.bill.services.adapter.model.Reply
import com.calnelor.seller.invoice.client.model.open.PageInfo
import com.calnelor.xplatframework.apimodel.BaseResponse
import com.calnelor.xplatframework.model.Response

import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneOffset

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.apache.commons.lang.StringUtils
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpMethod
import org.springframework.retry.annotation.Backoff
import org.springframework.retry.annotation.Retryable
import org.springframework.stereotype.Service

/**
 * Spring bean. adapterTemplateHelper performs every HTTP exchange. billMapper and
 * salesBillItemMapping turn item VOs built here into entities, BillItemInfo and BizOrderItemDTO.
 */
@Service
class QueryAdapter(
    val adapterTemplateHelper: AdapterTemplateHelper,
    val billMapper: BillMapper,
    val salesBillItemMapping: SalesBillItemMapping
) {
    /**
     * Encodes QueryRequest bodies and the settlement IdentityRequest to JSON strings. With
     * explicitNulls off, null properties are left out of the output rather than written as null.
     * ignoreUnknownKeys only matters when this instance decodes.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private val queryRequestJsonBuilder = Json {
        explicitNulls = false
        ignoreUnknownKeys = true
    }

    /**
     * Maps an open-API operator name to a QueryMethod code held as a string. The code is later
     * parsed with toByte and matched against each QueryMethod constant's code. "eq" gives 1, and
     * "in", "ge" and "le" all give 3. Any other operator finds no entry, so the Condition gets a
     * null QueryMethod.
     */
    private val operatorMap = mutableMapOf("eq" to "1", "in" to "3", "ge" to "3", "le" to "3")

    /**
     * 发票链路-根据批次号返回发票所关联的销售单
     */
    fun queryBillSource(batchNumber: Long): BillSourceResponse {
        // The batch number is sent as a header id with details joined. A null or empty result
        // skips both branches, so the response carries an empty list and still has code 1.
        val reply = getBizorderHeader(listOf(batchNumber), true)
        val relationShips = mutableListOf<BillSourceRelationship>()
        if (!reply.result.isNullOrEmpty()) {
            val headerDTO = reply.result!![0]
            // Only the first header's generation is checked, and it decides the branch for the
            // whole reply.
            if (headerDTO.generation == "0") {// 如果是新生代单据
                relationShips.addAll(buildRelationShipFromDetails(reply.result!!))
            } else {// 老单据
                // Older records take their relationships from the original-to-active mapping rows
                // of this bizorder, not from its details.
                val bizorderEndpointList = bizorderMappingData(batchNumber)
                relationShips.addAll(convertOldRelationShip(bizorderEndpointList))
            }
        }

        val billSourceResponse = BillSourceResponse()
        billSourceResponse.code = 1
        billSourceResponse.result = relationShips
        return billSourceResponse
    }

    /**
     * Builds one relationship per detail of the first header only. The source and target sides
     * both point at the same detail id and bizorder id, and relId is that detail id too.
     * Prepayments are zero, included discounts fill the inner fields and excluded discounts fill
     * the outer ones. A null details list or a null id or bizorderId throws NullPointerException.
     */
    private fun buildRelationShipFromDetails(results: MutableList<BizorderHeaderDTO>): MutableList<BillSourceRelationship> {
        val bizorder = results[0]
        return bizorder.details!!.map { BillSourceRelationship().apply {
            sourceSalesbillItemNo = it.itemNumber
            sourceSalesbillRelId = it.id!!.toLong()
            targetSalesbillId = it.bizorderId!!.toLong()
            targetSalesbillItemId = it.id!!.toLong()
            sourceSalesbillId = it.bizorderId!!.toLong()
            actionBatch = 0
            sourceSalesbillItemId = it.id!!.toLong()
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
            salesbillNo = bizorder.bizorderNumber
        } }.toMutableList()
    }

    /**
     * Fetches the mapping rows that link root (original) bizorder details to active ones, by GET.
     * A reply with a null result throws at result!!. queryBillSource, queryAutoBillItem and
     * querySourceBillNo all use it.
     */
    private fun bizorderMappingData(batchNumber: Long) =
            adapterTemplateHelper.exchange(
                    "/api/v1/bizorder/original/$batchNumber",
                    HttpMethod.GET,
                    body = null,
                    typeReference = object : ParameterizedTypeReference<Reply<List<BizorderEndpointData>?>>() {},
                    null
            ).result!!

    /**
     * 老发票数据转换
     */
    private fun convertOldRelationShip(endPointList: List<BizorderEndpointData>): MutableList<BillSourceRelationship> {
        // Collects the distinct root ids so that each root header is fetched once. For example,
        // rows with roots 10, 10 and 11 lead to one header query for [10, 11]. A row without a
        // rootBizorderId throws.
        val originList = endPointList.map { it.rootBizorderId!! }.distinct().toMutableList()
        // Builds a map from root header id to bill number without details. A header with a null id
        // or bizorderNumber throws, and with duplicate ids associate keeps the last one.
        val rootBillNoMap = getBizorderHeader(originList, false).result!!.associate { it.id!! to it.bizorderNumber!! }

        // Unlike the new-generation path, the source side uses the root ids and the target side
        // uses the active ids, and the source item number is left empty.
        return endPointList.map { BillSourceRelationship().apply {
            sourceSalesbillItemNo = ""
            sourceSalesbillRelId = it.id
            targetSalesbillId = it.activeBizorderId
            targetSalesbillItemId = it.activeBizorderDetailId
            sourceSalesbillId = it.rootBizorderId
            actionBatch = 0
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
            // A root id that got no header back yields an empty bill number instead of an error.
            salesbillNo = rootBillNoMap[it.rootBizorderId] ?: ""
        }}.toMutableList()
    }

    /**
     * 根据流水号查询关联销售单
     */
    fun queryAutoBillRelationship(batchNumber: Long): AutoBillRelationResponse {
        // A null result throws at result!!, and an empty list throws IndexOutOfBoundsException.
        // When the first header has null details, relationshipList is null.
        val reply = getBizorderHeader(listOf(batchNumber), true)
        val relationships = reply.result!![0].details?.map {
            AutoBillRelationship().apply {
                // The auto item id and the origin item id are both the detail's own id. The origin
                // bill id is its bizorderId.
                autoSalesBillItemId = it.id!!.toLong()
                originSalesBillId = it.bizorderId!!.toLong()
                originSalesBillItemId = it.id!!.toLong()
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
                salesBillNo = it.bizorderNumber
                // Every relationship carries the requested batch number, not a value read from the
                // detail.
                batchNo = batchNumber
            }
        }?.toMutableList()

        val autoBillRelationResponse = AutoBillRelationResponse()
        autoBillRelationResponse.code = 1
        autoBillRelationResponse.relationshipList = relationships
        return autoBillRelationResponse
    }

    /**
     * 根据销售单 Id 查询销售单简要信息，返回包含 SimpleBillMain 数据结构的 Response
     */
    fun querySimpleInfoOfSalesBill(salesBillIdList: List<Long>): SimpleBillMainResponse {
        // Headers are fetched without details and converted one for one, in reply order. A null
        // result throws.
        val reply = getBizorderHeader(salesBillIdList, false)

        val billQueryResponse = SimpleBillMainResponse()
        val simpleBillMains = reply.result!!.map {
            InvoiceConverter.convertToSimpleBillMain(it)
        }

        billQueryResponse.code = 1
        billQueryResponse.addBillMain(simpleBillMains)
        return billQueryResponse
    }

    /**
     * 根据销售单明细 Id 返回销售单明细简要数据
     * **/
    fun querySimpleBillItem(itemIdList: List<Long>): SimpleBillItemResponse {
        // Looks up details by detail id without joining header data.
        val reply = getBizorderDetails(IdentityRequest(detailIds = itemIdList, joinData = false))
        return SimpleBillItemResponse().apply {
            addItem(
                (reply.result as? List<BizorderDetailDTO>)?.map {
                    InvoiceConverter.converterToSimpleBillItem(it)
                }?.toMutableList()
            )
            code = BaseResponse.OK
        }
    }

    fun querySimpleInfoOfSalesBillAndBatchNo(passMap: Map<String, Any?>): SimpleBillItemResponse {
        TODO("Not yet implemented")
    }

    fun queryBillItemsByBillId(salesBillIdList: List<Long>): SimpleBillItemResponse {
        TODO("Not yet implemented")
    }

    /**
     * 根据id 查询销售单详细信息
     * **/
    fun queryBillByIds(billIdList: List<Long>): BillQueryResponse {
        // Headers are fetched without details, so each converted invoice main is built from header
        // fields alone. A null result throws.
        val reply = getBizorderHeader(billIdList, false)
        val billQueryResponse = BillQueryResponse()
        val invoiceMains = reply.result!!.map {
            InvoiceConverter.convertTOInvoiceMain(it)
        }
        billQueryResponse.code = 1
        billQueryResponse.result = invoiceMains
        return billQueryResponse
    }

    fun queryOriginalBillExtByTargetIds(targetSalesbillIdList: List<Long>): SourceBillQueryResponse {
        TODO("Not yet implemented")
    }

    fun queryBillByBatchNo(batchNo: Long): BillQueryResponse {
        // The batch number is used directly as a header id, so this is queryBillByIds with one id.
        return queryBillByIds(listOf(batchNo))
    }

    /**
     * 根据批次号返回销售单明细信息
     */
    fun queryBillItemBatchNo(batchNo: Long): BillQueryItemResponse {
        // Joins details so that the items of every returned header can be flattened into one list
        // in reply order. A header with null details throws.
        val reply = getBizorderHeader(listOf(batchNo), true)
        val invoiceItems = reply.result!!.flatMap {
            it.details!!
        }.map {
            InvoiceConverter.convertTOInvoiceItem(it)
        }
        val billQueryResponse = BillQueryItemResponse()
        billQueryResponse.code = 1
        billQueryResponse.result = invoiceItems
        return billQueryResponse
    }


    /**
     * Convenience overload that only fills headerIds and joinData.
     */
    fun getBizorderHeader(idList: List<Long>, joinData: Boolean): Reply<MutableList<BizorderHeaderDTO>> {
        val identityRequest = IdentityRequest(headerIds = idList, joinData = joinData)
        return getBizorderHeader(identityRequest)
    }

    /**
     * Every header lookup by id or number ends here. The IdentityRequest object is passed as the
     * body as is, unlike the list endpoints, which send a pre-encoded JSON string. The reply's
     * result may be null.
     */
    fun getBizorderHeader(identityRequest: IdentityRequest): Reply<MutableList<BizorderHeaderDTO>> {
        return adapterTemplateHelper
                .exchange("/api/v1/bizorder/header/query", HttpMethod.POST, body = identityRequest, typeReference = object : ParameterizedTypeReference<Reply<MutableList<BizorderHeaderDTO>?>>() {}, null)
    }

    /**
     * Queries by tenant and bill number, then keeps only headers whose seller tax number equals
     * sellerTaxNo. A null result returns null, and no match returns an empty list.
     */
    fun getBizorderHeaderByBizorderNumber(bizorderNumber: String, sellerTaxNo: String, tenantId: Long, joinData: Boolean): MutableList<BizorderHeaderDTO>? {
        val identityRequest = IdentityRequest(tenantIds = mutableListOf(tenantId), bizorderNumbers = mutableListOf(bizorderNumber), joinData = joinData)
        val reply = getBizorderHeader(identityRequest)
        return reply.result?.filter { it.sellerTaxNumber == sellerTaxNo }?.toMutableList()
    }


    fun queryBillItemById(billId: Long): BillQueryItemResponse {
        // Treats the bill id as a header id, exactly as queryBillItemBatchNo does with a batch
        // number.
        return queryBillItemBatchNo(billId)
    }

    /**
     * 根据批次号查询自动开具单明细
     */
    fun queryAutoBillItem(batchNo: Long): BillAutoItemResponse {
        val list = mutableListOf<OrdAutoSalesbillItemWithOriginVO>()
        val mappingDataList = bizorderMappingData(batchNo)
        // Groups the mapping rows by active detail id. A row without one throws
        // NullPointerException.
        val destination = mappingDataList.groupBy { it.activeBizorderDetailId!! }
        // Only groups with two or more source rows are examined, so an active detail fed by a
        // single row is never returned.
        destination.filter { it.value.size > 1 }.forEach { entry ->
            val sumGrossAmount = entry.value.fold(BigDecimal.ZERO) { a, b -> a.add(b.grossAmount.nullToZero()) }
            val sumNetAmount = entry.value.fold(BigDecimal.ZERO) { a, b -> a.add(b.netAmount.nullToZero()) }
            // 仅保留含税或不含税合计为零的明细
            if (sumGrossAmount.compareTo(BigDecimal.ZERO) != 0 && sumNetAmount.compareTo(BigDecimal.ZERO) != 0) {
                return@forEach
            }
            // Only the first row of a kept group is converted, and it stands for the whole group.
            list.add(InvoiceConverter.convertToOrdAutoSalesbillItemWithOriginVO(entry.value[0]))
        }

        val billQueryResponse = BillAutoItemResponse()
        billQueryResponse.code = 1
        billQueryResponse.result = list
        return billQueryResponse
    }

    fun queryInvoiceMatchedBill(request: InvoiceMatchedBillRequest): BillQueryResponse {
        TODO("Not yet implemented")
    }

    fun queryIssuedBizOrderItemId(request: QueryBizOrderItemRequest): Response<MutableList<String>> {
        TODO("Not yet implemented")
    }

    fun getInvoiceByBillIds(billMatchSearchModel: BillMatchSearchModel): BillMatchResponse {
        TODO("Not yet implemented")
    }

    fun queryTargetBillNos(originalBizOrderNos: List<String>, groupId: Long): MutableList<String> {
        // Sends the numbers to the statement endpoint and returns the bill numbers of the headers
        // it gives back. A header with a null number throws.
        return getStatementBizorder(IdentityRequest(bizorderNumbers = originalBizOrderNos)).map { it.bizorderNumber!! }
                .toMutableList()
    }

    fun getOriginBillItemByIds(salesBillItemIds: List<Long>): Response<Map<Long, List<BillItemInfo>>> {
        val response = Response<Map<Long, List<BillItemInfo>>>()
        response.code = Response.OK
        // The origin endpoint returns details grouped under Long keys, and the keys pass through
        // unchanged. Each detail becomes an item VO, then an entity through salesBillItemMapping,
        // then a BillItemInfo through billMapper.
        response.result = getOriginBizorderDetails(IdentityRequest(detailIds = salesBillItemIds, joinData = true)).mapValues {
            it.value.map { bizorderDetail ->
                val header = bizorderDetail.header!!
                val ordSalesbillItemEntity = salesBillItemMapping.covertToEntity(convertToOrdSalesbillItemVO(bizorderDetail, header))
                billMapper.convertBillItem2BillItemInfo(ordSalesbillItemEntity)
            }
        }

        return response
    }

    fun querySalesbillMainByIds(salesbillIds: List<Long>): MutableList<UploadBillMain> {
        // Headers are fetched without details and converted to upload mains. A null result throws.
        val reply = getBizorderHeader(salesbillIds, false)
        return reply.result!!.map {
            InvoiceConverter.convertTOUploadBillMain(it)
        }.toMutableList()
    }

    fun querySalesbillItemByIds(salesbillItemIds: List<Long>): MutableList<UploadBillItems> {
        // Details are fetched by id without header data and converted to upload items in reply
        // order.
        val reply = getBizorderDetails(IdentityRequest(detailIds = salesbillItemIds, joinData = false))
        return reply.result!!.map {
            InvoiceConverter.convertToUploadItem(it)
        }.toMutableList()
    }

    /**
     * Detail lookup by id or number, used by querySimpleBillItem, querySalesbillItemByIds,
     * querySalesbillItemByBillNo and queryItemByCondition. The result may be null.
     */
    fun getBizorderDetails(identityRequest: IdentityRequest): Reply<MutableList<BizorderDetailDTO>> {
        return adapterTemplateHelper
                .exchange("/api/v1/bizorder/detail/query", HttpMethod.POST, body = identityRequest, typeReference = object : ParameterizedTypeReference<Reply<MutableList<BizorderDetailDTO>?>>() {}, null)
    }

    /**
     * The origin endpoint's result is required. A null result throws at result!!.
     */
    private fun getOriginBizorderDetails(identityRequest: IdentityRequest): MutableMap<Long, MutableList<BizorderDetailDTO>> {
        return adapterTemplateHelper.exchange("/api/v1/bizorder/detail/origin", HttpMethod.POST, body = identityRequest, typeReference = object : ParameterizedTypeReference<Reply<MutableMap<Long, MutableList<BizorderDetailDTO>>?>>() {}, null).result!!
    }

    /**
     * Statement headers for the given request. A null result throws.
     */
    private fun getStatementBizorder(identityRequest: IdentityRequest): MutableList<BizorderHeaderDTO> {
        return adapterTemplateHelper.exchange("/api/v1/bizorder/header/statement", HttpMethod.POST, body = identityRequest, typeReference = object : ParameterizedTypeReference<Reply<MutableList<BizorderHeaderDTO>?>>() {}, null).result!!
    }

    fun getBillItemInfoByIds(request: QueryBillByIdRequest): Response<MutableList<BillItemInfo>> {
        TODO("Not yet implemented")
    }

    fun getBillMainInfoByIds(request: QueryBillByIdRequest): Response<MutableList<BillMainExt>> {
        TODO("Not yet implemented")
    }

    fun querySalesbillByBillNo(salesbillNo: String): MutableList<BillMainExt> {
        // No tenant or seller filter is applied, so every header with this number is returned,
        // each converted without details.
        val identityRequest = IdentityRequest(bizorderNumbers = listOf(salesbillNo), joinData = false)
        val reply = getBizorderHeader(identityRequest)
        return reply.result!!.map {
            InvoiceConverter.convertTOBillMainExt(it)
        }.toMutableList()
    }

    fun querySourceBillNo(sourceBillNoRequest: SourceBillNoRequest): SourceBillNoResponse {
        // The salesbill id is sent to the mapping endpoint as a bizorder id.
        val mappingData = bizorderMappingData(sourceBillNoRequest.salesbillId.toLong())
        // Distinct root ids ensure each source header is requested once.
        val bizorderList = mappingData.map { it.rootBizorderId!! }.distinct().toMutableList()

        val reply = getBizorderHeader(IdentityRequest(headerIds = bizorderList, joinData = false))

        val r = SourceBillNoResponse()
        r.code = Response.OK
        r.message = ""
        // The numbers follow the order of the header reply, not the order of the mapping rows.
        r.result = reply.result!!.map { it.bizorderNumber }.toMutableList()
        return r
    }

    fun queryTargetBillNo(targetBillNoRequest: TargetBillNoRequest): TargetBillNoResponse {
        TODO("Not yet implemented")
    }

    fun querySalesbillItemByBillNo(model: QueryBillItemModel): QueryBillItemResponse {
        // salesbillNo is required, and null throws. Details are queried by bill number without
        // joined headers.
        val identityRequest = IdentityRequest(bizorderNumbers = listOf(model.salesbillNo!!), joinData = false)
        val reply = getBizorderDetails(identityRequest)
        val list = reply.result!!.map {
            InvoiceConverter.convertToBillItemExt(it)
        }.toMutableList()
        return QueryBillItemResponse().apply {
            this.code = Response.OK.toInt()
            this.message = ""
            this.data = QueryBillItemData().apply {
                // total is the size of the returned list, not a server-side count, and no paging
                // is applied.
                this.total = list.size.toLong()
                this.list = list
            }
        }
    }

    fun getBillListByCondition(condition: BillMainQueryCondition): BillResponse {
        TODO("Not yet implemented")
    }


    /**
     * 根据业务单数据查询对应的销售单号
     */
    fun selectBillNos(bizorderDataList: List<BizorderData>): List<String> {
        // Encodes with the default Json configuration rather than queryRequestJsonBuilder, and
        // sends the resulting string as the body.
        val request = Json.encodeToString(bizorderDataList)
        return adapterTemplateHelper
                .exchange("/api/v1/bizorder/query/keys", HttpMethod.POST, body = request, typeReference = object : ParameterizedTypeReference<Reply<MutableList<String>?>>() {}, null).result!!
    }

    /**
     *  根据 salesbill id 查询销售单扩展信息
     */
    fun queryBillExtByIds(billIdList: List<Long>): BillInfoQueryResponse {
        // Details are joined so that the converter can read them along with the header.
        val reply = getBizorderHeader(
                billIdList, true
        )
        val list = reply.result!!.map {
            InvoiceConverter.convertTOInvoiceMainExt(it)
        }.toMutableList()
        return BillInfoQueryResponse().apply {
            this.code = Response.OK
            this.message = "成功"
            result = list
        }
    }

    fun updateBillItemRuleIdBatchNo(batchNo: Long, ruleId: Long): Response<Int> {
        return Response<Int>().apply {
            code = BaseResponse.Fail
            result = 1
        }
    }

    /**
     * 分页查询业务单表头，开放接口的查询条件会转换为 bizorder 查询条件，操作符 eq 对应 1，其余对应 3
     * **/
    fun getBizOrderPageV2Response(request: BizOrderPageQueryRequest, resPage: ResPage<OrdSalesbillWithDetailVO>) {

        // 将外部系统字段全部 转换为 数据库字段
        val conditions = request.conditions.flatMap { condition ->
            val values = if (!condition.value.isNullOrEmpty()) {
                // A non-empty single value takes precedence and becomes a one-element list.
                // Otherwise values is used and may be null.
                mutableListOf(condition.value)
            } else {
                condition.values
            }
            // An open condition can yield no bizorder condition, one, or several. A field found in
            // neither openApiFieldMap nor statusConditionMap is dropped silently.
            val list = mutableListOf<Condition>()
            // 聚合搜索条件
            FieldMapping.openApiFieldMap[condition.field]?.let { pair ->
                list.add(Condition(pair.first, pair.second?.let { getValue -> values!!.mapTo(mutableListOf()) { getValue(it!!) } } ?: values, operatorMap[condition.conditionOp]?.let { QueryMethod::class.java.enumConstants.find { e -> e.code == it.toByte() } }))
            }
            // Status-like fields are expanded by the mapped function from the first value only.
            // Later values are ignored, and a null or empty values list throws.
            FieldMapping.statusConditionMap[condition.field]?.let { fun1 ->
                list.addAll(fun1(values!![0]))
            }

            // After flattening, a fixed EXACT_MATCH condition on _join_field with value "header"
            // is appended.
            list
        }.plus(Condition("_join_field", mutableListOf("header"), QueryMethod.EXACT_MATCH))

        // This copies the list, but the Condition objects are shared. The invoiceCode step below
        // therefore changes the conditions that are sent.
        var queryConditions = conditions.toList()

        // 存在 invoiceCode 条件时，将其拼接到联合字段 invoiceNumberinvoiceCode 的值中，格式为 "原值,发票代码"
        request.conditions.find { it.field == "invoiceCode" }?.let { condition ->
            queryConditions.filter { it.field == "invoiceNumberinvoiceCode" }.forEach {
                // The first value of the combined field is joined with the invoiceCode condition's
                // single value. For example, ["123"] and "456" become ["123,456"]. Values given
                // only through values are not used here, and a combined condition with a null
                // value throws.
                it.value = mutableListOf("${it.value!!.first()},${condition.value}")
            }
        }
        // A page must be present, and a null page throws.
        val queryRequest = getQueryRequest(queryConditions, request.page!!)

        // 查询业务单表头分页数据
        val result = getBizorderHeaderList(queryRequest).result
        // Fills the caller's resPage in place and returns nothing. A null result leaves resPage as
        // it was.
        if (result != null) {
            resPage.data = result.data.map(::convertToOrdSalesbillWithDetailVO).toMutableList()
            resPage.pageNo = result.pageNo
            resPage.pageSize = result.pageSize
            resPage.total = result.total?.toLong()
        }

    }

    /**
     * Wraps all conditions into one inner list of the nested conditions structure. The time window
     * runs from one year before now to now, in epoch milliseconds.
     */
    private fun getQueryRequest(conditions: List<Condition>, page: PageInfo) =
            QueryRequest().apply {
                this.conditions = mutableListOf(conditions.toMutableList())
                // The wall-clock reading from the JVM's default zone is taken as a UTC+8 local
                // time when it is converted to an instant. Each bound calls now() on its own, so
                // the window can be a few milliseconds longer than a year.
                startTime = LocalDateTime.now().minusYears(1).toInstant(ZoneOffset.ofHours(8)).toEpochMilli()
                endTime = LocalDateTime.now().toInstant(ZoneOffset.ofHours(8)).toEpochMilli()
                pageNo = page.pageNo
                pageSize = page.pageSize
            }

    /**
     * 查询单个bizOrder
     */
    @Retryable(value = [Exception::class], maxAttempts = 2, backoff = Backoff(delay = 1000))
    fun getSingleBizOrder(querySingleRequest: QuerySingleRequest): OrdSalesbillWithDetailVO? {
        // bizOrderNo is required, and details are joined for the conversion below.
        val result = getBizorderHeader(identityRequest =
        IdentityRequest(headerIds = null, detailIds = null, bizorderNumbers = mutableListOf(querySingleRequest.bizOrderNo!!), joinData = true)).result
        if (result.isNullOrEmpty()) {
            return null
        }
        // 同一个 salesbillNo 可能查到多条 bizOrder，降序排序后取第一条
        val data = result.sortedByDescending { it.id }.first()
        // When an account type is requested, only the newest header is compared against it, after
        // FieldMapping converts it to the old form. A mismatch returns null and never falls back
        // to an older header.
        if (StringUtils.isNotEmpty(querySingleRequest.accountType))
            if (FieldMapping.toOldAccountType(data.accountType) != querySingleRequest.accountType)
                return null
        return convertToOrdSalesbillWithDetailVO(data)
    }

    fun getBizorderDetails(request: BizOrderPageQueryRequest): ResPage<BizOrderItemDTO> {
        val resPage = ResPage<BizOrderItemDTO>()
        // Builds the detail conditions from detailFieldMap. Fields that are not mapped are
        // dropped, and no status expansion exists here. Each condition is marked with
        // BizorderFieldType.DETAIL.
        val conditions = request.conditions.flatMap { condition ->
            val values = if (!condition.value.isNullOrEmpty()) {
                mutableListOf(condition.value)
            } else {
                condition.values
            }
            val list = mutableListOf<Condition>()
            // 聚合搜索条件
            FieldMapping.detailFieldMap[condition.field]?.let { pair ->
                list.add(Condition(pair.first, pair.second?.let { getValue -> values!!.mapTo(mutableListOf()) { getValue(it!!) } } ?: values, operatorMap[condition.conditionOp]?.let { QueryMethod::class.java.enumConstants.find { e -> e.code == it.toByte() } }, fieldType = BizorderFieldType.DETAIL))
            }
            list
        }.plus(Condition("status", mutableListOf("0"), QueryMethod.EXACT_MATCH)) //只查询正常状态的明细
        // Uses the same one-year window and single condition group as the header page query. A
        // null page throws.
        val queryRequest = getQueryRequest(conditions, request.page!!)
        val resultList = getBizorderDetailList(queryRequest).result
        if (resultList != null) {
            // Each detail must arrive with its header, since the item conversion reads status and
            // pricing method from it. A missing header throws.
            resPage.data = resultList.data.map {
                salesBillItemMapping.convertToBizOrderItemDTO(
                        convertToOrdSalesbillItemVO(it, it.header!!)
                )
            }.toMutableList()
            // The detail page reports pageNumber and totalCount, where the header page uses pageNo
            // and total. A null result returns an empty ResPage.
            resPage.pageNo = resultList.pageNumber
            resPage.pageSize = resultList.pageSize
            resPage.total = resultList.totalCount?.toLong()
        }

        return resPage
    }

    private fun getBizorderDetailList(request: QueryRequest): Reply<PagedData<BizorderDetailDTO>> {
        // Encoding to a string with queryRequestJsonBuilder keeps null filters out of the request
        // body.
        val requestJson = queryRequestJsonBuilder.encodeToString(request)
        return adapterTemplateHelper
                .exchange("/api/v1/bizorder/detail-mode/detail/list", HttpMethod.POST, body = requestJson, typeReference = object : ParameterizedTypeReference<Reply<PagedData<BizorderDetailDTO>?>>() {}, null)
    }

    /**
     * Header page query, with the body encoded the same way as the detail page query.
     */
    fun getBizorderHeaderList(request: QueryRequest): Reply<BillPagedData<BizorderHeaderDTO>> {

        val requestJson = queryRequestJsonBuilder.encodeToString(request)
        return adapterTemplateHelper
                .exchange("/api/v1/bizorder/header/list", HttpMethod.POST, body = requestJson, typeReference = object : ParameterizedTypeReference<Reply<BillPagedData<BizorderHeaderDTO>?>>() {}, null)
    }

    /**
     * Copies header fields into the older salesbill VO, renaming as it goes and converting codes
     * through FieldMapping.
     */
    fun convertToOrdSalesbillWithDetailVO(headerDTO: BizorderHeaderDTO): OrdSalesbillWithDetailVO {

        val detailVO = OrdSalesbillWithDetailVO()
        detailVO.salesbillId = headerDTO.id
        detailVO.salesbillNo = headerDTO.bizorderNumber
        detailVO.sellerNo = headerDTO.sellerNumber
        detailVO.sellerName = headerDTO.sellerName
        detailVO.sellerTaxNo = headerDTO.sellerTaxNumber
        detailVO.sellerTel = headerDTO.sellerPhone
        detailVO.sellerAddress = headerDTO.sellerAddress
        detailVO.sellerBankName = headerDTO.sellerBankName
        detailVO.sellerBankAccount = headerDTO.sellerBankAccount
        detailVO.sellerGroupId = headerDTO.sellerTenantId
        detailVO.sellerId = headerDTO.sellerCompanyId
        detailVO.purchaserNo = headerDTO.buyerNumber
        detailVO.purchaserName = headerDTO.buyerName
        detailVO.purchaserTaxNo = headerDTO.buyerTaxNumber
        detailVO.purchaserTel = headerDTO.buyerPhone
        detailVO.purchaserAddress = headerDTO.buyerAddress
        detailVO.purchaserBankName = headerDTO.buyerBankName
        detailVO.purchaserBankAccount = headerDTO.buyerBankAccount
        detailVO.purchaserGroupId = headerDTO.buyerTenantId
        detailVO.purchaserId = headerDTO.buyerCompanyId
        // Account type 1 maps to "AP". Any other value, null included, maps to "AR".
        detailVO.businessBillType = if (headerDTO.accountType == 1.toByte()) "AP" else "AR"
        detailVO.systemOrigType = headerDTO.source
        detailVO.salesbillType = headerDTO.bizorderType
        detailVO.invoiceType = FieldMapping.toOldInvoiceType(headerDTO.invoiceType)
        // invoiceType and invoiceKind get the same converted value.
        detailVO.invoiceKind = FieldMapping.toOldInvoiceType(headerDTO.invoiceType)
        // pricingMethod 为 1 时对应旧的 priceMethod "0"，否则为 "1"
        detailVO.priceMethod = if (headerDTO.pricingMethod == 1.toByte()) "0" else "1"
        detailVO.amountWithTax = headerDTO.grossAmount
        detailVO.amountWithoutTax = headerDTO.netAmount
        detailVO.originAmount = headerDTO.originalAmount
        detailVO.taxAmount = headerDTO.taxAmount
        detailVO.alreadyMakeAmountWithTax = headerDTO.issuedGrossAmount
        detailVO.alreadyMakeAmountWithoutTax = headerDTO.issuedNetAmount
        detailVO.alreadyMakeAmountTaxAmount = headerDTO.issuedTaxAmount
        detailVO.discountWithTaxTotal = headerDTO.grossDiscount
        detailVO.discountWithoutTaxTotal = headerDTO.netDiscount
        detailVO.discountTaxAmountTotal = headerDTO.taxDiscount
        // The old status is derived from the whole header, while makeoutStatus depends only on the
        // status field.
        detailVO.status = FieldMapping.convertToOldStatus(headerDTO)
        detailVO.makeoutStatus = FieldMapping.convertToMakeOutStatus(headerDTO.status)
        detailVO.originInvoiceNo = headerDTO.blueInvoiceNumber
        detailVO.originInvoiceCode = headerDTO.blueInvoiceCode
        detailVO.originInvoiceType = FieldMapping.toOldInvoiceType(headerDTO.blueInvoiceType)
        detailVO.originPaperDrawDate = headerDTO.blueInvoiceDate
        detailVO.redNotification = headerDTO.redLetterNumber
        detailVO.checkerName = headerDTO.invoiceReviewer
        detailVO.cashierName = headerDTO.invoicePayee
        detailVO.invoicerName = headerDTO.invoiceDrawer
        detailVO.receiveUserEmail = headerDTO.receiverEmail
        detailVO.receiveUserTel = headerDTO.receiverPhone
        detailVO.customerNo = headerDTO.projectCode
        detailVO.systemOrig = headerDTO.customSource
        // When FieldMapping yields no LocalDateTime, the time is left null rather than defaulted.
        detailVO.createTime = FieldMapping.convertToLocalDateTime(headerDTO.createdAt)?.let { getDate(it) }
        detailVO.updateTime = FieldMapping.convertToLocalDateTime(headerDTO.modifiedAt)?.let { getDate(it) }
        detailVO.sysOrgId = headerDTO.orgId
        detailVO.ext1 = headerDTO.customProperties?.ext1
        detailVO.ext2 = headerDTO.customProperties?.ext2
        detailVO.ext3 = headerDTO.customProperties?.ext3
        detailVO.ext4 = headerDTO.customProperties?.ext4
        detailVO.ext5 = headerDTO.customProperties?.ext5
        detailVO.ext6 = headerDTO.customProperties?.ext6
        detailVO.ext7 = headerDTO.customProperties?.ext7
        detailVO.ext8 = headerDTO.customProperties?.ext8
        detailVO.ext9 = headerDTO.customProperties?.ext9
        detailVO.ext10 = headerDTO.customProperties?.ext10
        detailVO.ext11 = headerDTO.customProperties?.ext11
        detailVO.ext12 = headerDTO.customProperties?.ext12
        detailVO.ext13 = headerDTO.customProperties?.ext13
        detailVO.ext14 = headerDTO.customProperties?.ext14
        detailVO.ext15 = headerDTO.customProperties?.ext15
        detailVO.ext16 = headerDTO.customProperties?.ext16
        detailVO.ext17 = headerDTO.customProperties?.ext17
        detailVO.ext18 = headerDTO.customProperties?.ext18
        detailVO.ext19 = headerDTO.customProperties?.ext19
        detailVO.ext20 = headerDTO.customProperties?.ext20
        detailVO.ext21 = headerDTO.customProperties?.ext21
        detailVO.ext22 = headerDTO.customProperties?.ext22
        detailVO.ext23 = headerDTO.customProperties?.ext23
        detailVO.ext24 = headerDTO.customProperties?.ext24
        detailVO.ext25 = headerDTO.customProperties?.ext25
        // nonIssue true gives "0". False or null gives "1".
        detailVO.usingStatus = if (headerDTO.nonIssue == true) "0" else "1"
        detailVO.unIssuanceReason = headerDTO.customProperties?.unIssuanceReason
        // Each detail is converted with this same header, so item status and unit prices follow
        // the header. Null details leave the list null.
        detailVO.details = headerDTO.details?.map { convertToOrdSalesbillItemVO(it, headerDTO) }?.toMutableList()

        return detailVO
    }

    /**
     * Builds an older item VO from a detail. Some values come from the header: status and the
     * pricing method that drives the unit price fields.
     */
    fun convertToOrdSalesbillItemVO(detailDTO: BizorderDetailDTO, headerDTO: BizorderHeaderDTO): OrdSalesbillItemVO {
        val itemVO = OrdSalesbillItemVO()
        itemVO.goodsNoVer = detailDTO.taxCodeVersion
        itemVO.salesbillNo = detailDTO.bizorderNumber
        itemVO.salesbillItemId = detailDTO.id?.toLong()
        itemVO.salesbillId = detailDTO.bizorderId?.toLong()
        itemVO.salesbillItemNo = detailDTO.itemNumber
        itemVO.invoiceType = FieldMapping.toOldInvoiceType(detailDTO.invoiceType)
        itemVO.invoiceKind = FieldMapping.toOldInvoiceType(detailDTO.invoiceType)
        itemVO.itemCode = detailDTO.itemCode
        itemVO.itemName = detailDTO.itemName
        itemVO.itemTypeCode = FieldMapping.toOldItemTypeCode(detailDTO.itemCategoryCode)
        itemVO.itemShortName = detailDTO.itemShortname
        itemVO.itemSpec = detailDTO.itemSpecification
        itemVO.outterDiscountWithTax = detailDTO.grossExcludedDiscount
        itemVO.outterDiscountWithoutTax = detailDTO.netExcludedDiscount
        itemVO.outterDiscountTax = detailDTO.taxExcludedDiscount
        itemVO.innerDiscountTax = detailDTO.taxIncludedDiscount
        itemVO.innerDiscountWithoutTax = detailDTO.netIncludedDiscount
        itemVO.innerDiscountWithTax = detailDTO.grossIncludedDiscount
        itemVO.quantity = detailDTO.quantity
        itemVO.quantityUnit = detailDTO.unit
        itemVO.amountWithTax = detailDTO.grossAmount
        itemVO.amountWithoutTax = detailDTO.netAmount
        itemVO.taxAmount = detailDTO.taxAmount
        itemVO.taxRate = detailDTO.taxRate
        itemVO.taxPre = FieldMapping.toOldTaxPre(detailDTO.taxPreferential)
        itemVO.taxPreCon = detailDTO.preferentialTaxPolicy
        itemVO.deductions = detailDTO.deductedAmount
        // The item status comes from the header, so every item of one bizorder gets the same
        // status.
        itemVO.status = FieldMapping.convertToOldStatus(headerDTO)
        itemVO.taxConvertCode = detailDTO.taxConversionCode
        itemVO.goodsTaxNo = detailDTO.taxCode
        itemVO.createTime = FieldMapping.convertToLocalDateTime(detailDTO.createdAt)?.let { getDate(it) }
        itemVO.updateTime = FieldMapping.convertToLocalDateTime(detailDTO.modifiedAt)?.let { getDate(it) }
        itemVO.remark = detailDTO.memo
        itemVO.alreadyAmountWithTax = detailDTO.issuedGrossAmount
        itemVO.alreadyAmountWithoutTax = detailDTO.issuedNetAmount
        itemVO.alreadyTaxAmount = detailDTO.issuedTaxAmount
        itemVO.specialItemType = FieldMapping.convertToSpecialItemType(detailDTO.itemCustomTag)
        // The header's pricing method decides how both unit prices are derived, and a null pricing
        // method throws.
        itemVO.unitPrice = FieldMapping.convertToUnitPrice(detailDTO, headerDTO.pricingMethod!!)
        itemVO.unitPriceWithTax = FieldMapping.convertToUnitPriceWithTax(detailDTO, headerDTO.pricingMethod!!)
        // Detail extension values are read from a string map by key, and a missing key gives null.
        // Header extensions, by contrast, come from typed properties.
        itemVO.ext1 = detailDTO.customProperties?.get("ext1")
        itemVO.ext2 = detailDTO.customProperties?.get("ext2")
        itemVO.ext3 = detailDTO.customProperties?.get("ext3")
        itemVO.ext4 = detailDTO.customProperties?.get("ext4")
        itemVO.ext5 = detailDTO.customProperties?.get("ext5")
        itemVO.ext6 = detailDTO.customProperties?.get("ext6")
        itemVO.ext7 = detailDTO.customProperties?.get("ext7")
        itemVO.ext8 = detailDTO.customProperties?.get("ext8")
        itemVO.ext9 = detailDTO.customProperties?.get("ext9")
        itemVO.ext10 = detailDTO.customProperties?.get("ext10")
        itemVO.ext11 = detailDTO.customProperties?.get("ext11")
        itemVO.ext12 = detailDTO.customProperties?.get("ext12")
        itemVO.ext13 = detailDTO.customProperties?.get("ext13")
        itemVO.ext14 = detailDTO.customProperties?.get("ext14")
        itemVO.ext15 = detailDTO.customProperties?.get("ext15")
        itemVO.ext16 = detailDTO.customProperties?.get("ext16")
        itemVO.ext17 = detailDTO.customProperties?.get("ext17")
        itemVO.ext18 = detailDTO.customProperties?.get("ext18")
        itemVO.ext19 = detailDTO.customProperties?.get("ext19")
        itemVO.ext20 = detailDTO.customProperties?.get("ext20")
        // specialAdditions is stored as a JSON string and decoded into a list of string maps.
        // Malformed JSON throws a serialization exception, which fails the whole conversion.
        itemVO.specialAdditions = detailDTO.customProperties?.get("specialAdditions")
            ?.let { Json.decodeFromString<List<Map<String, String>>>(it) }
        itemVO.zeroTax = FieldMapping.toOldZeroTax(detailDTO.taxRateType)
        return itemVO
    }

    /**
     * Member extension used by queryAutoBillItem's sums, so that null amounts add as zero.
     */
    fun BigDecimal?.nullToZero(): BigDecimal {
        if (this == null) {
            return BigDecimal.ZERO
        }
        return this
    }

    fun queryMains(conditionData: QueryMainConditionData): List<BillMainExt> {
        // Only header ids are set, and joinData keeps the IdentityRequest default. A null result
        // gives an empty list.
        val bizorderHeader = getBizorderHeader(IdentityRequest(headerIds = conditionData.billIds))
        return if (bizorderHeader.result != null) {
            bizorderHeader.result!!.map {
                InvoiceConverter.convertTOBillMainExt(it)
            }.toMutableList()
        } else mutableListOf()
    }

    fun queryItemByCondition(conditionData: QueryItemConditionData): List<OrdSalesbillItemEntity> {
        val request = IdentityRequest()
        // Empty id lists are left unset so that no empty filter is sent. If both lists are empty,
        // the request carries neither filter.
        if (!conditionData.billIds.isNullOrEmpty()) {
            request.headerIds = conditionData.billIds
        }
        if (!conditionData.itemIds.isNullOrEmpty()) {
            request.detailIds = conditionData.itemIds
        }
        // The header is joined because the pricing method on it picks which unit price field gets
        // the detail's unitPrice.
        request.joinData = true
        val result = getBizorderDetails(request).result
        if (result != null) {
            return result.map {
                InvoiceConverter.convertToOrdSalesBillItemEntity(it).apply {
                    it.header?.let { header ->
                        if (header.pricingMethod!! == 1.toByte()) {
                            unitPrice = it.unitPrice
                        } else {
                            unitPriceWithTax = it.unitPrice
                        }
                    }
                }
            }.toMutableList()
        } else return mutableListOf()
    }

    /**
     * Either filter may be null and is then left out of the JSON, because the body is encoded with
     * queryRequestJsonBuilder. The reply's result is a Pair of two header lists, with details
     * joined.
     */
    fun queryAllSettlementByBizorderIds(bizorderIds: List<Long>? = null, statementIdList: List<Long>? = null): Reply<Pair<List<BizorderHeaderDTO>, List<BizorderHeaderDTO>>> {
        val request = IdentityRequest().also {
            it.headerIds = bizorderIds
            it.statementIds = statementIdList
            it.joinData = true
        }
        return adapterTemplateHelper
                .exchange("/api/v1/bizorder/header/statement/query", HttpMethod.POST, body = queryRequestJsonBuilder.encodeToString(request), typeReference = object : ParameterizedTypeReference<Reply<Pair<List<BizorderHeaderDTO>, List<BizorderHeaderDTO>>?>>() {}, null)
    }
}
