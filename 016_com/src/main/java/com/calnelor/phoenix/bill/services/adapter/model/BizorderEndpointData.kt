/*
 * Carries one record tying tenant, partition and order identifiers to money figures, each given as
 * gross, net and tax parts. Every field is nullable and defaults to null, so a caller can build
 * the record with only the values it has and leave the rest unset.
 */
package com.calnelor.phoenix.bill.services.adapter.model

import java.math.BigDecimal

/**
 * Only activeBizorderId and activeBizorderDetailId are var, so the active order reference can be
 * reassigned in place while the root ids and amounts stay fixed. Any other field changes through
 * copy().
 */
data class BizorderEndpointData (

        val id                      : Long? = null,

        val tenantId                : Long? = null,

        val partitionId             : Short? = null,

        val rootBizorderId          : Long? = null,

        val rootBizorderDetailId    : Long? = null,

        var activeBizorderId        : Long? = null,

        var activeBizorderDetailId  : Long? = null,

        /** 折扣（含税） */
        val grossIncludedDiscount   : BigDecimal? = null,

        /** 折扣（不含税） */
        val netIncludedDiscount     : BigDecimal? = null,

        /** 折扣（不含税）对应税额 */
        val taxIncludedDiscount     : BigDecimal? = null,

        /** 价格（含税） */
        val grossExcludedDiscount   : BigDecimal? = null,

        /** 价格（不含税） */
        val netExcludedDiscount     : BigDecimal? = null,

        /** 价格（不含税） 对应的税额 */
        val taxExcludedDiscount     : BigDecimal? = null,

        /** 金额（含税总价） */
        val grossAmount: BigDecimal? = null,

        /** 金额（不含税总价） */
        val netAmount: BigDecimal? = null,

        /** 税额（税总价） */
        val taxAmount: BigDecimal? = null,

        /** 已扣减金额 */
        val deductedAmount: BigDecimal? = null,

        val originBizorderNumber    : String? = null

)
