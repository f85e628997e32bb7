/*
 * Declares the HTTP contract for fetching coordination information as a Spring MVC annotated
 * interface. A client posts a JSON body that binds to GetCoordinationInfoRequest, and the reply is
 * a CoordinationResponse that wraps CoordinationData and is serialized as JSON.
 */
package com.calnelor.phoenix.infrastructure.usercenter.api

import com.calnelor.phoenix.infrastructure.usercenter.model.CoordinationData
import com.calnelor.phoenix.infrastructure.usercenter.model.CoordinationResponse
import com.calnelor.phoenix.infrastructure.usercenter.model.GetCoordinationInfoRequest

import io.swagger.annotations.Api

import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestMethod

@Api("coordinationApi")
interface CoordinationApi {

    /**
     * The empty path maps the operation to whatever base path the implementing or consuming side
     * adds; only POST is accepted.
     */
    @RequestMapping(value = [ "" ], method = [ RequestMethod.POST ], produces = [ "application/json" ])
    fun getCoordinationInfo(@RequestBody request: GetCoordinationInfoRequest): CoordinationResponse<CoordinationData>
}
