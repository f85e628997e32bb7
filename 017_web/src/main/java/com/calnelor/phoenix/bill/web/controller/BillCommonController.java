/*
 * Serves the common lookups for organizations, companies and company groups, each resolved by
 * BillCommonService for the session user from getUserInfo(). The company and group endpoints wrap
 * the service's MsEnumBean list in a Response with code OK. The organization lookup returns the
 * service's own response type directly. The filter variant reuses the company search with a fixed
 * search type and rewrites each entry before returning it.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.app.api.BillCommonApi;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgRequest;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgResponse;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.core.service.BillCommonService;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillCommonController extends BaseAppController implements BillCommonApi {

    @Autowired
    private BillCommonService billCommonService;

    @Override
    public CommonQueryOrgResponse queryOrg(@ApiParam("查询组织机构") @RequestBody CommonQueryOrgRequest commonQueryOrgRequest) {
        return billCommonService.searchOrg(getUserInfo());
    }

    @Override
    public Response<List<MsEnumBean>> queryCompany(@ApiParam("公司查询请求") @RequestBody CommonQueryCompanyRequest commonQueryCompanyRequest) {
        List<MsEnumBean> enumBeans = billCommonService.searchCompany(commonQueryCompanyRequest,getUserInfo());
        // The Response is built by hand, so it reports OK whenever the service returns normally.
        // An exception from the service propagates instead.
        Response response = new Response();
        response.setCode(Response.OK);
        response.setResult(enumBeans);
        return response;
    }

    @Override
    public Response<List<MsEnumBean>> filterQueryCompany(@ApiParam("筛选器中公司搜索") @RequestBody CommonQueryCompanyRequest commonQueryCompanyRequest) {
        // Forces search type "1" on the caller's request object before the search, replacing
        // whatever the client sent.
        commonQueryCompanyRequest.setSearchType("1");
        List<MsEnumBean> enumBeans = billCommonService.searchCompany(commonQueryCompanyRequest,getUserInfo());
        List<MsEnumBean> result = Lists.newArrayList();
        // Copies each entry's text into its value, in place: an entry with value X and text Y is
        // returned as value Y, text Y.
        for(MsEnumBean tmp : enumBeans){
            tmp.setValue(tmp.getText());
            result.add(tmp);
        }
        Response response = new Response();
        response.setCode(Response.OK);
        response.setResult(result);
        return response;
    }

    @Override
    public Response<List<MsEnumBean>> queryGroup(@ApiParam("集团查询") @RequestBody CommonQueryCompanyRequest commonQueryCompanyRequest) {
        // Uses the same request type and user as the company search, but a separate service
        // method.
        List<MsEnumBean> enumBeans = billCommonService.searchCompanyGroup(commonQueryCompanyRequest,getUserInfo());
        Response response = new Response();
        response.setCode(Response.OK);
        response.setResult(enumBeans);
        return response;
    }
}
