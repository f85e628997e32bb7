/*
 * Forwards sales bill results and issued invoices to downstream cooperation channels: a RabbitMQ
 * distribution queue, a cooperation log table and a pub/sub message bus. sendBillCooperation first
 * sends the whole bill map to the distribution queue. For failed bills it then builds feedback,
 * sends it and writes log rows. Last, when enabled, it passes successful bill ids to sendToMsgBus,
 * which loads and filters the bills, builds detail VOs and hands them to send, which publishes one
 * request per bill. sendInvoicesCooperation loads invoices by id and queues one bus message per
 * invoice.
 */
package com.calnelor.phoenix.bill.services.impl

import com.google.common.collect.Maps
import com.calnelor.collaborative.enums.InvoiceSendType
import com.calnelor.collaborative.enums.SalesInfoMode
import com.calnelor.janus.message.sdk.MBClient
import com.calnelor.janus.message.sdk.RequestMessage
import com.calnelor.janus.message.sdk.request.PubRequest
import com.calnelor.janus.message.sdk.response.PubResponse
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.phoenix.bill.client.model.openv2.OrdSalesbillWithDetailVO
import com.calnelor.phoenix.bill.configuration.PubSubProperties
import com.calnelor.phoenix.bill.converters.BizOrderV2Converter
import com.calnelor.phoenix.bill.core.constants.CooperationProperties
import com.calnelor.phoenix.bill.core.enums.CooperationMsgActionEnum
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao
import com.calnelor.phoenix.bill.repository.daoext.OrdBusinessCooperationLogExtDao
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao
import com.calnelor.phoenix.bill.repository.model.OrdBusinessCooperationLogEntity
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillMainExt
import com.calnelor.phoenix.bill.services.CooperationServiceKt
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.generator.IDGenerator
import com.calnelor.seller.invoice.client.model.BusMessageModel
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsRequest
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.constants.PhoenixConstants
import com.calnelor.xplatframework.spring.domain.UserInfoHolder
import com.calnelor.xplatmq.rabbit.RabbitmqService

import io.geewit.web.utils.JsonUtils
import com.calnelor.phoenix.bill.core.utils.JsonUtils as BillJsonUtils

import java.util.Date

import net.drarano.mybatis.batch.BatchParameter

import org.apache.commons.collections4.MapUtils
import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.beans.BeanUtils
import org.springframework.stereotype.Service

/**
 * 协同信息发送接口实现类
 *
 */
