/*
 * Holds one business order header as a single mutable data class. It carries the order identity,
 * the seller and buyer parties, and the gross/net/tax amount triples with their discount, issued
 * and frozen counterparts. It also holds the blue and red invoice references and the list of
 * BizorderDetailDTO lines. Every property is a nullable var defaulting to null except details,
 * which defaults to an empty list, so an instance can be built empty and filled field by field or
 * through named arguments. The class declares no methods; equals, hashCode, toString, copy and
 * componentN are generated from every constructor property, including the nested details and
 * customProperties.
 */
package com.calnelor.phoenix.bill.services.adapter.model

import com.google.common.collect.Lists
import java.math.BigDecimal

/**
 * Since all parameters have defaults, the JVM also gets a no-argument constructor, and the details
 * default is evaluated on each construction, so every instance starts with its own empty ArrayList
 * behind the read-only List type. copy() is shallow, so a copied header shares the same details
 * list and customProperties object. Equality uses BigDecimal.equals, which is scale-sensitive:
 * headers differing only in grossAmount 10.0 versus 10.00 are not equal. Because hashCode reads
 * every var, changing a field after using a header as a HashSet element or HashMap key makes later
 * lookups miss it.
 */
data class BizorderHeaderDTO (
    /**
     * Key
     */
    var id: Long? = null,

    /**
     * 租户Id, 必变属性
     */
    var tenantId: Long? = null,

    /**
     * 分区Key
     */
    var partitionId: String? = null,

    /**
     * 部门id
     */
    var orgId: Long? = null,

    /**
     * 内部业务key
     */
    var uniqueKey: String? = null,

    /**
     * 业务单据日期
     */
    var bizorderDate: String? = null,

    /**
     * 业务单据号，业务方维护。非必填
     */
    var bizorderNumber: String? = null,

    /**
     * 业务单据模板ID，非必填
     */
    var bizorderSchemaId: Long? = null,

    /**
     * 业务单据模板, 必变属性
     */
    var bizorderSchema: String? = null,

    /**
     * 单据类型Key，必变属性, AR | AP
     */
    var bizorderType: String? = null,

    /**
     * 业务账户类型, 必变属性，1: 开票，2：受票
     */
    var accountType: Byte? = null,

    /**
     * 发票类型，注意：此属性以创建时的为准，不提供变更，必变属性，
     */
    var invoiceType: Byte? = null,
    /**
     * 计价方式，1规格计价，2费目计价
     */
    var pricingMethod: Byte? = null,

    /**
     * 销售方编码, 卖方
     */
    var sellerNumber: String? = null,

    /**
     * 销售方纳税人名称
     */
    var sellerName: String? = null,

    /**
     * 销售方公司税号
     */
    var sellerTaxNumber: String? = null,

    /**
     * 销售方电话
     */
    var sellerPhone: String? = null,

    /**
     * 销售方地址
     */
    var sellerAddress: String? = null,

    /**
     * 销售方银行名称
     */
    var sellerBankName: String? = null,

    /**
     * 销售方银行账号
     */
    var sellerBankAccount: String? = null,

    /**
     * 销售方公司编号
     */
    var sellerCompanyId: Long? = null,

    /**
     * 销售方租户编号
     */
    var sellerTenantId: Long? = null,

    /**
     * 采购方名称
     */
    var buyerName: String? = null,

    /**
     * 采购方编码, 买方
     */
    var buyerNumber: String ? = null,

    /**
     * 采购方纳税人识别号
     */
    var buyerTaxNumber: String? = null,

    /**
     * 采购方电话
     */
    var buyerPhone: String? = null,

    /**
     * 采购方地址
     */
    var buyerAddress: String? = null,

    /**
     * 采购方开户行名称
     */
    var buyerBankName: String? = null,

    /**
     * 采购方银行账号
     */
    var buyerBankAccount: String? = null,

    /**
     * 采购方公司id
     */
    var buyerCompanyId: Long? = null,

    /**
     * 采购方租ID
     */
    var buyerTenantId: Long? = null,

    /**
     * 金额，必变属性
     */
    var grossAmount: BigDecimal? = null,

    /**
     * 金额，必变属性
     */
    var netAmount: BigDecimal? = null,

    /**
     * 金额，必变属性
     */
    var taxAmount: BigDecimal? = null,

    /**
     * 可折扣金额，必变属性
     */
    var grossDiscount: BigDecimal? = null,
    /**
     * 可折扣金额，必变属性
     */
    var netDiscount: BigDecimal? = null,
    /**
     * 可折扣金额，必变属性
     */
    var taxDiscount: BigDecimal? = null,

    /**
     * 来源渠道，固定属性
     */
    var channel: Long? = null,

    /**
     * 已开票金额，不接受传入
     */
    var issuedGrossAmount: BigDecimal? = null,
    /**
     * 已开票金额，不接受传入
     */
    var issuedNetAmount: BigDecimal? = null,
    /**
     * 已开票金额，不接受传入
     */
    var issuedTaxAmount: BigDecimal? = null,

    /**
     * 占压的蓝票金额，不接受传入
     */
    var frozenGrossAmount: BigDecimal? = null,
    /**
     * 占压的蓝票金额，不接受传入
     */
    var frozenNetAmount: BigDecimal? = null,
    /**
     * 占压的蓝票金额，不接受传入
     */
    var frozenTaxAmount: BigDecimal? = null,

    /**
     * 关联的蓝票号码，换票时接受传入，或开票后自动回写
     */
    var blueInvoiceNumber: String? = null,

    /**
     * 关联的蓝票代码，换票时接受传入
     */
    var blueInvoiceCode: String? = null,

    /**
     * 蓝票类型(传统专票：1, 传统普票：2, 电子专票：3, 电子普票：4)
     */
    var blueInvoiceType: Byte? = null,

    /**
     * 红冲对应的蓝票号码，开红票时接受传入
     */
    var redLetterNumber: String? = null,

    /**
     * 红冲原因: 线下退货 = 01; 业务中止 = 04; 开具错误 = 06;其它 = 99;
     */
    var invoiceIssuanceReason: Byte? = null,

    /**
     * 开票方式：蓝字发票 = 1; 红字发票 = 2;
     */
    var invoicingMethod: Byte? = null,

    /**
     * 收票人邮件（多个，分隔）
     */
    var receiverEmail: String? = null,

    /**
     * 收票人电话（多个，分隔）
     */
    var receiverPhone: String? = null,

    /**
     * 审核人,发票专有
     */
    var invoiceReviewer: String? = null,

    /**
     * 收款人,发票专有
     */
    var invoicePayee: String? = null,

    /**
     * 开票人,发票专有
     */
    var invoiceDrawer: String? = null,

    /**
     * 修改次数
     */
    var changedTimes: Int?=null,

    /**
     * 根业务包Id
     */
    var rootBizorderId: String? = null,

    /**
     * 包的代次
     */
    var generation: String? = null,

    /**
     * 状态, 必变属性，
     */
    var status: Int? = null,

    /**
     * 自定义KEY值，必变属性
     */
    var customSource: String? = null,

    /**
     * 来源ID，必变属性
     */
    var source: Int? = null,

    /**
     * 预留，不开票标识，必变属性
     */
    var nonIssue: Boolean?=null,

    /**
     * 业务表头的项目代码，必变属性
     */
    var projectCode: String? = null,

    /**
     * 开票标识，数据初始化标识
     */
    var cooperated: Boolean?=null,

    var originalAmount: BigDecimal? = null,

    /**
     * 单据批次Id
     */
    var batchId: String? = null,

    /**
     * 版本号
     */
    var version: String? = null,

    /**
     * 订单明细
     */
    var details: List<BizorderDetailDTO> = Lists.newArrayList(),

    /**
     * 自定义属性集
     */
    var customProperties: CustomPropertiesData?=null,

    var memo: String? = null,

    var deletionFlag: Long?=null,

    /**
     * 冲红日期
     */
    var blueInvoiceDate: String?=null,

    var createdAt: String?=null,

    var modifiedAt: String?=null
)//data class BizorderHeaderDTO
