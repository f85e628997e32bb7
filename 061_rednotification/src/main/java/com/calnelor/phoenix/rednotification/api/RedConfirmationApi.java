/*
 * Declares a Spring MVC contract with one POST endpoint that accepts a RedConfirmCondition as a
 * JSON request body and returns a BaseResponse, so implementing controllers pick up these
 * mappings.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.rednotification.model.RedConfirmCondition;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The Swagger tag groups the endpoint in generated docs, and the type-level path prefixes the
 * method path, giving api/phoenix/v1/red-confirmation/updateRedConfirmationById.
 */
@Api(tags = {"红字确认单api"})
@RequestMapping(value = "api/phoenix/v1/red-confirmation")
public interface RedConfirmationApi {

    /**
     * 更新红字确认单
     */
    @ApiOperation(value = "更新红字确认单", notes = "")
    @RequestMapping(value = "/updateRedConfirmationById", method = RequestMethod.POST, produces = {"application/json"})
    BaseResponse updateRedConfirmationById(@RequestBody RedConfirmCondition redConfirmCondition);

}
