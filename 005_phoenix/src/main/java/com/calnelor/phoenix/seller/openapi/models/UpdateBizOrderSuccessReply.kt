/*
 * Reply carrying a nullable list of Long bizOrderIds.
 */
package com.calnelor.phoenix.seller.openapi.models

data class UpdateBizOrderSuccessReply(val bizOrderIds: List<Long>?)
