package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 红字信息表与业务单的对应。
 */
@Serializable
data class RedLetterConfirmationData(
    var recordNo: String? = null,
    var redLetterNumberList: List<String>? = null,
    var taxNo: String? = null,
    var sellerTaxNo: String? = null,
    var bizorderNumberToRedLetterMap: Map<String, List<String>>? = null,
    var redLetterToBizorderNumberMap: Map<String, List<String>>? = null,
)
