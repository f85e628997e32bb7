/*
 * Converts sales bill entities and their item rows into a business-order upload request, and posts
 * such a request to a remote upload endpoint. convertToUploadRequest groups items under their bill
 * and builds one BizorderData per bill, with a detail row per item from the companion helpers. It
 * takes the request-level fields from the first bill and the header map. uploadBill sends a
 * request as JSON and reads the failure map in the reply: it returns the bill numbers under one
 * known key, and any other failure sends a DingDing markdown warning. The companion functions are
 * stateless mappings from entity codes to enum or code values, usable without an instance.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.bizorder.common.AccountType
import com.calnelor.bizorder.common.BizorderSource
import com.calnelor.bizorder.common.BuyerType
import com.calnelor.bizorder.common.InvoiceIssuanceReason
import com.calnelor.bizorder.common.InvoiceType
import com.calnelor.bizorder.common.InvoicingMethod
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.common.TaxRateType
import com.calnelor.bizorder.data.BizorderData
import com.calnelor.bizorder.data.BizorderDetailData
import com.calnelor.bizorder.data.BizorderUploadRequest
import com.calnelor.bizorder.data.CommonResult
import com.calnelor.bizorder.data.Reply
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.core.utils.CommonTools
import com.calnelor.phoenix.bill.core.utils.JsonUtils
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.phoenix.bill.services.adapter.common.BizorderProperties
import com.calnelor.phoenix.bill.services.adapter.common.CommonConvertMapping
import com.calnelor.phoenix.bill.services.adapter.common.FieldMapping
import com.calnelor.phoenix.bill.services.adapter.common.toLocalDate
import com.calnelor.phoenix.bill.core.utils.DingDingUtils

import io.vavr.control.Either

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpMethod
import org.springframework.stereotype.Service

/**
 * Spring service whose dependencies cover three jobs: the helper performs the HTTP exchange, the
 * properties supply UPLOAD_URI, and dingDingUtils sends the alert when an upload fails without the
 * recognised failure key.
 */
