/*
 * Declares one HTTP endpoint, POST /match/detailCompared, which reads a DetailComparedRequest from
 * the JSON body and writes back a DetailComparedResponse as JSON. Spring applies the mapping to a
 * controller that implements this interface, and the Swagger annotations only feed the generated
 * API documentation.
 */
package com.calnelor.phoenix.match.app.api;

import com.calnelor.phoenix.match.app.model.DetailComparedRequest;
import com.calnelor.phoenix.match.app.model.DetailComparedResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "match", description = "the match API")
public interface MatchApi {

    @ApiOperation(value = "明细汇总对比", notes = "", response = DetailComparedResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "match",  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "返回对象", response = DetailComparedResponse.class) })
    @RequestMapping(value = "/match/detailCompared",
            produces = { "application/json" }, 
        method = RequestMethod.POST)
    DetailComparedResponse detailCompared(@ApiParam(value = "request") @RequestBody DetailComparedRequest request);

}
