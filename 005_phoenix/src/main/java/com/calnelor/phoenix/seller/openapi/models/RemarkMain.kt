/*
 * Pairs a salesbillNo with its processRemark; neither field has a default.
 */
package com.calnelor.phoenix.seller.openapi.models

data class RemarkMain(
        var salesbillNo: String,
        var processRemark: String
)
