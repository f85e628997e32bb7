package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 上传的业务单明细，取值为原样文本，由 BizorderDetailMetaValidator 校验。
 */
@Serializable
data class BizorderUploadDetailData(
    var itemNumber: String? = null,
    var itemShortname: String? = null,
    var itemSpecification: String? = null,
    var unit: String? = null,
    var taxCode: String? = null,
    var taxConversionCode: String? = null,
    var taxRateFlag: String? = null,
    var preferentialTaxPolicy: String? = null,
)
