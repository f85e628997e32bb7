/*
 * Declares one JSON POST endpoint, /dealFailAutoSplitLog, that takes the ids of failed auto-split
 * log entries and returns the shared Response envelope.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * billAutoSplitLog相关
 */
public interface BillAutoSplitLogApi {

    /**
     * The path has no module prefix. The required body is a JSON array of log ids, for example
     * [12, 15]. The empty operation value leaves the Swagger summary blank.
     */
    @ApiOperation(value = "", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillAutoSplitLog", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/dealFailAutoSplitLog",
        produces = "application/json")
    Response dealFailAutoSplitLog(@ApiParam(value = "" ,required=true) @RequestBody List<Long> autoSplitLogIds);
}
