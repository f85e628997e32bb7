/*
 * Declares one POST endpoint through which approval results for bills are posted back as an
 * ApprovedResultAcceptor.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.ApprovedResultAcceptor;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.PostMapping;

/**
 * 业务单基础相关
 */
public interface BillApprovedApi {

    /**
     * The parameter has no RequestBody annotation, so Spring MVC binds it from request parameters
     * or form fields rather than from a JSON body.
     */
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "bill/approvedInfoSync",
        produces = "application/json")
    Response<?> syncApprovedInfo(ApprovedResultAcceptor acceptor);
}
