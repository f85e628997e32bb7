/*
 * Reply pairing a bizOrderId with its bizOrderNo.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

/**
 * JsonFormat makes Jackson write the Long id as a JSON string.
 */
data class UploadBizOrderSuccessReply(
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var bizOrderId: Long,
    var bizOrderNo: String)
