/*
 * Declares three lookup endpoints that return lists of MsEnumBean wrapped in the framework's
 * Response: companies and orgs by query, and a parameterless org list. Each is a POST producing
 * JSON, tagged SearchFilterApi in the docs.
 */
package com.calnelor.phoenix.risk.api;

import com.calnelor.phoenix.risk.vo.CommonQueryCompanyRequest;
import com.calnelor.phoenix.risk.vo.MsEnumBean;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface SearchFilterApi {

    @ApiOperation(value = "搜索公司名称", nickname = "", notes = "", response = Response.class, tags = {
            "SearchFilterApi",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/searchCompany", produces = "application/json", method = RequestMethod.POST)
    Response<List<MsEnumBean>> searchCompany(@ApiParam("搜索公司请求") @RequestBody CommonQueryCompanyRequest request);

    /**
     * Takes the same CommonQueryCompanyRequest as searchCompany, so one request shape drives both
     * searches and only the path differs.
     */
    @ApiOperation(value = "搜索集团", nickname = "", notes = "", response = Response.class, tags = {
            "SearchFilterApi",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/searchOrg", produces = "application/json", method = RequestMethod.POST)
    Response<List<MsEnumBean>> searchOrg(@ApiParam("搜索公司请求") @RequestBody CommonQueryCompanyRequest request);

    /**
     * Overloads searchOrg with no parameters; Java accepts it because the signatures differ, and
     * Spring tells the two apart only by path, /searchOrgs versus /searchOrg.
     */
    @ApiOperation(value = "搜索组织", nickname = "", notes = "", response = Response.class, tags = {
            "SearchFilterApi",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/searchOrgs", produces = "application/json", method = RequestMethod.POST)
    Response<List<MsEnumBean>> searchOrg();
}
