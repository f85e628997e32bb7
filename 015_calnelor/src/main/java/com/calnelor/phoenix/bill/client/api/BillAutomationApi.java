/*
 * Declares three JSON POST endpoints at the root path. Each takes a required JSON array of
 * business bill numbers (thirdFlatNos) and returns the shared Response envelope. One queries
 * invoice-split results, and the other two are exposed as abandonCount and HCCount. All three are
 * tagged BillAutomation with an x-access-token authorization.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * automation相关
 */
@Api(value = "BillAutomationApi", description = "the BillAutomationApi API")
public interface BillAutomationApi {

    /**
     * The label means "query split results by business bill number". The body lists bill numbers,
     * such as ["A001", "A002"], and the results for them come back in one Response.
     */
    @ApiOperation(value = "根据业务单号查询拆票结果", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillAutomation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/querySplitResult",
        produces = "application/json")
    Response querySplitResult(@ApiParam(value = "业务单号" ,required=true) @RequestBody List<String> thirdFlatNos);

    /**
     * It has the same body shape as querySplitResult. The Swagger summary is empty, so the path
     * and method name are the only labels this operation carries.
     */
    @ApiOperation(value = "", nickname = "", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillAutomation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/abandonCount",
            produces = "application/json")
    Response abandonCount(@ApiParam(value = "业务单号" ,required=true) @RequestBody List<String> thirdFlatNos);

    /**
     * The path is matched case-sensitively by Spring's default matching, so clients must send
     * /HCCount exactly, with its capital letters.
     */
    @ApiOperation(value = "", nickname = "", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillAutomation", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/HCCount",
            produces = "application/json")
    Response HCCount(@ApiParam(value = "业务单号" ,required=true) @RequestBody List<String> thirdFlatNos);

}
