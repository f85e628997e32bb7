/*
 * Declares three HTTP endpoints under /match through Spring MVC mapping annotations and Swagger
 * metadata, with no method bodies. One is a POST that compares details sent in a request body. The
 * other two are GETs that look up sales bills by bill number, one for a single number and one for
 * a list. Every operation lists X-Access-Token and X-Operation-Token as authorization schemes in
 * its documentation.
 */
package com.calnelor.phoenix.match.client.api;

import com.calnelor.phoenix.match.client.model.MsDetailComparedRequest;
import com.calnelor.phoenix.match.client.model.MsDetailComparedResponse;
import com.calnelor.phoenix.match.client.model.MsMtcSalesbillDTO;
import com.calnelor.phoenix.match.client.model.MsResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "match", description = "the match API")
public interface MatchApi {

    /**
     * The method name detailCompare differs from the mapped path /match/detailCompared, and
     * callers must use the path; the whole request arrives as the JSON body.
     */
    @ApiOperation(value = "明细汇总对比", notes = "", response = MsDetailComparedResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "match"})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsDetailComparedResponse.class) })
    @RequestMapping(value = "/match/detailCompared", 
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsDetailComparedResponse detailCompare(@ApiParam("request"  )@RequestBody MsDetailComparedRequest request);


    @ApiOperation(value = "根据业务单号获取业务单详情", notes = "", response = MsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "match"})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class) })
    @RequestMapping(value = "/match/getSalesbillByNo", 
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    MsResponse getSalesbillByNo(@NotNull @ApiParam(value = "业务单号" ,required=true )  @RequestParam(value = "billNo", required=true) String billNo, @ApiParam(value = "购方公司id")  @RequestParam(value = "purchaserCompanyId", required=false) Long purchaserCompanyId);


    /**
     * Unlike the single lookup, the result is a bare List rather than an MsResponse wrapper, as
     * response=List.class records. billNos binds a multi-valued query parameter, so
     * billNos=A&billNos=B gives a two-element list, and both purchaser ids bind to null when
     * absent.
     */
    @ApiOperation(value = "批量获取业务单根据单号集合", notes = "", response = List.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "match"})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = List.class) })
    @RequestMapping(value = "/match/getSalesbillByNos", 
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    List<MsMtcSalesbillDTO> getSalesbillByNos(@NotNull @ApiParam(value = "业务单号集合"  ,required=true )  @RequestParam(value = "billNos", required=true) List<String> billNos, @ApiParam(value = "购方公司id") @RequestParam(value = "purchaserCompanyId", required=false) Long purchaserCompanyId, @ApiParam(value = "购方租户id") @RequestParam(value = "purchaserGroupId", required=false) Long purchaserGroupId);

}
