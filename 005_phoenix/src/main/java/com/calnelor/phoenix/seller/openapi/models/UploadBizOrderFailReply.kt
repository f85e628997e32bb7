/*
 * Pairs one code string with a non-null list of bizOrderNos.
 */
package com.calnelor.phoenix.seller.openapi.models

data class UploadBizOrderFailReply(var code: String, var bizOrderNos: List<String>)
