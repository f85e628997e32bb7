/*
 * Carries the original invoice's number, code, type and draw date, plus a notification value.
 */
package com.calnelor.phoenix.seller.openapi.models

data class RedSalesBillInfo(
        var originInvoiceNo: String,

        var originInvoiceCode: String,

        var originInvoiceType: String, // 原发票类型

        var originPaperDrawDate: String, // 原开票日期

        var notification: String//红字信息表编号
)
