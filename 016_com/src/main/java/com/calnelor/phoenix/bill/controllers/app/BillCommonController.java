/*
 * Answers company, group and organisation lookups for bill-management screens, each taking a JSON
 * body. All endpoints except the group and organisation lookups read the logged-in user from
 * userInfoHolder first. The plain company and group searches go to BillCommonService. The
 * rule-module search also goes there but passes only the group and user ids. The two filter
 * searches go to BillCompanyInfoFacade and differ only in the boolean flag they pass. Results come
 * back as MsEnumBean lists inside a Response with code OK.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.facade.BillCompanyInfoFacade;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgRequest;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgResponse;
import com.calnelor.phoenix.bill.models.FilterCompanyQueryRequest;
import com.calnelor.phoenix.bill.services.BillCommonService;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 *  业务单管理通用接口
 */
@PhoenixBillApiV1
public class BillCommonController {

  /**
   * Field-injected, unlike the facade below, which arrives through the constructor.
   */
  @Autowired
  private BillCommonService billCommonService;

  @Autowired
  private UserInfoHolder<UserInfo> userInfoHolder;

  /**
   * Final and set only in the constructor. Spring supplies the facade bean because this is the
   * class's single constructor.
   */
  private final BillCompanyInfoFacade billCompanyInfoFacade;

  public BillCommonController (BillCompanyInfoFacade billCompanyInfoFacade){
    this.billCompanyInfoFacade = billCompanyInfoFacade;
  }

  @ApiOperation(value = "组织机构查询", notes = "", response = Response.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags={ "billCommon" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "统一返回", response = CommonQueryOrgResponse.class) })
  @RequestMapping(value = "/common/queryOrg",
      produces = { "application/json" },
      method = RequestMethod.POST)
  public CommonQueryOrgResponse queryOrg(
      @ApiParam(value = "查询组织机构") @RequestBody CommonQueryOrgRequest commonQueryOrgRequest
  ) {
    return null;
  }

  //查询公司
  @ApiOperation(value = "公司查询", notes = "", response = Response.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags={ "billCommon" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/common/queryCompany",
      produces = { "application/json" },
      method = RequestMethod.POST)
  public Response<List<MsEnumBean>> queryCompany(@ApiParam(value = "公司查询请求") @RequestBody CommonQueryCompanyRequest commonQueryCompanyRequest) {
    // The whole UserInfo is passed on, in contrast to ruleModuleQueryCompany, which passes only
    // two of its ids.
    UserInfo userInfo = userInfoHolder.get();
    List<MsEnumBean> enumBeans = billCommonService.searchCompany(commonQueryCompanyRequest, userInfo);
    // Built by hand rather than with Response.from. Only code and result are set, so the message
    // keeps whatever the no-argument constructor leaves.
    Response response = new Response();
    response.setCode(Response.OK);
    response.setResult(enumBeans);
    return response;
  }

  @ApiOperation(value = "规则模块公司查询", notes = "", response = Response.class,
          authorizations = @Authorization(value = "x-access-token"),
          tags={ "billCommon" })
  @ApiResponses(value = {
          @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/common/ruleModule/queryCompany",
          produces = { "application/json" },
          method = RequestMethod.POST)
  public Response<List<MsEnumBean>> ruleModuleQueryCompany(@ApiParam(value = "规则模块公司查询请求") @RequestBody CommonQueryCompanyRequest commonQueryCompanyRequest) {
    UserInfo userInfo = userInfoHolder.get();
    // Only groupId and userId reach the service, not the full user object.
    List<MsEnumBean> enumBeans = billCommonService.ruleModuleQueryCompany(commonQueryCompanyRequest, userInfo.getGroupId(), userInfo.getUserId());

    Response response = new Response();
    response.setCode(Response.OK);
    response.setResult(enumBeans);
    return response;
  }

  @ApiOperation(value = "筛选器中公司搜索", notes = "", response = Response.class,
          authorizations = @Authorization(value = "x-access-token"),
          tags={ "billCommon" })
  @ApiResponses(value = {
          @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/common/filterQueryCompany",
          produces = { "application/json" },
          method = RequestMethod.POST)
  public Response<List<MsEnumBean>> filterQueryCompany(@ApiParam(value = "筛选器中公司搜索") @RequestBody FilterCompanyQueryRequest filterCompanyQueryRequest) {
    UserInfo userInfo = userInfoHolder.get();
    // Passes true; redNoFilterQueryCompany makes the same call with false, so that flag is the
    // only difference between the two searches.
    List<MsEnumBean> enumBeans = billCompanyInfoFacade.getCompanyByCondition(filterCompanyQueryRequest, userInfo, true);
    // A null message here means the reply carries just code OK and the company list as its result.
    return Response.from(Response.OK,null,enumBeans);
  }

  @ApiOperation(value = "红字信息表筛选器中公司搜索", notes = "", response = Response.class,
          authorizations = @Authorization(value = "x-access-token"),
          tags={ "billCommon" })
  @ApiResponses(value = {
          @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/common/redNo/filterQueryCompany",
          produces = { "application/json" },
          method = RequestMethod.POST)
  public Response<List<MsEnumBean>> redNoFilterQueryCompany(@ApiParam(value = "红字信息筛选器中公司搜索") @RequestBody FilterCompanyQueryRequest filterCompanyQueryRequest) {
    UserInfo userInfo = userInfoHolder.get();
    // Same facade lookup as filterQueryCompany, with the flag set to false.
    List<MsEnumBean> enumBeans = billCompanyInfoFacade.getCompanyByCondition(filterCompanyQueryRequest, userInfo, false);
    return Response.from(Response.OK,null,enumBeans);
  }

  //查询集团
  @ApiOperation(value = "集团查询", notes = "", response = Response.class,
      authorizations = @Authorization(value = "x-access-token"),
      tags={ "billCommon" })
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
  @RequestMapping(value = "/common/queryGroup",
      produces = { "application/json" },
      method = RequestMethod.POST)
  public Response<List<MsEnumBean>> queryGroup(@ApiParam(value = "集团查询") @RequestBody CommonQueryCompanyRequest commonQueryCompanyRequest) {
    // No user context is read, so the search depends only on the request body.
    List<MsEnumBean> enumBeans = billCommonService.searchCompanyGroup(commonQueryCompanyRequest);
    Response response = new Response();
    response.setCode(Response.OK);
    response.setResult(enumBeans);
    return response;
  }
}