@Service
@Suppress("Duplicates")
class UploadBillAdapter(
        val adapterTemplateHelper: AdapterTemplateHelper,
        val bizorderProperties: BizorderProperties,
        val dingDingUtils: DingDingUtils
) {


    protected var logger: Logger = LoggerFactory.getLogger(javaClass)
    /**
     * Returns the salesbill numbers listed under the failure key BIZORD0001. It returns an empty
     * list for an AP request, for a reply with no failure map, or for failures only under other
     * keys. A failure without that key is reported by alert and still yields an empty list, so an
     * empty result does not prove the upload succeeded.
     */
    fun uploadBill(request: BizorderUploadRequest): List<String> {
        // AP requests are skipped entirely: no logging, no HTTP call, and an empty list is
        // returned.
        if (request.accountType == AccountType.AP) {
            return mutableListOf()
        }

        // Only the first 1000 characters of the serialized request are logged, and
        // StringUtils.substring returns the whole string when it is shorter. The request is
        // encoded a second time for the body below.
        logger.info("convertToBizorderUpload:{}", StringUtils.substring(Json.encodeToString(request), 0, 1000))
        // The reply is read as Reply<CommonResult>; the positional 0 and the errorHandling flag
        // are passed straight to the helper.
        val resp = adapterTemplateHelper.exchange(bizorderProperties.UPLOAD_URI,
                HttpMethod.POST,
                Json.encodeToString(request),
                object : ParameterizedTypeReference<Reply<CommonResult>>() {},
                0,
                errorHandling = true
        )
        // A reply without a result, or a result without failResult, counts as an empty failure map
        // and so as no failure.
        val result = resp.result
        val failMap = result?.failResult ?: linkedMapOf()
        if (failMap.isNotEmpty()) {
            // If this key is present, its values are returned, and any other failure keys in the
            // same map are neither alerted nor returned. Example: {"BIZORD0001": ["S1","S2"], "X":
            // [...]} returns ["S1","S2"] and sends no warning.
            val salesbillNos = failMap.get("BIZORD0001")
            if (salesbillNos == null) {
                // The alert carries the whole failure map and the reply's errors, each serialized
                // as JSON, under a fixed title saying the business order upload failed.
                dingDingUtils.sendMsgMarkDownWarn("业务单上传失败", JsonUtils.writeObjectToFastJson(failMap), JsonUtils.writeObjectToFastJson(resp.errors))
            } else {
                return salesbillNos.toMutableList()
            }
        }

        return mutableListOf()
    }


    /**
     * Builds the request but does no I/O, and this code only ever returns Either.right, so bad
     * input surfaces as exceptions. An empty billMains fails at billMains[0], and a non-numeric
     * header groupId or importBatchNo fails in parseLong. A businessBillType missing from
     * accountTypeMap fails at the !! further down. notIssueMap and bizorderSchemaIdMap are keyed
     * by salesbillNo and may be null.
     */
    fun convertToUploadRequest(billMains: List<OrdSalesbillEntity>, billItems: List<OrdSalesbillItemEntity>, header: MutableMap<Any, Any>, notIssueMap: HashMap<String, String>?, bizorderSchemaIdMap: HashMap<String, Long>?): Either<StatusCode, BizorderUploadRequest> {
        // Items are matched to bills by salesbillId. Items whose id matches no bill are dropped,
        // and a bill with no items gets a null detail list rather than an empty one.
        val itemMap = billItems.groupBy { it.salesbillId }
        // A missing groupId gives a null tenant id; a present value must parse as a Long.
        val tenantId =  header["groupId"]?.toString()?.let { java.lang.Long.parseLong(it) }
        // One BizorderData per bill, in billMains order; the element type allows null, but every
        // element built here is non-null.
        val bizorderDataList: List<BizorderData?> = billMains.map { main->
            val uploadDetailDataList = itemMap[main.salesbillId]?.map { item ->
                val bizorderdetail = getBizorderDetailData(item, main)
                // convertItemCategoryCode passes null through, so a null itemTypeCode ends up as
                // "00" here, the same code an empty string maps to.
                if (bizorderdetail.itemCategoryCode == null) {
                    bizorderdetail.itemCategoryCode = "00"
                }
                // customProperties is dereferenced with !!, so items carrying special additions
                // need convertToCustomProperties to have returned a non-null map.
                if (StringUtils.isNotEmpty(item.specialAdditionStr)) {
                    bizorderdetail.customProperties!!["specialAdditions"] = item.specialAdditionStr
                }
                bizorderdetail
            }?.toMutableList()
            // Arguments are positional and must follow the BizorderData constructor order exactly;
            // the trailing comments name each slot. The total amount slot takes amountWithoutTax
            // when priceMethod equals the WITHOUT_PRICE value, and amountWithTax otherwise. The
            // cooperate flag is true only when cooperateFlag is non-null and its int value is 1.
            // importBatchNo gives null when null, 0 when empty, and otherwise its parsed Long.
            // usingStatus gives null when null, true when 0 and false for any other value. Null
            // seller or purchaser group ids become 0.
            val bizorderData = BizorderData(
                    main.salesbillId,  // 销方主订单id                        ,
                    tenantId,  // 租户id                           ,
                    null,  // 用户id                           ,
                    main.sysOrgId,  // 主体单位id                         ,
                    null,  // 业务单分库承载值                        ,
                    getBizorderDate(main.posDate),  // 开票日期,
                    main.salesbillNo,  // 订单号                            ,
                    null,  // 开票请求流水                          ,
                    main.salesbillType,  // 订单类型                           ,
                    CommonConvertMapping.accountTypeMap.get(main.businessBillType),  // 账套                             ,
                    CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault((main.invoiceType), InvoiceType.UNKNOWN),  // 发票类型                           ,
                    CommonConvertMapping.pricingMethodMap.get(main.priceMethod),  // 计价方式                           ,
                    null,  // 是否含税: 0-不含税  1-含税的库存   则默认为0                                                               ,
                    main.sellerNo,  // 销方机构编码                          ,
                    main.sellerName,  // 销方名称                          ,
                    main.sellerTaxNo,  // 销方税号                          ,
                    main.sellerTel,  // 销方联系电话                        ,
                    main.sellerAddress,  // 销方地址                          ,
                    main.sellerBankName,  // 销方银行名称                        ,
                    main.sellerBankAccount,  // 销方银行账号                        ,
                    main.sellerId,  // 销方id                          ,
                    main.sellerGroupId ?: 0L,  // 销方租户id                        ,
                    main.purchaserNo,  // 购方编码                          ,
                    null,  // 购方机构编码                          ,
                    main.purchaserName,  // 购方名称                          ,
                    main.purchaserTaxNo,  // 购方税号                          ,
                    main.purchaserTel,  // 购方联系电话                        ,
                    main.purchaserAddress,  // 购方地址                          ,
                    main.purchaserBankName,  // 购方银行                          ,
                    main.purchaserBankAccount,  // 购方银行账号                        ,
                    main.purchaserId,  // 购方id                          ,
                    main.purchaserGroupId ?: 0L,  // 购方租户id                        ,
                    main.amountWithTax,  // 含税金额合计                        ,
                    main.amountWithoutTax,  // 不含税金额合计                       ,
                    main.taxAmount,  // 税额合计                          ,
                    null,  // 折扣含税金额合计                       ,
                    null,  // 折扣不含税金额合计                      ,
                    null,  // 折扣税额合计                        ,
                    null,  // 折扣类型                          ,
                    null,  // 是否需要审核                        ,
                    null,  // 用户单位授权码                       ,
                    main.discountWithTaxTotal, // 折扣含税金额（蓝票）                    ,
                    main.discountWithoutTaxTotal,  // 折扣不含税金额（蓝票）                   ,
                    main.discountTaxAmountTotal,  // 折扣税额（蓝票）                     ,
                    main.originInvoiceNo,  // 蓝票对应的发票号码                     ,
                    main.originInvoiceCode,  // 蓝票对应的发票代码                     ,
                    CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault(main.originInvoiceType, InvoiceType.UNKNOWN),  // 蓝票发票类型                      ,
                    toLocalDate(main.originPaperDrawDate).get(),  // 蓝票开票日期                      ,
                    main.redNotification,  // 红字通知单                         ,
                    CommonConvertMapping.invoiceIssuanceReasonMap.getOrDefault(main.makingReason, InvoiceIssuanceReason.NOT_SET),  // 开票原因                          ,	1.0 - 工单分拆 2.0-溢出处理 3.0-协议外开票 4.0-正常上传开票 5.0-部分分票冲正销票
                    CommonConvertMapping.invoicingMethodMap.getOrDefault(main.taxInvoiceSource, InvoicingMethod.UNKNOWN),// 发票来源                           ,          0 其他  1 公有云   2私有云   3纳税人云
                    main.receiveUserEmail,  // 用户邮箱                          ,
                    main.receiveUserTel,  // 用户手机号                         ,
                    main.checkerName,  // 复核员                           ,
                    main.cashierName,  // 收款员                           ,
                    main.invoicerName,  // 开票员                           ,
                    null,  // 短链                             ,
                    null,  // PDF下载短链                        ,
                    null,  // 静默申请单填写状态                     ,
                    null,  // 静默申请单校验状态                     ,
                    null,  // 上传状态名称                   ,需要map
                    getStatus(main),  // 上传状态,审核标识，上传成功后仍然为上传待审核，审核通过后才变为待开票    需要map ,
                    main.systemOrig,  // 原蓝字发票唯一标识               ,
                    main.customerNo, // 客户编码                           ,必填
                    (main.cooperateFlag != null && main.cooperateFlag!!.toInt() == 1),  // 是否是协同客户订单                    ,协同系统
                     (
                             if (main.priceMethod == PriceMethodTypeEnum.WITHOUT_PRICE.value) main.amountWithoutTax else main.amountWithTax)
                    , // 金额（税前） // 必填
                    main.importBatchNo?.let { if (it.isEmpty()) 0L else java.lang.Long.parseLong(it) },  // 数据批次号                         ,
                    main.channel,  //渠道                           ,
                    null,  // 租户id                           ,
                    FieldMapping.convertToCustomProperties(main),  // 扩展字段                          ,
                    null,  // 防重复点击处理                        ,
                    main.remark,  // 备注                            ,
                    main.createUser,  // 创建人                           ,
                    main.updateUser,  // 修改人                           ,
                    LocalDateTime.now(),  // 创建时间                          ,
                    LocalDateTime.now(),  // 更新时间                          ,
                    uploadDetailDataList,  // 根据销货id 配送详细信息                       ,
                    null,  // 签约信息                          ,
                    null,  // 流水配送信息                        ,
                    null,  // r规则对象                         ,
                    null,  // 结算信息                          ,
                    null,  // 其他金额信息                        ,
                    null,  // 自定义字段信息                       ,
                    CommonConvertMapping.buyerTypeMap.getOrDefault(main.purchaserType, BuyerType.NOT_SET), // 购方类型：0:其他 1:企业 2:政府机构  3:个人
                     getSource(main.systemOrigType, main.systemOrig), // 来源
                    if(main.usingStatus==null) null else main.usingStatus == 0 // 使用状态：0=未使用，1=已使用 n:不可用单据
            )
            // A bill without an entry in notIssueMap, or a null map, adds no unIssuanceReason key.
            // When a reason exists, the bill-level customProperties map must be non-null.
            val notIssueReason = notIssueMap?.get(main.salesbillNo)
            if(notIssueReason!=null){
                bizorderData.customProperties!!.put("unIssuanceReason",notIssueReason)
            }
            // Assigned unconditionally, so a bill absent from the map, or a null map, sets
            // bizorderSchemaId to null.
            bizorderData.bizorderSchemaId = bizorderSchemaIdMap?.get(main.salesbillNo)

            bizorderData
        }


        // The operator code, account type and customer number come from the first bill only;
        // differing values on later bills in the batch are not reflected in the request. An empty
        // list throws here.
        val main = billMains[0]
        // terminalCode and groupCode come from the header and are null when absent. The !! on the
        // account type mapping throws when the first bill's businessBillType has no mapping.
        val uploadRequest = BizorderUploadRequest(
                header["terminalCode"]?.toString(),  // 终端类型,                必填
                main.systemOrig, // 操作方统一代码     ,必填
                (CommonConvertMapping.accountTypeMap.get(main.businessBillType))!!, // 大账套,                 必填
                main.customerNo, // 客户编码                 ,必填
                null,  // 卖方租户id               ,
                (header["groupCode"]?.toString()), // 业务单上传，分库根据值   ,
                null,  // 清单信息上传权限            ,
                true,  // 是否校验excel
                bizorderDataList // 业务单列表
        )
        return Either.right(uploadRequest)
    }

    companion object {
        /**
         * Builds one positional detail row from an item, with the price choice and invoicing
         * source taken from the parent bill. The unit price slot takes unitPrice when the bill's
         * priceMethod equals the WITHOUT_PRICE value, and unitPriceWithTax otherwise. The
         * tax-preference flag is true only for a taxPre of "1", matched case-insensitively.
         * zeroTax values missing from the map default to NON_ZERO_TAX, and an unmapped invoice
         * type or source becomes UNKNOWN.
         */
        fun getBizorderDetailData(item: OrdSalesbillItemEntity, main: OrdSalesbillEntity): BizorderDetailData {
            return BizorderDetailData(
                    item.salesbillItemId,  // 根据销货id 详细表id          ,
                    null,  // 商品编码                ,
                    null,  // 清单项目编码              ,
                    item.salesbillItemNo,  //销货明细编号             ,
                    item.itemCode,  // 物料编码                ,
                    item.itemName,  // 物料名称                ,
                    convertItemCategoryCode(item.itemTypeCode),  // 物料分类                ,
                    item.itemShortName,  // 物料简称                ,
                    item.itemSpec,  // 物料规格型号              ,
                    item.specialItemType,  // 物料类型                ,
                    item.goodsTaxNo,  // 税收分类编码              ,
                    item.taxConvertCode,  // 发票内码                ,
                    item.goodsNoVer,  // 商品和服务税收编码版本号         ,
                    (!item.taxPre.isNullOrEmpty() && item.taxPre.equals("1",true)),  // 是否享受税收优惠政策         ,
                    item.taxPreCon,  // 享受税收优惠政策内容          ,
                    CommonConvertMapping.taxRateTypeMap.getOrDefault(item.zeroTax,TaxRateType.NON_ZERO_TAX),  // 零税率标识          ,
                    CommonConvertMapping.invoiceTypeToEnumMap.getOrDefault(item.invoiceType,InvoiceType.UNKNOWN),  // 发票类型                ,
                    CommonConvertMapping.invoicingMethodMap.getOrDefault(main.taxInvoiceSource,InvoicingMethod.UNKNOWN),  //发票来源 成品油标记             ,
                    (
                            if (main.priceMethod == PriceMethodTypeEnum.WITHOUT_PRICE.value) item.unitPrice else item.unitPriceWithTax)
                    ,  // 单价                  ,
                    item.quantity,  // 数量                  ,
                    item.quantityUnit,  // 数量单位                ,
                    item.taxRate,  // 税率                  ,
                    item.innerDiscountWithTax,  // 内部折扣含税            ,
                    item.innerDiscountWithoutTax, // 内部折扣不含税           ,
                    item.innerDiscountTax,  // 内部折扣税金            ,
                    item.outterDiscountWithTax,  // 外部折扣含税            ,
                    item.outterDiscountWithoutTax,  //外部折扣不含税          ,
                    item.outterDiscountTax,  // 外部折扣税金            ,
                    item.amountWithTax,  // 含税金额                ,
                    item.amountWithoutTax,  // 金额                  ,
                    item.taxAmount,  // 税额                  ,
                    item.deductions,  //代扣金额（服务行业专用） ,
                    null,  // 清单项目名称               ,
                    null,  // 开票单位             ,
                    null,  // 折扣额               ,
                    null,  // 操作类型             ,
                    null,  // 折扣含税金额               ,
                    null,  // 折扣不含税金额               ,
                    null,  // 折扣税额               ,
                    null,  // 是否课征印花税               ,
                    null,  // 折扣信息对象               ,
                    null,  // 开票类型（地产业务）               ,
                    null,  // 计价方式               ,
                    null,  // 计价单位               ,
                    null,  // 单价  -- 地产业务               ,
                    null,  // 金额  -- 地产业务               ,
                    null,  // 其他扣除项               ,
                    null,
                    null,
                    item.remark?:null,  // 备注  ,
                    FieldMapping.convertToCustomProperties(item),  // customProperties  ,

                    null, // 租户id                  ,
                    null,  // 创建时间              ,
                    null  // 更新时间              ,
                    )
        }

        /**
         * Translates four item type codes and passes every other value, including null, through
         * unchanged. Example: "CPY" gives "01" and "" gives "00"; "abc" stays "abc"; null stays
         * null and is later set to "00" by convertToUploadRequest.
         */
        fun convertItemCategoryCode(itemTypeCode: String?): String? {
            return when (itemTypeCode) {
                "jdc" -> "14"
                "" -> "00"
                "CPY" -> "01"
                "KCP" -> "50"
                else -> itemTypeCode
            }
        }


        /**
         * 入口分为2类：
         * 1上传； 扫描开票系统标识:正常上传 上传开票（垫转房增/导入发起开票）导入开票（已开票）；
         * 2发起开票，开票类型dkly:扫描开票（待垫）/立即开票（待开）
         *
         */
        fun getSource(systemOrigType: Int?, systemOrig: String?): BizorderSource? {
            // Branches are checked in order. (null, "IMPORT") gives IMPORT because the match
            // ignores case. (null, null) or (null, "api") gives UPLOAD, since a null systemOrig
            // never equals "import". A non-null type is looked up in sourceMap, and any unmapped
            // type falls back to IMPORT whatever systemOrig holds.
            return when {
                systemOrigType == null && systemOrig.equals("import",true) -> {
                    //老数据
                    BizorderSource.IMPORT
                }
                systemOrigType != null -> {
                    CommonConvertMapping.sourceMap.getOrDefault(systemOrigType, BizorderSource.IMPORT) //兜底
                }
                else -> {
                    BizorderSource.UPLOAD
                }
            }
        }


        /**
         * Shifts uploadConfirmFlag up by one into the status codes listed below, so 1 becomes 2
         * and 4 becomes 5. A null flag, or any value outside 1..4, also maps to 5.
         */
        fun getStatus(main: OrdSalesbillEntity): Short {
            //1待审核,2已审核,3审核拒绝,4上传成功,5上传失败 -1草稿
            return when (main.uploadConfirmFlag) {
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 5
            }
        }

        /**
         * Returns null for a null posDate and for any string that fails to parse with
         * CommonTools.dateTimeFormart. A pattern without time fields would also fail
         * LocalDateTime.parse and so yield null. The formatter is rebuilt on every call.
         */
        fun getBizorderDate(posDate: String?): LocalDateTime? {
            return try {
                posDate?.let { LocalDateTime.parse(posDate, DateTimeFormatter.ofPattern(CommonTools.dateTimeFormart)) }
            } catch (e: Exception) {
                null
            }
        }
    }
}
