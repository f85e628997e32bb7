/*
 * Declares a GET endpoint that lists outside companies for one user within a tenant. Both
 * identifiers come from URL segments, and the list is wrapped in an OutsideResponse envelope.
 */
package com.calnelor.phoenix.infrastructure.usercenter.api

import com.calnelor.phoenix.infrastructure.usercenter.model.OutsideCompanyModel
import com.calnelor.phoenix.infrastructure.usercenter.model.OutsideResponse

import io.swagger.annotations.Api

import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestMethod

@Api("outsideApi")
interface OutsideApi {
    /**
     * Spring converts both path segments to Long before the call, so a non-numeric segment such as
     * /abc/outside/company/5 fails binding.
     */
    @RequestMapping(value = [ "/{tenantId}/outside/company/{userId}" ], method = [ RequestMethod.GET ], produces = [ "application/json" ])
    fun list(@PathVariable("tenantId") tenantId: Long, @PathVariable("userId") userId: Long): OutsideResponse<List<OutsideCompanyModel>>
}
