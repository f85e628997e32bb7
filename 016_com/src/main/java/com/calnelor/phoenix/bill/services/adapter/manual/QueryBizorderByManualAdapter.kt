/*
 * Reads business orders through QueryAdapter and reshapes them into sales bill header and item
 * entities. Header queries either pass ids directly or build Condition groups into a QueryRequest,
 * and every header query finishes in ordSalesbillEntities, which converts, copies and filters by
 * bill status and issue status. queryMainByNos and queryByInvoiceCodeAndNo search AR, issued
 * orders in a window from two years ago to now, and may attach settlement details to the first
 * header found. Item queries translate bill item statuses into order statuses, filter details by
 * their header status and set a tax-inclusive unit price through the companion helper.
 */
package com.calnelor.phoenix.bill.services.adapter.manual

import cn.hutool.core.bean.BeanUtil

import com.calnelor.bizorder.common.AccountType
import com.calnelor.bizorder.common.IssueFlag
import com.calnelor.bizorder.common.PricingMethod
import com.calnelor.bizorder.common.QueryBizorderStatus
import com.calnelor.bizorder.common.ViewType
import com.calnelor.bizorder.common.settings.BizorderFieldType
import com.calnelor.bizorder.common.settings.FieldDataType
import com.calnelor.bizorder.common.settings.QueryMethod
import com.calnelor.bizorder.data.Condition
import com.calnelor.bizorder.data.IdentityRequest
import com.calnelor.bizorder.data.QueryRequest
import com.calnelor.phoenix.bill.client.model.OrderQueryByInvoiceRequest
import com.calnelor.phoenix.bill.converters.BillMapper
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping
import com.calnelor.phoenix.bill.core.enums.BillItemStatus
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.phoenix.bill.services.adapter.converters.InvoiceConverter
import com.calnelor.phoenix.bill.services.adapter.model.BizorderDetailDTO
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO

import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneOffset

import org.springframework.stereotype.Service

