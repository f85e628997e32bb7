/*
 * Declares the HTTP contract for an invoice-authentication index: eleven POST endpoints under the
 * /authIndex prefix, each returning JSON and documented for Swagger. Each method binds Spring MVC
 * routing to a typed request and response model. Four endpoints take the same AuthInvoiceRequest,
 * so one filter object can drive listing, amount totals, tab data and batch id selection alike.
 * Two take BackAuthInvoiceRequest for the refund-selection list and its totals. The remaining
 * endpoints cover company lookup, compliance details, template download, data import and hang-info
 * updates.
 */
package com.calnelor.phoenix.auth.app.api;

import com.calnelor.phoenix.auth.app.model.AmountAggregationResponse;
import com.calnelor.phoenix.auth.app.model.AuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.AuthTemplateResponse;
import com.calnelor.phoenix.auth.app.model.BackAuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.BackInvoiceResponse;
import com.calnelor.phoenix.auth.app.model.CompanyMainResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthTabsResponse;
import com.calnelor.phoenix.auth.app.model.ImportInvoiceAuthRequest;
import com.calnelor.phoenix.auth.app.model.InvoiceIdResponse;
import com.calnelor.phoenix.auth.app.model.InvoiceMainResponse;
import com.calnelor.phoenix.auth.app.model.PimInvoiceComplianceRequest;
import com.calnelor.phoenix.auth.app.model.PimInvoiceComplianceResponse;
import com.calnelor.phoenix.auth.app.model.SearchCompanyRequest;
import com.calnelor.phoenix.auth.app.model.UpdateHangInfoRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "authIndex", description = "the authIndex API")
public interface AuthIndexApi {

    /**
     * Totals invoice amounts for the filters in AuthInvoiceRequest. It shares that request type
     * with listAuthInvoices, so a client can send the same body to both and get totals that match
     * the listed rows. Like every operation here, it lists X-Access-Token and X-Operation-Token
     * under authorizations. Those entries only document the headers and enforce nothing by
     * themselves.
     */
    @ApiOperation(value = "根据查询条件汇总发票金额", notes = "", response = AmountAggregationResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = AmountAggregationResponse.class) })
    @RequestMapping(value = "/authIndex/amountAggregation",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    AmountAggregationResponse amountAggregation(@ApiParam(value = "parameter" ,required=true )  @RequestBody AuthInvoiceRequest authInvoiceRequest);


    /**
     * Refund-selection counterpart of amountAggregation. It takes BackAuthInvoiceRequest, the body
     * listBackAuthInvoices accepts, and returns the same AmountAggregationResponse shape as the
     * standard totals.
     */
    @ApiOperation(value = "退税勾选发票金额统计", notes = "", response = AmountAggregationResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = AmountAggregationResponse.class) })
    @RequestMapping(value = "/authIndex/backAuthAmount",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    AmountAggregationResponse backAuthAmount(@ApiParam(value = "request" ,required=true )  @RequestBody BackAuthInvoiceRequest backAuthInvoiceRequest);


    /**
     * Returns invoice ids rather than full rows for the same AuthInvoiceRequest filters used by
     * listing. A "select all" action can therefore reuse the current query. The summary speaks of
     * the first 1000 records, but this signature sets no such limit.
     */
    @ApiOperation(value = "批量选中前1000条发票认证首页数据", notes = "", response = InvoiceIdResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = InvoiceIdResponse.class) })
    @RequestMapping(value = "/authIndex/batch-selection/authInvoices",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    InvoiceIdResponse batchSelectionAuthInvoices(@ApiParam(value = "request" ,required=true )  @RequestBody AuthInvoiceRequest authInvoiceRequest);


    @ApiOperation(value = "下载认证导入模板", notes = "", response = AuthTemplateResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = AuthTemplateResponse.class) })
    @RequestMapping(value = "/authIndex/downloadInvoiceAuthTemplate",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    AuthTemplateResponse downloadInvoiceAuthTemplate();


    /**
     * Fetches tab data for the authentication page from the same AuthInvoiceRequest filters as the
     * invoice list. Tab contents can therefore follow the active query.
     */
    @ApiOperation(value = "获取认证tabs", notes = "", response = GetAuthTabsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = GetAuthTabsResponse.class) })
    @RequestMapping(value = "/authIndex/getAuthTabs",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    GetAuthTabsResponse getAuthTabs(@ApiParam(value = "request" ,required=true )  @RequestBody AuthInvoiceRequest authInvoiceRequest);


    /**
     * Looks up non-compliance information for the invoices in a PimInvoiceComplianceRequest and
     * returns it as a PimInvoiceComplianceResponse.
     */
    @ApiOperation(value = "获取不合规信息", notes = "", response = PimInvoiceComplianceResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = PimInvoiceComplianceResponse.class) })
    @RequestMapping(value = "/authIndex/getCompliance",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    PimInvoiceComplianceResponse getCompliance(@ApiParam(value = "request" ,required=true )  @RequestBody PimInvoiceComplianceRequest pimInvoiceComplianceRequest);


    /**
     * Imports authentication data described by ImportInvoiceAuthRequest. The result is the shared
     * framework Response type, so callers see only the generic success or error envelope and no
     * data payload typed for this endpoint.
     */
    @ApiOperation(value = "导入认证数据", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/authIndex/importInvoiceAuthData",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response importInvoiceAuthData(@ApiParam(value = "request" ,required=true )  @RequestBody ImportInvoiceAuthRequest importInvoiceAuthRequest);


    @ApiOperation(value = "获取发票认证首页数据", notes = "", response = InvoiceMainResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = InvoiceMainResponse.class) })
    @RequestMapping(value = "/authIndex/listAuthInvoices",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    InvoiceMainResponse listAuthInvoices(@ApiParam(value = "request" ,required=true )  @RequestBody AuthInvoiceRequest authInvoiceRequest);


    /**
     * Lists refund-selection invoices using BackAuthInvoiceRequest. Its body type differs from
     * listAuthInvoices, so the two lists cannot be queried with the same payload.
     */
    @ApiOperation(value = "获取退税勾选发票数据", notes = "", response = BackInvoiceResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BackInvoiceResponse.class) })
    @RequestMapping(value = "/authIndex/listBackAuthInvoices",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    BackInvoiceResponse listBackAuthInvoices(@ApiParam(value = "request" ,required=true )  @RequestBody BackAuthInvoiceRequest backAuthInvoiceRequest);


    /**
     * Returns the companies on which the caller holds authentication permission, narrowed by
     * SearchCompanyRequest.
     */
    @ApiOperation(value = "有认证权限的公司集合", notes = "", response = CompanyMainResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = CompanyMainResponse.class) })
    @RequestMapping(value = "/authIndex/listCompanyInfos",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    CompanyMainResponse listCompanyInfos(@ApiParam(value = "request" ,required=true )  @RequestBody SearchCompanyRequest searchCompanyRequest);


    /**
     * Changes an invoice's hang (suspension) information from UpdateHangInfoRequest. Like the
     * import endpoint, it answers with the generic Response envelope.
     */
    @ApiOperation(value = "修改发票挂起信息", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }
            , tags={ "AuthIndex", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/authIndex/updateHangInfo",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response updateHangInfo(@ApiParam(value = "request" ,required=true )  @RequestBody UpdateHangInfoRequest updateHangInfoRequest);

}
