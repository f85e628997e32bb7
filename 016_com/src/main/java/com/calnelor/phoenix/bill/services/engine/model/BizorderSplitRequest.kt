package com.calnelor.phoenix.bill.services.engine.model

import java.math.BigDecimal

/**
 * 业务单拆分请求.
 */
data class BizorderSplitRequest(
        /**
         * 按价格或按数量拆分
         */
        var priceQuantityPolicy: Byte?,
        /**
         * 拆分方法
         */
        var splitMethod: Byte,
        /**
         * 拆分数值
         */
        var amount: BigDecimal?,
        /**
         * 按数量拆分时的数量
         */
        var quantity: BigDecimal?,
        /**
         * 单价小数点位数
         */
        var unitPriceScale: Int?,
        /**
         * 数量小数点位数
         */
        var quantityScale: Int?,
        /**
         * 扣减不折行金额
         */
        var deductExcludedDiscount: Boolean?,
        /**
         * 扣减折行金额
         */
        var deductIncludedDiscount: Boolean?,
        /**
         * 业务单明细 id
         */
        var bizorderDetailId: Long,
        /**
         * 原业务单
         */
        var bizorderHeader: BizorderHeader,
        /**
         * 当前用户 id (操作人)
         */
        var userId: Long
)