@Service
class CooperationServiceImplKt(
        private val cooperationProperties: CooperationProperties,
        private val rabbitmqService: RabbitmqService,
        private val sellerInvoiceSalesClient: SellerInvoiceSalesClient,
        private val idGenerator: IDGenerator,
        private val salesBillQueryDao: SalesBillQueryDao,
        private val bizOrderDataService: BizOrderDataService,
        private val dataDistributeUtils: DataDistributeUtils,
        private val ordBusinessCooperationLogExtDao: OrdBusinessCooperationLogExtDao,
        private val userInfoHolder: UserInfoHolder<UserInfo>,
        private val bizOrderV2Converter: BizOrderV2Converter,
        private val mbClient: MBClient,
        private val pubSubProperties: PubSubProperties,
        private val ordItemSpecialBusinessInfoDao: OrdItemSpecialBusinessInfoDao,
        private val bizOrderItemDataService: BizOrderItemDataService) : CooperationServiceKt {

    private val log: Logger = LoggerFactory.getLogger(CooperationServiceImplKt::class.java)

    /**
     * The bill map is read through three list keys; a missing or null success or ant key becomes
     * an empty list. Steps run in a fixed order: distribution queue, then failure feedback and
     * logging, then message bus. Only the bus step is guarded, so an exception in the failure
     * branch reaches the caller and the bus step never runs.
     */
    override fun sendBillCooperation(billMap: MutableMap<String, Any?>, header: MutableMap<String, Any?>) {
        //需要发送MQ的，并且完全成功的
        val sucessBillIds = (billMap["successSalesBillIds"]) as (List<Long>?)
                ?: emptyList<Long>()

        val antBillIds = (billMap["needSendToAntsalesBillIds"]) as (List<Long>?)
                ?: emptyList<Long>()

        log.info("发送单据到分发队列 sucessBillIds {} antBillIds {}  billMap {} ", JsonUtils.toJson(sucessBillIds),
                JsonUtils.toJson(antBillIds), JsonUtils.toJson(billMap))
        //全部发MQ
        rabbitmqService.send("phoenix-bill-send-distribute", BillJsonUtils.writeObjectToFastJson(billMap),
                header)

        // This is a separate map, so the failure branch's header writes don't reach the bus
        // properties; the values themselves are shared, not copied.
        val busHeader = header.toMutableMap()
        //记录协同日志
        val failIds = billMap["failSalesBillIds"]
        //需要处理的单据
        if (failIds is List<*> && failIds.isNotEmpty()) {
            // The cast is unchecked, so the element types are not verified here.
            val failIdList = failIds as List<Long>
            val failUploadMainExt = salesBillQueryDao.getFailUploadMainExt(failIdList)
            val failUploadItemsExt = salesBillQueryDao.getFailUploadItemsExt(failIdList)
            // These header fields come from the first failed bill only. The caller's header map is
            // changed in place, but the message-bus properties built in send use a copy taken
            // before this change.
            header["businessNo"] = failUploadMainExt[0].salesbillNo
            header["purchaserTaxNo"] = failUploadMainExt[0].purchaserTaxNo
            header["sellerTaxNo"] = failUploadMainExt[0].sellerTaxNo
            header["purchaserName"] = failUploadMainExt[0].purchaserName
            header["sellerName"] = failUploadMainExt[0].sellerName
            // The header passed to the feedback builder and the sender already carries the first
            // failed bill's numbers and names set just above.
            val remark = dataDistributeUtils.getFeedBack(failUploadMainExt, failUploadItemsExt, header)
            dataDistributeUtils.sendBillMessage(remark.toString(), header, -1)
            // Each failed main record becomes one log row with the high-priority queue name; the
            // channel is 2 in cloud mode and 1 otherwise.
            ordBusinessCooperationLogExtDao.businessCooperationLogBatchInsert(BatchParameter.wrap(
                    convert(failUploadMainExt!!, header, PhoenixConstants.IT_BUS_PRIORITY_HIGH,
                            if (cooperationProperties.isCloud) 2
                            else 1)))

        }
        // Bus publishing errors are logged and swallowed, because the queue message and the log
        // rows have already been handled by this point.
        try {
            if (pubSubProperties.billDataChangeEnable) {
                if (sucessBillIds.isNotEmpty()) {
                    sendToMsgBus(sucessBillIds, busHeader)
                }
            }
        } catch (e: Exception) {
            log.error("send msg bus error", e)
        }
    }

    /**
     * Only bills that pass the tenant or origin filter are published; if none pass, nothing is
     * sent.
     */
    fun sendToMsgBus(sucessBillIds: List<Long>, headers: MutableMap<String, Any?>) {
        log.info("send bill data change ${JsonUtils.toJson(sucessBillIds)}")
        var salesbillEntities = bizOrderDataService.selectBySalesbillIdList(sucessBillIds, null)
        salesbillEntities = salesbillEntities!!
                .filter {
                    // A bill is kept when its seller or purchaser group is a configured tenant, or
                    // its origin is "LINKUS". For example, with tenants {100}, a bill with seller
                    // 100 is kept, while seller 5, purchaser 7 and another origin is dropped.
                    pubSubProperties.billDataChangeTenantIds.contains(it.sellerGroupId)
                            || pubSubProperties.billDataChangeTenantIds.contains(it.purchaserGroupId)
                            || it.systemOrig == "LINKUS"
                }
        val filterSalesBillIds = salesbillEntities.map { it.salesbillId }
        if (filterSalesBillIds.isNotEmpty()) {
            // Items are queried by all successful ids, scoped to the distinct seller groups of the
            // kept bills. Items of dropped bills may end up in itemMap, but they are never read,
            // because mainMap holds only kept bills.
            val itemEntities = bizOrderItemDataService.selectByBizIdList(sucessBillIds, salesbillEntities.map { it.sellerGroupId }.distinct())
            val itemMap = itemEntities!!.groupBy { it.salesbillId }
            // If the same id appears more than once, grouping keeps only the first entity through
            // value[0].
            val mainMap = salesbillEntities.groupBy { it.salesbillId }
            val withDetailVOS = mainMap.map { entry ->
                val ordSalesbillWithDetailVO = OrdSalesbillWithDetailVO()
                BeanUtils.copyProperties(entry.value[0], ordSalesbillWithDetailVO)
                // Status is set by hand as a string after the bean copy, because the VO holds it
                // as text.
                ordSalesbillWithDetailVO.status = entry.value[0].status.toString()

                val ordSalesbillItemEntities = itemMap[entry.key]
                // A bill with no loaded items gets null details rather than an empty list.
                ordSalesbillWithDetailVO.details = ordSalesbillItemEntities?.map { item ->
                    val ordSalesbillItemVO = OrdSalesbillItemVO()
                    BeanUtils.copyProperties(item, ordSalesbillItemVO)
                    ordSalesbillItemVO.status = item.status.toString()
                    ordSalesbillItemVO
                }
                ordSalesbillWithDetailVO
            }

            send(withDetailVOS, headers)
        }

    }

    /**
     * Bills are published one at a time with no per-bill guard. An exception stops the remaining
     * bills and propagates to the caller, which sendBillCooperation then catches.
     */
    fun send(withDetailVOS: List<OrdSalesbillWithDetailVO>, headers: MutableMap<String, Any?>) {
        withDetailVOS.forEach { withDetailVO ->
            val convertToBizOrderV2VO = bizOrderV2Converter.converToBizOrderV2VO(withDetailVO)
            val details = convertToBizOrderV2VO.details
            val itemSpecialMap = if (details != null) {
                // Only details whose item type maps to a non-empty field list are queried. A null
                // type is looked up as "" and falls back to an empty list, so it is excluded.
                val ids = details.filter {
                    ItemTypeCode.itemTypeCodeFiledMapping.getOrElse(it.itemTypeCode ?: "", { mutableListOf() }).isNotEmpty()
                }.map { it.bizOrderDetailId!!.toLong() }
                if (ids.isNotEmpty()) {
                    val example = OrdItemSpecialBusinessInfoExample()
                    example.createCriteria().andItemIdIn(ids)
                    // If several rows share an item id, the last one wins in the map.
                    ordItemSpecialBusinessInfoDao.selectByExample(example).associateBy { it.itemId!! }
                } else {
                    emptyMap<Long, OrdItemSpecialBusinessInfoEntity>()
                }
            } else {
                emptyMap<Long, OrdItemSpecialBusinessInfoEntity>()
            }
            details?.forEach {
                // This check tests the mapping for non-null rather than non-empty. A type mapped
                // to an empty list passes, but it finds no entity, because it was never queried.
                if (it.itemTypeCode != null && ItemTypeCode.itemTypeCodeFiledMapping[it.itemTypeCode] != null) {
                    val entity = itemSpecialMap[it.bizOrderDetailId!!.toLong()]
                    if (entity != null) {
                        val businessContent = entity.businessContent
                        if (businessContent != null) {
                            // The business content is parsed as a JSON list of maps, and each key
                            // and value is turned into a string. For example, [{"a":1,"b":null}]
                            // becomes [{"a":"1","b":"null"}], since Kotlin renders a null value as
                            // "null".
                            it.specialAdditions = BillJsonUtils.writeFastJsonToListObject(businessContent, MutableMap::class.java)
                                    .map { m ->
                                        val temp = mutableMapOf<String, String>()
                                        m.entries.forEach { entry -> temp[entry.key.toString()] = entry.value.toString() }
                                        temp
                                    }
                        }
                    }
                }
            }

            val toJson = JsonUtils.toJson(convertToBizOrderV2VO)
            val requestMessage = RequestMessage()

            // Header values are turned into strings and null values stay null. The bill fields set
            // below then overwrite any header key with the same name.
            val properties = headers.entries.associate {
                it.key to it.value?.toString()
            }.toMutableMap()
            properties["accountType"] = convertToBizOrderV2VO.accountType
            // A null group id becomes the literal string "null" here.
            properties["buyerGroupId"] = convertToBizOrderV2VO.buyerGroupId.toString()
            properties["sellerGroupId"] = convertToBizOrderV2VO.sellerGroupId.toString()
            properties["buyerName"] = convertToBizOrderV2VO.buyerName
            properties["sellerName"] = convertToBizOrderV2VO.sellerName
            properties["buyerTaxNo"] = convertToBizOrderV2VO.buyerTaxNo
            properties["sellerTaxNo"] = convertToBizOrderV2VO.sellerTaxNo
            properties["customerBizOrderCategory"] = convertToBizOrderV2VO.customerBizOrderCategory
            properties["customerNo"] = withDetailVO.customerNo
            properties["systemOrign"] = withDetailVO.systemOrig

            requestMessage.content = toJson
            requestMessage.addProperties(properties)
            requestMessage.businessNo = convertToBizOrderV2VO.bizOrderNo

            val request = PubRequest(pubSubProperties.billDataChangePubCode, requestMessage)

            log.info("send-data-change ${withDetailVO.salesbillNo}")
            // The publish response is only logged; its content does not change the flow.
            val pub: PubResponse = mbClient.pub(request)
            log.info("send-data-change-response:${withDetailVO.salesbillNo},send-response:${JsonUtils.toJson(pub)}")
        }
    }

    /**
     * Builds one log entity per upload record with a fresh id and a fixed business id of 0. The
     * content JSON is cut to 2500 characters and the remark to its first 90 characters; a null
     * remark stays null.
     */
    private fun convert(uploadBillMainExts: List<UploadBillMainExt>,
                        headers: Map<String, Any?>,
                        queueName: String,
                        channel: Int): MutableList<OrdBusinessCooperationLogEntity> {
        val logEntities = ArrayList<OrdBusinessCooperationLogEntity>()
        uploadBillMainExts.forEach {
            val entity = OrdBusinessCooperationLogEntity()
            entity.id = idGenerator.nextId()
            entity.businessId = 0L
            entity.businessNo = it.salesbillNo
            entity.coordinationHeader = JsonUtils.toJson(headers)
            entity.coordinationContent = StringUtils.truncate(JsonUtils.toJson(it), 2500)
            entity.queueName = queueName
            entity.channel = channel
            entity.msgType = 1
            entity.processRemark = StringUtils.substring(it.processRemark, 0, 90)
            entity.createAt = Date()
            logEntities.add(entity)
        }
        return logEntities
    }

    /**
     * Builds a bill-level bus message of type 1. Both branches set the success list to the bill's
     * own id, and the cooperation branch also adds it to the ant list. The signum of the amount
     * without tax is -1, 0 or 1. Headers are copied into an insertion-ordered map.
     */
    private fun convert(bill: OrdSalesbillEntity,
                        isCooperation: Boolean,
                        props: Map<String, Any?>): BusMessageModel {
        val model = BusMessageModel()
        model.msgId = idGenerator.nextId()
        model.msgType = 1
        model.sellerTenantId = bill.sellerGroupId
        model.purchaserTenantId = bill.purchaserGroupId
        model.invoiceType = bill.invoiceType
        model.billType = bill.salesbillType
        model.businessBillType = bill.businessBillType
        val extAttributeMap = Maps.newHashMap<String, Any?>()
        extAttributeMap["salesbillId"] = bill.salesbillId
        if (!isCooperation) {
            extAttributeMap["successSalesBillIds"] = mutableListOf(bill.salesbillId)
        } else {
            extAttributeMap["successSalesBillIds"] = mutableListOf(bill.salesbillId)
            extAttributeMap["needSendToAntsalesBillIds"] = mutableListOf(bill.salesbillId)
        }

        extAttributeMap["signum"] = bill.amountWithoutTax.signum()
        model.extAttributeMap = extAttributeMap
        val header = LinkedHashMap<String, Any?>()
        if (props.isNotEmpty()) {
            header.putAll(props)
        }
        model.header = header
        return model
    }

    /**
     * Returns before any remote call when the id list is empty. The header is copied into props,
     * and MapUtils treats a null or empty header as nothing to copy. A failure in the invoice
     * query is not caught and reaches the caller.
     */
    override fun sendInvoicesCooperation(invoiceIds: MutableList<Long>, header: MutableMap<String, Any?>) {
        if (invoiceIds.isEmpty()) {
            return
        }
        val props = mutableMapOf<String, Any?>()
        if (MapUtils.isNotEmpty(header)) {
            props.putAll(header)
        }

        log.info("sendInvoicesCooperation userInfo ${JsonUtils.toJson(userInfoHolder.get())}")
        val queryInvoicesByIdsRequest = QueryInvoicesByIdsRequest()
        // Invoice items are not requested, because only header-level invoice fields are used
        // below.
        queryInvoicesByIdsRequest.isQueryItem = false
        queryInvoicesByIdsRequest.invoiceIds = invoiceIds
        val invoices = sellerInvoiceSalesClient.queryInvoicesByIds(queryInvoicesByIdsRequest).result.invoices

        invoices
                .forEach {
                    val invoice = it.invoice
                    // Each message uses the issue-callback action, with no receive types and the
                    // default sales-info mode.
                    val busMessage = JsonUtils.toJson(convert(invoice, CooperationMsgActionEnum.INVOICE_ISSUE_CALLBACK_ACTION, props, null, null))
                    log.info("发票发送协同消息 {}", busMessage)
                    // Each send is guarded on its own, so one failed invoice is logged and the
                    // rest are still sent.
                    try {
                        // The same props map serves as the queue headers and is also embedded in
                        // the message body's header.
                        rabbitmqService.send("phoenix.message.bus.queue", busMessage, props)
                    } catch (e: Exception) {
                        log.error("发票发送协同消息至总线失败 {}", busMessage, e)
                    }
                }
    }

    /**
     * Builds an invoice-level bus message of type 3. A null sales-info mode falls back to
     * SALES_BILL_ITEM, and the receive types are stored as given, null included. The action is
     * carried by its description text, and the invoice's sales bill id is converted to a Long.
     * Props are copied only when present and non-empty, otherwise the header stays empty.
     */
    private fun convert(invoice: SellerInvoiceInfo,
                        actionEnum: CooperationMsgActionEnum,
                        props: Map<String, Any?>?,
                        sendTypes: List<InvoiceSendType>?,
                        salesInfoMode: SalesInfoMode?): BusMessageModel {
        val model = BusMessageModel()
        model.msgId = idGenerator.nextId()
        model.msgType = 3
        model.sellerTenantId = invoice.sellerGroupId
        model.purchaserTenantId = invoice.purchaserGroupId
        model.invoiceType = invoice.invoiceType
        model.billType = invoice.billType
        model.businessBillType = invoice.businessBillType
        val extAttributeMap = mutableMapOf<String, Any?>()
        extAttributeMap["invoiceId"] = invoice.id
        extAttributeMap["salesInfoMode"] = salesInfoMode ?: SalesInfoMode.SALES_BILL_ITEM
        extAttributeMap["salesbillId"] = invoice.salesbillId.toLong()
        extAttributeMap["signum"] = invoice.amountWithoutTax.signum()
        extAttributeMap["cooperationMsgAction"] = actionEnum.description
        extAttributeMap["invoiceReceiveType"] = sendTypes
        model.extAttributeMap = extAttributeMap
        val header = mutableMapOf<String, Any?>()
        if (props!=null&&props.isNotEmpty()) {
            header.putAll(props)
        }
        model.header = header
        return model
    }

}
