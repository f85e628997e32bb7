/*
 * Item remark; both fields default to empty strings when omitted.
 */
package com.calnelor.phoenix.seller.openapi.models

data class RemarkItem(
        var salebillItemNo: String = "",
        var processRemark: String = "")
