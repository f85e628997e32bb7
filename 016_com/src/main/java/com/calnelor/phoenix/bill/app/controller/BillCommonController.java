/*
 * Serves lookup lists for bill screens: company search, filter-box company search and group
 * search. Each is delegated to BillCommonService, and the list it returns is wrapped in a raw
 * Response whose code is set to OK. The filter variant reuses the company search but fixes the
 * search type and rewrites each entry so that its value equals its display text.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.BillCommonApi;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgRequest;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgResponse;
import com.calnelor.phoenix.bill.core.service.BillCommonService;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillCommonController implements BillCommonApi {

  @Autowired
  private BillCommonService billCommonService;

  @Override
  public CommonQueryOrgResponse queryOrg
      (@ApiParam(value = "查询组织机构") @RequestBody CommonQueryOrgRequest commonQueryOrgRequest) {
    return null;
  }

  @Override
  public Response<List<MsEnumBean>> queryCompany
      (@ApiParam(value = "公司查询请求") @RequestBody CommonQueryCompanyRequest commonQueryCompanyRequest) {
    // The request goes to the service unchanged, and the resulting list becomes the response
    // result as is.
    List<MsEnumBean> enumBeans = billCommonService.searchCompany(commonQueryCompanyRequest);
    Response response = new Response();
    response.setCode(Response.OK);
    response.setResult(enumBeans);
    return response;
  }

  @Override
  public Response<List<MsEnumBean>> filterQueryCompany
      (@ApiParam(value = "筛选器中公司搜索") @RequestBody CommonQueryCompanyRequest commonQueryCompanyRequest) {
    // Forces search type "1" on the caller's request object, overriding whatever the client sent,
    // before the shared company search runs.
    commonQueryCompanyRequest.setSearchType("1");
    List<MsEnumBean> enumBeans = billCommonService.searchCompany(commonQueryCompanyRequest);
    List<MsEnumBean> result = Lists.newArrayList();
    // Copies each entry's text into its value, so a chosen filter option submits the company name.
    // For example, an entry with value 42 and text Company A ends up with both set to Company A.
    // The beans from the service are changed in place.
    for (MsEnumBean tmp : enumBeans) {
      tmp.setValue(tmp.getText());
      result.add(tmp);
    }
    Response response = new Response();
    response.setCode(Response.OK);
    response.setResult(result);
    return response;
  }

  /**
   * queryGroup.
   * @param commonQueryCompanyRequest commonQueryCompanyRequest
   * @return Response
   */
  @Override
  public Response<List<MsEnumBean>> queryGroup
      (@ApiParam(value = "集团查询") @RequestBody CommonQueryCompanyRequest commonQueryCompanyRequest) {
    // Same wrapping as queryCompany, but the service searches company groups instead of companies.
    List<MsEnumBean> enumBeans =
        billCommonService.searchCompanyGroup(commonQueryCompanyRequest);
    Response response = new Response();
    response.setCode(Response.OK);
    response.setResult(enumBeans);
    return response;
  }
}
