/*
 * Holds one sales-order line item as a plain mutable record: identifiers linking it to its order,
 * batch and rule, product and tax-classification details, prices and quantities, and amounts in
 * groups of three (with tax, without tax, tax) for the line total, invoiced, frozen-on-abandon,
 * outer and inner discount, and outer and inner prepay. No logic lives here; reading or writing
 * JSON through Jackson goes through the constructor and properties. Jackson's JsonFormat STRING
 * shape makes every annotated Long and BigDecimal appear as a JSON string rather than a bare
 * number. Times are kept as raw strings, and status, modifyStatus and origin as raw integer codes,
 * with no parsing or range checks.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import java.math.BigDecimal

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property; all
 * are var, so an instance's hash changes if any field is reassigned after it is put in a hashed
 * collection. Only specialItemType accepts null; every other property is non-null in Kotlin, so
 * each must be supplied when the constructor is called. With the STRING shape, an ID such as
 * 9007199254740993 is written as "9007199254740993", which keeps it exact for JSON readers that
 * hold numbers as doubles. A rate of 13.00 is written as "13.00", keeping its scale. No check ties
 * amountWithTax to amountWithoutTax plus taxAmount; callers must keep each triple consistent
 * themselves.
 */
data class BizOrderDetail(
        //销售订单明细ID
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var salesBillItemId: Long,
        //明细编号
        var salesBillItemNo: String,
        //销售订单ID
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var salesBillId: Long,
        //销售订单编号
        var salesBillNo: String,
        //关联批次号
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var batchNo: Long,
        //销售订单规则id
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var ruleId: Long,
        //发票类型
        var invoiceType: String,
        //商品code
        var itemCode: String,
        //商品名称
        var itemName: String,
        //拆分code
        var splitCode: String,
        //商品类别编码
        var itemTypeCode: String,
        //商品简称
        var itemShortName: String,
        //规格型号
        var itemSpec: String,
        //含税单价
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var unitPriceWithTax: BigDecimal,
        //不含税单价
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var unitPrice: BigDecimal,
        //数量
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var quantity: BigDecimal,
        //计量单位
        var quantityUnit: String,
        //含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var amountWithTax: BigDecimal,
        //不含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var amountWithoutTax: BigDecimal,
        //税额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var taxAmount: BigDecimal,
        //税率
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var taxRate: BigDecimal,
        //已开票含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var alreadyAmountWithTax: BigDecimal,
        //已开票不含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var alreadyAmountWithoutTax: BigDecimal,
        //已开票税额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var alreadyTaxAmount: BigDecimal,
        //废弃冻结含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var abandonFreezeAmountWithTax: BigDecimal,
        //废弃冻结不含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var abandonFreezeAmountWithoutTax: BigDecimal,
        //废弃冻结税额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var abandonFreezeAmountTaxAmount: BigDecimal,
        //外部折扣含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outerDiscountWithTax: BigDecimal,
        //外部折扣不含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outerDiscountWithoutTax: BigDecimal,
        //外部折扣税额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outerDiscountTax: BigDecimal,
        //内部折扣的含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerDiscountWithTax: BigDecimal,
        //内部折扣的不含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerDiscountWithoutTax: BigDecimal,
        //内部折扣的税额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerDiscountTax: BigDecimal,
        //外部预开票含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outerPrepayAmountWithTax: BigDecimal,
        //外部预开票不含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outerPrepayAmountWithoutTax: BigDecimal,
        //外部预开票税额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outerPrepayAmountTax: BigDecimal,
        //内部预开票含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerPrepayAmountWithTax: BigDecimal,
        //内部预开票不含税金额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerPrepayAmountWithoutTax: BigDecimal,
        //内部预开票税额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerPrepayAmountTax: BigDecimal,
        //是否使用优惠政策
        var taxPre: String,
        //优惠政策内容
        var taxPreCon: String,
        //零税率标识
        var zeroTax: String,
        //扣除额
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var deductions: BigDecimal,
        //状态
        var status: Int,
        //修改状态
        var modifyStatus: Int,
        //税收分类编码
        var goodsTaxNo: String,
        //税编转换代码
        var taxConvertCode: String,
        //税收分类编码版本号
        var goodsNoVer: String,
        //创建时间
        var createTime: String,
        //创建人ID
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var createUser: Long,
        //修改时间
        var updateTime: String,
        //修改人ID
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var updateUser: Long,
        //来源
        var origin: Int,
        //系统机构ID
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var sysOrgId: Long,
        //备注
        var remark: String,
        //特殊商品类型
        var specialItemType: String?
)
