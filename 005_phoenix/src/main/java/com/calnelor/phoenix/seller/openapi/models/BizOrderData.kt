/*
 * Holds one sales bill as it is read and written through Jackson: its identifiers, seller and
 * buyer parties, amounts with and without tax, and the invoiced, abandoned, discount and
 * prepayment parts of those amounts. It also carries status codes, audit fields, red-invoice
 * details and logistics details. Each Long id and each BigDecimal amount is marked with JsonFormat
 * STRING shape, so Jackson writes it as a JSON string rather than a number. For example, a
 * salesBillId of 1234567890123456789 goes out as "1234567890123456789", which keeps its digits and
 * the decimal scale intact for clients that parse JSON numbers as doubles.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import java.math.BigDecimal

/**
 * Only originAmount is nullable, and no parameter has a default, so code that builds this type
 * must supply every other field. The status fields are plain Int and String values and the time
 * fields are plain strings. Nothing here checks them against the codes listed beside them or
 * parses the times. Because the class is a data class with var properties, its equals and hashCode
 * are computed from the current values. Changing a field after placing an instance in a hash set
 * or map key therefore leaves it unreachable there.
 */
data class BizOrderData(

    // 业务单ID
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var salesBillId: Long,

    // 蓝票编码管理id
    var salesBillNo: String,

    // 原单号
    var originSalesBillNo: String,

    // 业务单据类型
    var businessBillType: String,

    // 录入系统
    var systemOrig: String,

    // 销售单类型 (00：普票，01：专票)
    var salesBillType: String,

    // 发票类型
    var invoiceType: String,

    // 销方信息
    var sellerInfo: SellerInfo,

    // 购方信息
    var buyerInfo: BuyerInfo,

    // 计价方法(1:单行 2:总额)
    var priceMethod: Int,

    // 价税合计
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var amountWithTax: BigDecimal,

    // 金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var amountWithoutTax: BigDecimal,

    // 税额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var taxAmount: BigDecimal,

    // 原正数销售金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var originAmount: BigDecimal?,

    // 已开票金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var alreadyMakeAmountWithTax: BigDecimal,

    // 已开金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var alreadyMakeAmountWithoutTax: BigDecimal,

    // 已开税额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var alreadyMakeAmountTaxAmount: BigDecimal,

    // 放弃开票价税合计金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var abandonFreezeAmountWithTax: BigDecimal,

    // 放弃开票金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var abandonFreezeAmountWithoutTax: BigDecimal,

    // 放弃开票税额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var abandonFreezeAmountTaxAmount: BigDecimal,

    // 折扣价税合计
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var discountWithTaxTotal: BigDecimal,

    // 折扣金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var discountWithoutTaxTotal: BigDecimal,

    // 折扣税额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var discountTaxAmountTotal: BigDecimal,

    // 外部折扣价税合计
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var outerDiscountWithTax: BigDecimal,

    // 外部折扣金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var outerDiscountWithoutTax: BigDecimal,

    // 内部折扣价税合计
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var innerDiscountWithTax: BigDecimal,

    // 内部折扣金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var innerDiscountWithoutTax: BigDecimal,

    // 外部预收价税合计
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var outerPrepayAmountWithTax: BigDecimal,

    // 外部预收金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var outerPrepayAmountWithoutTax: BigDecimal,

    // 内部预收价税合计
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var innerPrepayAmountWithTax: BigDecimal,

    // 内部预收金额
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var innerPrepayAmountWithoutTax: BigDecimal,

    // 复核人
    var reviewName: String,

    // 收款人
    var cashierName: String,

    // 开票人
    var invoicerName: String,

    // 接收人邮箱
    var receiveUserEmail: String,

    // 接受人电话号码
    var receiveUserTel: String,

    // 协同标示（0:未同步，1:已同步）
    var cooperateFlag: Int,

    // 开票结果（0:开票中，1:开票成功，2:部分开票，-1:开票失败）
    var makeOutStatus: Int,

    // (0:无效，1:新增，2:开票中，255:成功，-1:失败)
    var status: Int,

    // 修改标识（0:新，1:修改后，2:删除后）
    var modifyMark: Int,

    // 和协同方的同步状态(0:未同步，1:已同步，2:同步中)
    var cooperateModifyStatus: Int,

    // 创建时间
    var createTime: String,

    // 创建用户ID
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var createUser: Long,

    // 最近更新时间
    var updateTime: String,

    // 更新用户ID
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var updateUser: Long,

    // 使用的状态
    var usingStatus: Int,

    // 红票开票信息
    var redSalesBillInfo: RedSalesBillInfo,

    // 物流信息
    var logisticsInfo: LogisticsInfo,

    // 机构ID
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var sysOrgId: Long,

    // 销方备注
    var remark: String
)