@Service
class QueryBizorderByManualAdapter(
        val adapterTemplateHelper: AdapterTemplateHelper,
    val billMapper: BillMapper,
    val salesBillItemMapping: SalesBillItemMapping,
    val queryAdapter: QueryAdapter

) {

    /**
     * 通过ID查询ordSalesBill
     */
    fun queryMainByIds(sellerGroupId: Long, mainIds: List<Long>, status: Int?, issuedStatus: Int?): List<OrdSalesbillEntity> {
        val reply = queryAdapter.getBizorderHeader(mainIds, false)
        val tempList = reply.result
        // The single status is wrapped into a one-element list, while a null status stays null and
        // turns off status filtering.
        return ordSalesbillEntities(tempList, status?.let { mutableListOf(it) }, issuedStatus)
    }
    /**
     * Each DTO is converted by the adapter and then filtered. A null or empty status list, or a
     * null issuedStatus, turns off that filter, and a null input list yields an empty mutable
     * list. Example: status [1, 2] keeps entities with status 1 or 2 and drops one with status 3.
     */
    private fun ordSalesbillEntities(tempList: List<BizorderHeaderDTO>?, status: List<Int?>?, issuedStatus: Int?): List<OrdSalesbillEntity> {
        return tempList?.map {
            val ordSalesBillEntity = queryAdapter.convertToOrdSalesbillWithDetailVO(it)
            val entity = OrdSalesbillEntity()

            // Properties are copied by matching names into a new OrdSalesbillEntity, so the result
            // has the entity type rather than the adapter's return type.
            BeanUtil.copyProperties(ordSalesBillEntity, entity)

            // This is set after the copy, so the schema always replaces any salesbillType copied
            // from the converted object.
            entity.salesbillType = it.bizorderSchema

            entity
        }?.filter {
            status == null || status.isEmpty() || status.contains(it.status)
        }?.filter {
            issuedStatus == null || issuedStatus == it.makeoutStatus
        }?.toMutableList() ?: mutableListOf()
    }
    /**
     * 通过salesBillNumber查询ordSalesbill
     */
    fun queryMainByNos(sellerGroupId: Long, billNos: List<String>, status: List<Int?>?, issuedStatus: Int?, sellerTaxNo: String? = null): List<OrdSalesbillEntity> {

        // The tenant id is sent as a string with the LONG data type, and together with the bill
        // number list it forms the required part of the single condition group.
        val groupLegalCondition = Condition("sellerTenantId",
            mutableListOf(sellerGroupId.toString()),
            QueryMethod.EXACT_MATCH,
            FieldDataType.LONG,
            BizorderFieldType.HEADER,true)
        val billNoCondition = Condition("bizorderNumber",
            billNos.toMutableList(),
            QueryMethod.ENUM_CHECKBOX,
            FieldDataType.STRING,
            BizorderFieldType.HEADER,true)

        // The tax number condition is added only when sellerTaxNo is given, so a null value does
        // not restrict by tax number.
        val conditionList = if(sellerTaxNo != null){
             val legalCondition = Condition(
                "sellerTaxNumber",
                mutableListOf(sellerTaxNo),
                QueryMethod.ENUM_CHECKBOX,
                FieldDataType.STRING,
                BizorderFieldType.HEADER,true)
            mutableListOf(groupLegalCondition, billNoCondition, legalCondition)
        }else{
            mutableListOf(groupLegalCondition, billNoCondition)
        }

        // The condition list is wrapped so it forms one group, and the window runs from
        // getTwoYearsAgo to the current epoch millisecond.
        val queryRequest = QueryRequest(accountType = AccountType.AR, issueFlag = IssueFlag.ISSUED, startTime = getTwoYearsAgo() ,endTime = System.currentTimeMillis(),conditions = mutableListOf(conditionList))
        val reply = queryAdapter.getBizorderHeaderList(queryRequest)
        // 开具视图无结果时，改查原始视图并合并结算单明细
        if (reply.code == "1" && reply.result?.data.isNullOrEmpty())  {
            // The same request object is reused with only viewType changed, so all conditions and
            // the time window carry over.
            queryRequest.viewType = ViewType.ORIGIN
            val re = queryAdapter.getBizorderHeaderList(queryRequest)
            var records = re.result?.data
            // Every origin record must have an id, and a missing one throws here.
            var originBizorderIds = records?.map { it.id!! }?.toMutableList()

            if (originBizorderIds != null) {
                // A null data list skips this block and falls through to the empty first reply,
                // while an empty list returns at once, so both give no entities.
                if (originBizorderIds.isEmpty()) return mutableListOf()
                var listResult = queryAdapter.queryAllSettlementByBizorderIds(originBizorderIds)
                val first = records!![0]
                val pair = listResult.result!! as Pair<MutableList<BizorderHeaderDTO>,List<BizorderHeaderDTO>>
                val second = pair.second
                // Details from every header in the pair's second list are flattened and set on the
                // first origin record only, and the other records keep their own details.
                val details = second.flatMap { it.details }
                first.details = details
                // Only the origin records are converted here, and the first, empty reply is not
                // used on this path.
                return ordSalesbillEntities(records,status,issuedStatus)
            }
        }
        return ordSalesbillEntities(reply.result?.data,status,issuedStatus)
    }

    /**
     * Takes the local wall-clock time, goes back two years, reads that time as UTC+8 to get epoch
     * seconds, and multiplies by 1000. The result is in milliseconds with the sub-second part
     * dropped.
     */
    private fun getTwoYearsAgo(): Long {
        val currentDateTime = LocalDateTime.now()
        val twoYearsAgo = currentDateTime.minusYears(2)
        val twoYearsAgoInMilliseconds = twoYearsAgo.toEpochSecond(ZoneOffset.of("+8")) * 1000
        return twoYearsAgoInMilliseconds
    }

    /**
     * 通过ordSalesbillIds查询ordSalesbillItems
     */
    fun queryItemsByMainIds(mainIds: List<Long>, status: List<Int>?, isInCondition: Boolean): List<OrdSalesbillItemEntity> {

        val queryQueryItemsByBillRequest = IdentityRequest()
        queryQueryItemsByBillRequest.headerIds = mainIds
        queryQueryItemsByBillRequest.joinData = true

        val listHeaderItemsResult = queryAdapter.getBizorderDetails(queryQueryItemsByBillRequest)
        var resultList: List<BizorderDetailDTO>? = listHeaderItemsResult.result
        if (!status.isNullOrEmpty()){
            // PRE_INVOICED becomes COMMIT_INVOICE, NORMAL becomes every code in
            // InvoiceConverter.normalStatus, and INVOICED becomes INVOICED. Any other value adds
            // nothing.
            val statuss = mutableListOf<Int>()
            for (i in status!!) {
                if (i==BillItemStatus.PRE_INVOICED.value()) {
                    statuss.add(QueryBizorderStatus.COMMIT_INVOICE.code.toInt())
                }else if(i ==BillItemStatus.NORMAL.value()){
                    statuss.addAll(InvoiceConverter.normalStatus)
                }else if(i== BillItemStatus.INVOICED.value()){
                    statuss.add(QueryBizorderStatus.INVOICED.code.toInt())
                }
            }
            // When isInCondition is true, this keeps details whose header status is in the
            // translated set, and when it is false it keeps the rest. If status held only
            // untranslated values, the set is empty, so true drops every detail and false keeps
            // them all. A detail without a header throws here.
            resultList = resultList?.filter {
                if (isInCondition){
                    statuss.contains(it.header!!.status)
                }else{
                    !statuss.contains(it.header!!.status)
                }
            }
        }

        return resultList?.map {
            val itemEntity = InvoiceConverter.convertToOrdSalesBillItemEntity(it)
            // This overwrites the converter's unitPriceWithTax whenever the detail has a header.
            calUnitPriceWithTax(it, itemEntity!!)
            itemEntity
        }?.toMutableList() ?: mutableListOf()
    }

    fun queryOrderForBurgerKing(orderNo: String, sellerGroupId: Long, params: Map<String, String>): MutableList<OrdSalesbillEntity> {
        TODO("汉堡王链路TODO")
    }

    /**
     * 按销方租户、销方税号及可选的单号、导入批次号查询单据
     */
    fun queryVerifyMain(sellerGroupId: Long, sellerTaxNo: String, status: Int, importBatchNo: String?, billNo: String?): List<OrdSalesbillEntity> {
        val groupLegalCondition = Condition("sellerTenantId", mutableListOf<String>(sellerGroupId.toString()), QueryMethod.EXACT_MATCH, FieldDataType.LONG, BizorderFieldType.HEADER,true)
        val sellerTaxCondition = Condition("sellerTaxNo", mutableListOf<String>(sellerTaxNo), QueryMethod.EXACT_MATCH, FieldDataType.STRING, BizorderFieldType.HEADER,true)
        val queryRequest = QueryRequest()

        queryRequest.conditions = mutableListOf(mutableListOf(groupLegalCondition, sellerTaxCondition))

        // The optional filters are appended to the first group, beside the tenant and tax
        // conditions.
        billNo?.let {
            queryRequest.conditions?.get(0)?.add(Condition("bizorderNumber", mutableListOf(it), QueryMethod.EXACT_MATCH, FieldDataType.STRING, BizorderFieldType.HEADER,true))
        }
        importBatchNo?.let {
            // The import batch number is matched against the ext1 header field.
            queryRequest.conditions?.get(0)?.add(Condition("ext1", mutableListOf(it), QueryMethod.EXACT_MATCH, FieldDataType.STRING, BizorderFieldType.HEADER,true))
        }

        // Only the first page of 30 headers is fetched, so later matches are not returned. Unlike
        // queryMainByNos, this request sets no account type, issue flag or time window.
        queryRequest.pageNo = 1
        queryRequest.pageSize = 30

        val reply = queryAdapter.getBizorderHeaderList(queryRequest)
        val tempList = reply.result?.data

        // The status must match exactly, and issue status is not filtered.
        return ordSalesbillEntities(tempList, mutableListOf(status),null)
    }

    companion object{
        /**
         * Sets the tax-inclusive unit price when the header's pricing method is
         * PRICE_EXCLUDING_TAX by dividing grossAmount by quantity at 6 decimals, rounding half up,
         * so 10 over 3 gives 3.333333. A null or zero quantity gives zero, and a null grossAmount
         * gives null. Any other or null pricing method copies unitPrice, and with no header the
         * item is left unchanged.
         */
        fun calUnitPriceWithTax(it: BizorderDetailDTO, itemEntity: OrdSalesbillItemEntity) {
            if (it.header != null) {
                val pricingMethod = it.header!!.pricingMethod
                if (pricingMethod != null && pricingMethod == PricingMethod.PRICE_EXCLUDING_TAX.code){
                    if (it.quantity != null&&it.quantity!!.compareTo(BigDecimal.ZERO)!=0){
                        itemEntity.unitPriceWithTax = it.grossAmount?.divide(it.quantity, 6, BigDecimal.ROUND_HALF_UP)
                    }else{
                        itemEntity.unitPriceWithTax = BigDecimal.ZERO
                    }
                }else{
                    itemEntity.unitPriceWithTax = it.unitPrice
                }
            }
        }
    }

    /**
     * Looks up details by their own ids, converts them, keeps those with batchNo above zero and
     * returns their salesbillId values. Several items of one bill therefore yield repeated ids.
     */
    fun queryBatchNoByBizOrderItemIdList(bizOrderItemIdList: List<Long>): List<Long> {
        val reqeust = IdentityRequest()
        reqeust.detailIds = bizOrderItemIdList
        reqeust.joinData = true

        var listDetailsResult = queryAdapter.getBizorderDetails(reqeust)

        return listDetailsResult.result?.map { InvoiceConverter.convertToOrdSalesBillItemEntity(it) }
                ?.toMutableList()?.filter { it.batchNo > 0 }?.map { it.salesbillId }?.toMutableList() ?: mutableListOf()

    }

    fun queryByInvoiceCodeAndNo(request: OrderQueryByInvoiceRequest): List<OrdSalesbillEntity> {

        // A null invoiceNo leaves this condition with a null value list, and orgId joins the same
        // group only when sysOrgId is set.
        val invoiceNoCondition = Condition("invoiceNumber",request.invoiceNo?.let { mutableListOf(it) },QueryMethod.EXACT_MATCH,FieldDataType.STRING, BizorderFieldType.HEADER,true)
        val conditions = mutableListOf(mutableListOf(invoiceNoCondition))
        request.sysOrgId?.let {
            val orgIdCondition = Condition("orgId", mutableListOf(it.toString()), QueryMethod.EXACT_MATCH, FieldDataType.STRING, BizorderFieldType.HEADER, true)
            conditions[0].add(orgIdCondition)
        }

        // This uses the same account type, issue flag and two-year window as queryMainByNos.
        val queryRequest = QueryRequest(accountType = AccountType.AR, issueFlag = IssueFlag.ISSUED, startTime = getTwoYearsAgo() ,endTime = System.currentTimeMillis(),conditions = conditions)
        val reply = queryAdapter.getBizorderHeaderList(queryRequest)
        if (reply.code=="1"&&!reply.result?.data.isNullOrEmpty()){
            val header = reply.result?.data?.get(0)
            // For a positive generation, settlement details are flattened onto the first returned
            // header.
            if (header != null&&header.generation!!.toInt()>0){
                val queryAllSettlementByBizorderIds = queryAdapter.queryAllSettlementByBizorderIds(null, mutableListOf(header.id!!))
                val first = queryAllSettlementByBizorderIds.result!!
                val list1 = first.second
                val details = list1.flatMap { it.details }
                header.details = details
                // Both paths return every header without status or issue status filters, and this
                // branch differs only by the details set on the first header.
                return ordSalesbillEntities(reply.result?.data,null,null)
            }
        }
        return ordSalesbillEntities(reply.result?.data,null,null)
    }
}
