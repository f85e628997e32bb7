/*
 * Holds an invoice title's phone, address, bank name and bank account, each nullable and null by
 * default.
 */
package com.calnelor.bizorder.data

data class InvoiceTitle (

        /**
         * 电话号码
         */
        var phone: String? = null,
        /**
         * 地址
         */
        var address: String? = null,
        /**
         * 银行名称
         */
        var bankName: String? = null,
        /**
         * 银行账号
         */
        var bankAccount: String? = null

)
