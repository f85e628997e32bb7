/*
 * Holds an invoice's seller name, tax number, address, phone and bank details plus a title id, all
 * nullable and null by default; kotlinx serialization writes titleId as a string through
 * LongAsStringSerializer, so 123 is written as "123".
 */
package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

@Serializable
data class InvoiceHeader (

        /**
         * 抬头
         */
        @Serializable(with = LongAsStringSerializer::class)
        var titleId: Long? = null,
        /**
         * 销方地址
         */
        var sellerAddress: String? = null,
        /**
         * 销方银行账号
         */
        var sellerBankAccount: String? = null,
        /**
         * 销方银行名称
         */
        var sellerBankName: String? = null,
        /**
         * 销方名称
         */
        var sellerName: String? = null,
        /**
         * 销方税号
         */
        var sellerTaxNumber: String? = null,
        /**
         * 销方电话
         */
        var sellerPhone: String? = null

)
