/*
 * Pairs a nullable BizorderEndpoint list with a nullable list of old endpoint ids.
 */
package com.calnelor.phoenix.bill.services.engine.model

data class EndpointBuildDto(
    var endpoints: List<BizorderEndpoint>?,
    var oldEndPointIds: List<Long>?
)
