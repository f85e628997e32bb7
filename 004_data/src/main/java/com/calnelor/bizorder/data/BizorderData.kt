package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.AccountType
import com.calnelor.bizorder.common.BizorderSource
import com.calnelor.bizorder.common.BuyerType
import com.calnelor.bizorder.common.InvoiceIssuanceReason
import com.calnelor.bizorder.common.InvoiceType
import com.calnelor.bizorder.common.InvoicingMethod
import com.calnelor.bizorder.common.PricingMethod
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 业务单抬头。参数顺序即上传时的位置参数顺序（见 UploadBillAdapter），新增字段只能加在末尾。
 */
@Serializable
data class BizorderData(
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null, // 销方主订单id
    @Serializable(with = LongAsStringSerializer::class)
    var tenantId: Long? = null, // 租户id
    @Serializable(with = LongAsStringSerializer::class)
    var userId: Long? = null, // 用户id
    @Serializable(with = LongAsStringSerializer::class)
    var orgId: Long? = null, // 主体单位id
    var shardingValue: String? = null, // 业务单分库承载值
    @Serializable(with = DateTimeSerializer::class)
    var bizorderDate: LocalDateTime? = null, // 开票日期
    var bizorderNumber: String? = null, // 订单号
    var invoiceRequestNumber: String? = null, // 开票请求流水
    var bizorderType: String? = null, // 订单类型
    var accountType: AccountType? = null, // 账套
    var invoiceType: InvoiceType? = null, // 发票类型
    var pricingMethod: PricingMethod? = null, // 计价方式
    var taxIncluded: Boolean? = null, // 是否含税
    var sellerNumber: String? = null, // 销方机构编码
    var sellerName: String? = null, // 销方名称
    var sellerTaxNumber: String? = null, // 销方税号
    var sellerPhone: String? = null, // 销方联系电话
    var sellerAddress: String? = null, // 销方地址
    var sellerBankName: String? = null, // 销方银行名称
    var sellerBankAccount: String? = null, // 销方银行账号
    @Serializable(with = LongAsStringSerializer::class)
    var sellerCompanyId: Long? = null, // 销方id
    @Serializable(with = LongAsStringSerializer::class)
    var sellerTenantId: Long? = null, // 销方租户id
    var buyerNumber: String? = null, // 购方编码
    var buyerOrgNumber: String? = null, // 购方机构编码
    var buyerName: String? = null, // 购方名称
    var buyerTaxNumber: String? = null, // 购方税号
    var buyerPhone: String? = null, // 购方联系电话
    var buyerAddress: String? = null, // 购方地址
    var buyerBankName: String? = null, // 购方银行
    var buyerBankAccount: String? = null, // 购方银行账号
    @Serializable(with = LongAsStringSerializer::class)
    var buyerCompanyId: Long? = null, // 购方id
    @Serializable(with = LongAsStringSerializer::class)
    var buyerTenantId: Long? = null, // 购方租户id
    @Serializable(with = DecimalSerializer::class)
    var grossAmount: BigDecimal? = null, // 含税金额合计
    @Serializable(with = DecimalSerializer::class)
    var netAmount: BigDecimal? = null, // 不含税金额合计
    @Serializable(with = DecimalSerializer::class)
    var taxAmount: BigDecimal? = null, // 税额合计
    @Serializable(with = DecimalSerializer::class)
    var grossDiscount: BigDecimal? = null, // 折扣含税金额合计
    @Serializable(with = DecimalSerializer::class)
    var netDiscount: BigDecimal? = null, // 折扣不含税金额合计
    @Serializable(with = DecimalSerializer::class)
    var taxDiscount: BigDecimal? = null, // 折扣税额合计
    var discountType: String? = null, // 折扣类型
    var needReview: Boolean? = null, // 是否需要审核
    var authorizationCode: String? = null, // 用户单位授权码
    @Serializable(with = DecimalSerializer::class)
    var blueGrossDiscount: BigDecimal? = null, // 折扣含税金额（蓝票）
    @Serializable(with = DecimalSerializer::class)
    var blueNetDiscount: BigDecimal? = null, // 折扣不含税金额（蓝票）
    @Serializable(with = DecimalSerializer::class)
    var blueTaxDiscount: BigDecimal? = null, // 折扣税额（蓝票）
    var blueInvoiceNumber: String? = null, // 蓝票对应的发票号码
    var blueInvoiceCode: String? = null, // 蓝票对应的发票代码
    var blueInvoiceType: InvoiceType? = null, // 蓝票发票类型
    @Serializable(with = DateSerializer::class)
    var blueInvoiceDate: LocalDate? = null, // 蓝票开票日期
    var redLetterNumber: String? = null, // 红字通知单
    var invoiceIssuanceReason: InvoiceIssuanceReason? = null, // 开票原因
    var invoicingMethod: InvoicingMethod? = null, // 发票来源
    var receiverEmail: String? = null, // 用户邮箱
    var receiverPhone: String? = null, // 用户手机号
    var invoiceReviewer: String? = null, // 复核员
    var invoicePayee: String? = null, // 收款员
    var invoiceDrawer: String? = null, // 开票员
    var shortLink: String? = null, // 短链
    var pdfShortLink: String? = null, // PDF下载短链
    var applicationFillStatus: String? = null, // 静默申请单填写状态
    var applicationCheckStatus: String? = null, // 静默申请单校验状态
    var statusName: String? = null, // 上传状态名称
    var status: Short? = null, // 上传状态
    var customSource: String? = null, // 来源系统（原单唯一标识）
    var projectCode: String? = null, // 客户编码
    var coordinated: Boolean? = null, // 是否是协同客户订单
    @Serializable(with = DecimalSerializer::class)
    var originalAmount: BigDecimal? = null, // 金额（税前）
    @Serializable(with = LongAsStringSerializer::class)
    var batchNumber: Long? = null, // 数据批次号
    @Serializable(with = LongAsStringSerializer::class)
    var channel: Long? = null, // 渠道
    @Serializable(with = LongAsStringSerializer::class)
    var groupId: Long? = null, // 租户id
    var customProperties: MutableMap<String, String>? = null, // 扩展字段
    var requestToken: String? = null, // 防重复点击处理
    var memo: String? = null, // 备注
    @Serializable(with = LongAsStringSerializer::class)
    var createdBy: Long? = null, // 创建人
    @Serializable(with = LongAsStringSerializer::class)
    var modifiedBy: Long? = null, // 修改人
    @Serializable(with = DateTimeSerializer::class)
    var createdAt: LocalDateTime? = null, // 创建时间
    @Serializable(with = DateTimeSerializer::class)
    var modifiedAt: LocalDateTime? = null, // 更新时间
    var details: MutableList<BizorderDetailData>? = null, // 明细
    var contract: String? = null, // 签约信息
    var delivery: String? = null, // 流水配送信息
    var rule: String? = null, // 规则
    var settlement: String? = null, // 结算信息
    var otherAmount: String? = null, // 其他金额信息
    var customFields: String? = null, // 自定义字段信息
    var buyerType: BuyerType? = null, // 购方类型
    var source: BizorderSource? = null, // 来源
    var nonIssue: Boolean? = null, // 不开票（使用状态为未使用）
    @Serializable(with = LongAsStringSerializer::class)
    var bizorderSchemaId: Long? = null, // 业务单模板id
)
