/*
 * Declares one Spring MVC endpoint that changes the status of a business bill. It is a POST to
 * /change/Bill/status whose JSON body binds to ChangeBillStatusModel, and its Response is written
 * back as JSON. The Swagger annotations only document the operation under the maintance tag and
 * the x-access-token scheme, while routing and body binding come from the Spring annotations.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.bill.client.model.ChangeBillStatusModel;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface MaintanceManagerApi {

    @ApiOperation(value = "业务单状态变更", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "maintance", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/change/Bill/status",
            produces = { "application/json" }
            )
    Response changeBillStatus(@ApiParam(value = "请求体" ,required=true )  @RequestBody ChangeBillStatusModel request
    );

}
