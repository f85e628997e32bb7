/*
 * Implements the customs payment form operations in three steps: it turns app-layer requests into
 * the auth backend's Ms models, calls AuthCustomsClient, and copies code, message and result back
 * into app-layer responses. Queries that list, count or export forms are first scoped, through
 * UserCenterService, to the org ids the user center grants the user. Deduction, export, summary
 * and update stamp the acting user's id and name onto the backend request. Each method makes one
 * backend call with no retry, and a failure code from the backend is passed through rather than
 * thrown.
 */
package com.calnelor.phoenix.auth.app.service.customs;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.auth.app.client.AuthCustomsClient;
import com.calnelor.phoenix.auth.app.model.CustomsDeductionRequest;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentForm;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormExport;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormExportSelectedRequest;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormResponse;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormSubmit;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormSummaryResponse;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormSummaryResponseResult;
import com.calnelor.phoenix.auth.app.model.GetAuthTabsInfo;
import com.calnelor.phoenix.auth.app.model.GetAuthTabsResponse;
import com.calnelor.phoenix.auth.app.model.SearchCustomsPaymentForm;
import com.calnelor.phoenix.auth.app.service.UserCenterService;
import com.calnelor.phoenix.auth.app.service.request.AuthRequestService;
import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsCustomsDeductionRequest;
import com.calnelor.phoenix.auth.client.model.MsCustomsDeductionRequestObj;
import com.calnelor.phoenix.auth.client.model.MsCustomsPaymentFormResponse;
import com.calnelor.phoenix.auth.client.model.MsCustomsPaymentFormSubmit;
import com.calnelor.phoenix.auth.client.model.MsCustomsPaymentFormSummaryResponse;
import com.calnelor.phoenix.auth.client.model.MsGetAuthTabsResponse;
import com.calnelor.phoenix.auth.client.model.MsSearchCustomsPaymentForm;
import com.calnelor.purchaser.common.utils.BeanUtils;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomsServiceImpl implements CustomsService {

    /**
     * Field-injected collaborators: the backend client, the source of org ids and the helper that
     * performs the statistics jump.
     */
    @Autowired
    private AuthCustomsClient authCustomsClient;
    @Autowired
    private UserCenterService userCenterService;
    @Autowired
    private AuthRequestService authRequestService;

    /**
     * 海关缴款书抵扣
     */
    @Override
    public Response customsPaymentDeduction(CustomsDeductionRequest request, IAuthorizedUser user) {

        MsCustomsDeductionRequest deductionRequest = new MsCustomsDeductionRequest();
        // The tenant id becomes the backend group id; the caller's request supplies only the auth
        // use and the deduction rows.
        deductionRequest.setGroupId(user.getTenantId());
        deductionRequest.setSysUserId(user.getId());
        deductionRequest.setSysUserName(user.getUserName());
        deductionRequest.setAuthUse(request.getAuthUse());
        // Each app-layer deduction row is copied into the backend row type by BeanUtils.copyList.
        List<MsCustomsDeductionRequestObj> msCustomsDeductionRequestObjs = BeanUtils.copyList(request.getDeductionRequests(), MsCustomsDeductionRequestObj.class);
        deductionRequest.setDeductionRequests(msCustomsDeductionRequestObjs);
        MsAuthResponse msAuthResponse = authCustomsClient.customsPaymentDeduction(deductionRequest);
        // Same code, message and result mapping as ResponseTranslate.getResponse, written inline.
        Response response = new Response();
        response.setCode(msAuthResponse.getCode());
        response.setMessage(msAuthResponse.getMessage());
        response.setResult(msAuthResponse.getResult());
        return response;
    }

    /**
     * 海关缴款列表Tabs总数接口
     */
    @Override
    public GetAuthTabsResponse customsPaymentFormCount(SearchCustomsPaymentForm request, IAuthorizedUser user) {
        //根据userId获取userCenter的组织机构id
        List<Long> orgIdList = userCenterService.getOrgIds(user);
        MsSearchCustomsPaymentForm form  = new MsSearchCustomsPaymentForm();
        // The copy comes first and the org ids are set after it, so the scope always comes from
        // the user center rather than from anything the copy filled in.
        BeanUtils.copyProperties(request,form);
        form.setOrgIds(orgIdList);
        // The app form holds one tax bill number while the backend takes a list. A non-blank value
        // such as A is wrapped as [A]; a blank one is not set here.
        if (StringUtils.isNotBlank(request.getTaxBillNo())) {
            form.setTaxBillNo(Lists.newArrayList(request.getTaxBillNo()));
        }
        MsGetAuthTabsResponse msGetAuthTabsResponse = authCustomsClient.customsPaymentFormCount(form);

        GetAuthTabsResponse response = new GetAuthTabsResponse();
        response.setCode(msGetAuthTabsResponse.getCode());
        response.setMessage(msGetAuthTabsResponse.getMessage());
        // Tab rows are copied into app-layer GetAuthTabsInfo objects.
        List<GetAuthTabsInfo> getAuthTabsInfos = BeanUtils.copyList(msGetAuthTabsResponse.getResult(), GetAuthTabsInfo.class);
        response.setResult(getAuthTabsInfos);
        return response;
    }

    /**
     * 海关缴款书数据导出
     */
    @Override
    public Response customsPaymentFormExport(CustomsPaymentFormExport request, IAuthorizedUser user) {
        MsSearchCustomsPaymentForm form = new MsSearchCustomsPaymentForm();

        // Collects tax bill numbers from both parts in order, search filter first. Search A with
        // selection [B, C] sends [A, B, C] with duplicates kept; with neither part the list is
        // sent empty.
        List<String> taxBillNoList = Lists.newArrayList();
        SearchCustomsPaymentForm searchRequest = request.getSearchRequest();
        if (Objects.nonNull(searchRequest)) {
            // Search filters are copied only when present; otherwise the form holds only the
            // fields set below.
            com.calnelor.purchaser.common.utils.BeanUtils.copyProperties(searchRequest, form);
            if (StringUtils.isNotBlank(searchRequest.getTaxBillNo())) {
                taxBillNoList.add(searchRequest.getTaxBillNo());
            }
        }

        CustomsPaymentFormExportSelectedRequest selectedRequest = request.getSelectedRequest();
        if (Objects.nonNull(selectedRequest)) {
            // Selected numbers are appended after any filter number, not used in place of the
            // filters.
            taxBillNoList.addAll(selectedRequest.getTaxBillNoList());
        }
        //根据userId获取userCenter的组织机构id
        List<Long> orgIdList = userCenterService.getOrgIds(user);
        // Org scope, the merged tax bill list and the acting user are set after the copy,
        // overriding whatever the copy filled into those fields.
        form.setOrgIds(orgIdList);
        form.setTaxBillNo(taxBillNoList);
        form.setGroupId(user.getTenantId());
        form.setSysUserId(user.getId());
        form.setSysUserName(user.getUserName());
        MsAuthResponse msAuthResponse = authCustomsClient.customsPaymentFormExport(form);
        Response response = new Response();
        response.setCode(msAuthResponse.getCode());
        response.setMessage(msAuthResponse.getMessage());
        response.setResult(msAuthResponse.getResult());
        return response;
    }

    /**
     * 海关缴款书列表查询
     */
    @Override
    public CustomsPaymentFormResponse customsPaymentFormList(SearchCustomsPaymentForm request, IAuthorizedUser user) {

        MsSearchCustomsPaymentForm form = new MsSearchCustomsPaymentForm();
        // Org ids are fetched before the copy but set after it, so the copy cannot replace them.
        List<Long> orgIdList = userCenterService.getOrgIds(user);
        BeanUtils.copyProperties(request,form);
        form.setOrgIds(orgIdList);
        if (StringUtils.isNotBlank(request.getTaxBillNo())) {
            form.setTaxBillNo(Lists.newArrayList(request.getTaxBillNo()));
        }
        MsCustomsPaymentFormResponse msCustomsPaymentFormResponse = authCustomsClient.customsPaymentFormList(form);
        CustomsPaymentFormResponse response = new CustomsPaymentFormResponse();
        response.setCode(msCustomsPaymentFormResponse.getCode());
        response.setMessage(msCustomsPaymentFormResponse.getMessage());
        // The total is copied alongside the page of rows.
        response.setTotal(msCustomsPaymentFormResponse.getTotal());
        // Backend rows are copied into app-layer CustomsPaymentForm objects.
        List<CustomsPaymentForm> customsPaymentForms = BeanUtils.copyList(msCustomsPaymentFormResponse.getResult(),CustomsPaymentForm.class);
        response.setResult(customsPaymentForms);
        return response;

    }

    /**
     * 海关缴款书汇总
     */
    @Override
    public CustomsPaymentFormSummaryResponse customsPaymentSummary(CustomsPaymentFormSubmit request,IAuthorizedUser user) {
        MsCustomsPaymentFormSubmit submit = new MsCustomsPaymentFormSubmit();
        // Only the user and the tax bill number go to the backend; no tenant or org scope is added
        // for the summary.
        submit.setSysUserId(user.getId());
        submit.setSysUserName(user.getUserName());
        submit.setTaxBillNo(request.getTaxBillNo());
        MsCustomsPaymentFormSummaryResponse msCustomsPaymentFormSummaryResponse = authCustomsClient.customsPaymentSummary(submit);
        CustomsPaymentFormSummaryResponse response = new CustomsPaymentFormSummaryResponse();
        response.setCode(msCustomsPaymentFormSummaryResponse.getCode());
        response.setMessage(msCustomsPaymentFormSummaryResponse.getMessage());
        CustomsPaymentFormSummaryResponseResult result = new CustomsPaymentFormSummaryResponseResult();

        // The response gets a new app-layer result object filled from the backend result, not the
        // backend object itself.
        com.calnelor.purchaser.common.utils.BeanUtils.copyProperties(msCustomsPaymentFormSummaryResponse.getResult(), result);
        response.setResult(result);
        return response;


    }

    /**
     * 海关缴款书修改
     */
    @Override
    public Response customsPaymentUpdate(CustomsPaymentFormSubmit request,IAuthorizedUser user) {
        MsCustomsPaymentFormSubmit submit = new MsCustomsPaymentFormSubmit();
        // The update sends the tax bill number, the acting user and the new effective tax amount;
        // no org scope is added.
        submit.setTaxBillNo(request.getTaxBillNo());
        submit.setSysUserId(user.getId());
        //执行人赋值
        submit.setSysUserName(user.getUserName());
        submit.setEffectiveTaxAmount(request.getEffectiveTaxAmount());
        MsAuthResponse msAuthResponse = authCustomsClient.customsPaymentUpdate(submit);
        Response response = new Response();
        response.setCode(msAuthResponse.getCode());
        response.setMessage(msAuthResponse.getMessage());
        response.setResult(msAuthResponse.getResult());
        return response;
    }

    /**
     * 海关缴款书认证统计跳转
     *
     * @param user 用户信息
     * @return 跳转结果
     */
    @Override
    public Response statisticalJump(IAuthorizedUser user) {
        // Passes the user and a reference to the client's statisticalJump to
        // AuthRequestService.sendStatisticalJump and returns its Response unchanged.
        return authRequestService.sendStatisticalJump(user, authCustomsClient::statisticalJump);
    }


}
