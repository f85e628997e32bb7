/*
 * Adapts application-layer authentication index requests to downstream client calls and maps the
 * replies back to application models. Methods that take a user first resolve the caller's
 * organization IDs through UserCenterService. If that list is null or empty, they return a FAIL
 * code and message without calling any client. listCompanyInfos checks the company ID list from
 * UserOrg instead. Otherwise a method builds an Ms* request through AuthIndexTranslate or by
 * copying properties, calls AuthIndexClient, and converts the reply. getCompliance uses
 * PimInvoiceQueryClient instead and, like downloadInvoiceAuthTemplate, does no scoping.
 */
package com.calnelor.phoenix.auth.app.service.index;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.auth.app.client.AuthIndexClient;
import com.calnelor.phoenix.auth.app.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.auth.app.common.AuthIndexMapper;
import com.calnelor.phoenix.auth.app.model.AmountAggregation;
import com.calnelor.phoenix.auth.app.model.AmountAggregationResponse;
import com.calnelor.phoenix.auth.app.model.AuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.AuthTemplateModel;
import com.calnelor.phoenix.auth.app.model.AuthTemplateResponse;
import com.calnelor.phoenix.auth.app.model.BackAuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.BackInvoiceResponse;
import com.calnelor.phoenix.auth.app.model.CompanyMainResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthTabsInfo;
import com.calnelor.phoenix.auth.app.model.GetAuthTabsResponse;
import com.calnelor.phoenix.auth.app.model.ImportFileInfo;
import com.calnelor.phoenix.auth.app.model.ImportInvoiceAuthRequest;
import com.calnelor.phoenix.auth.app.model.InvoiceIdResponse;
import com.calnelor.phoenix.auth.app.model.InvoiceMainResponse;
import com.calnelor.phoenix.auth.app.model.PimInvoiceComplianceRequest;
import com.calnelor.phoenix.auth.app.model.PimInvoiceComplianceResponse;
import com.calnelor.phoenix.auth.app.model.UpdateHangInfoRequest;
import com.calnelor.phoenix.auth.app.service.ResponseTranslate;
import com.calnelor.phoenix.auth.app.service.UserCenterService;
import com.calnelor.phoenix.auth.client.model.MsAmountAggregationResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthTemplateModel;
import com.calnelor.phoenix.auth.client.model.MsAuthTemplateResponse;
import com.calnelor.phoenix.auth.client.model.MsBackAuthInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsBackInvoiceResponse;
import com.calnelor.phoenix.auth.client.model.MsCompanyMainResponse;
import com.calnelor.phoenix.auth.client.model.MsCompanyRequest;
import com.calnelor.phoenix.auth.client.model.MsGetAuthTabsInfo;
import com.calnelor.phoenix.auth.client.model.MsGetAuthTabsResponse;
import com.calnelor.phoenix.auth.client.model.MsImportInvoiceAuthDataRequest;
import com.calnelor.phoenix.auth.client.model.MsInvoiceIdResponse;
import com.calnelor.phoenix.auth.client.model.MsInvoiceMainResponse;
import com.calnelor.phoenix.auth.client.model.MsUpdateHangInfoRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetComplianceRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetComplianceResponse;
import com.calnelor.purchaser.common.utils.BeanUtils;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.purconfig.client.model.UserOrg;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.enums.ErrorCodeEnum;
import com.calnelor.xplatframework.exception.ResultCode;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuthIndexServiceImpl implements AuthIndexService {

    private static final Logger logger = LoggerFactory.getLogger(AuthIndexServiceImpl.class);

    /**
     * Downstream client for every method here except getCompliance.
     */
    @Autowired
    private AuthIndexClient authIndexClient;
    /**
     * Builds the MsAuthInvoiceRequest for the list, selection, tab and aggregation calls, and
     * converts the company and compliance replies.
     */
    @Autowired
    private AuthIndexTranslate authIndexTranslate;
    @Autowired
    private ResponseTranslate responseTranslate;
    @Autowired
    private PimInvoiceQueryClient pimInvoiceQueryClient;
    /**
     * Source of the caller's organization IDs. Two overloads are used: one takes the
     * IAuthorizedUser, and one takes tenant ID and user ID (used by importInvoiceAuthData and
     * updateHangInfo).
     */
    @Resource
    private UserCenterService userCenterService;
    @Autowired
    private UserInfoHolder<UserInfo> userHolder;
    /**
     * In this class, used only by listAuthInvoices to convert its client reply.
     */
    @Autowired
    AuthIndexMapper authIndexMapper;

    @Override
    public InvoiceMainResponse listAuthInvoices(AuthInvoiceRequest request, IAuthorizedUser user) {
        InvoiceMainResponse response = new InvoiceMainResponse();
        //调用接口(获取组织ID)
        List<Long> orgIds = userCenterService.getOrgIds(user);
        // CollectionUtils.isEmpty treats null as empty, so both a null list and an empty list stop
        // here before any client call.
        if (CollectionUtils.isEmpty(orgIds)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空,请检查");
        }

        //组装MS层请求对象
        MsAuthInvoiceRequest clientRequest = authIndexTranslate.getMsAuthInvoiceRequest(request, orgIds, Lists.newArrayList(), user);
        // The translate step above receives an empty list as its third argument, here and in
        // batchSelectionAuthInvoices. getAuthTabs and amountAggregation pass null instead, so keep
        // that difference in mind when changing the translate method.
        MsInvoiceMainResponse clientResponse = authIndexClient.listAuthInvoices(clientRequest);
        // Only this method converts through AuthIndexMapper; the others copy properties or use
        // AuthIndexTranslate.
        return authIndexMapper.msToResponse(clientResponse);
    }

    /**
     * Builds the client request by copying matching properties from the application request, then
     * scopes it to the caller's organizations.
     */
    @Override
    public BackInvoiceResponse listBackAuthInvoices(BackAuthInvoiceRequest request, IAuthorizedUser user) {
        MsBackAuthInvoiceRequest msRequest = new MsBackAuthInvoiceRequest();
        BackInvoiceResponse response = new BackInvoiceResponse();
        BeanUtils.copyProperties(request, msRequest);
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空,请检查");
        }
        // Set after the property copy, so the resolved organizations replace any orgIdList the
        // copy brought over.
        msRequest.setOrgIdList(orgIds);
        MsBackInvoiceResponse msResponse = authIndexClient.listBackAuthInvoices(msRequest);

        // The client reply's properties are copied onto a fresh response; no field-by-field
        // mapping is done here.
        BeanUtils.copyProperties(msResponse, response);
        return response;
    }

    /**
     * Builds the request the same way as listBackAuthInvoices, and additionally sets the tenant ID
     * as purchaser group ID.
     */
    @Override
    public AmountAggregationResponse backAuthAmount(BackAuthInvoiceRequest request, IAuthorizedUser user) {
        MsBackAuthInvoiceRequest msRequest = new MsBackAuthInvoiceRequest();
        BeanUtils.copyProperties(request, msRequest);
        AmountAggregationResponse response = new AmountAggregationResponse();
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空,请检查");
        }
        msRequest.setOrgIdList(orgIds);
        // listBackAuthInvoices does not set this field, so the two back-authentication requests
        // differ here.
        msRequest.setPurchaserGroupId(user.getTenantId());
        MsAmountAggregationResponse msResponse = authIndexClient.backAuthAmount(msRequest);
        BeanUtils.copyProperties(msResponse, response);
        return response;
    }

    /**
     * Uses the same scoping and request building as listAuthInvoices, but the client returns
     * invoice IDs for bulk selection. The reply is property-copied rather than mapped.
     */
    @Override
    public InvoiceIdResponse batchSelectionAuthInvoices(AuthInvoiceRequest request, IAuthorizedUser user) {
        InvoiceIdResponse response = new InvoiceIdResponse();
        //调用接口(获取组织ID)
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空,请检查");
        }

        //组装MS层请求对象
        MsAuthInvoiceRequest clientRequest = authIndexTranslate.getMsAuthInvoiceRequest(request, orgIds, Lists.newArrayList(), user);
        MsInvoiceIdResponse clientResponse = authIndexClient.batchSelectionAuthInvoices(clientRequest);
        BeanUtils.copyProperties(clientResponse, response);
        return response;
    }

    @Override
    public CompanyMainResponse listCompanyInfos(String companyName, IAuthorizedUser user) {
        CompanyMainResponse response = new CompanyMainResponse();
        //调用接口(获取组织ID)
        UserOrg userOrg = userCenterService.getCompanyOrgInfo(user.getId(), user.getLoginId(), user.getModules());
        // Scoping here uses the company IDs from the user's UserOrg rather than organization IDs.
        // A null company list counts as empty.
        if (CollectionUtils.isEmpty(userOrg.getCompanyIdList())) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空，请检查");
        }
        //组装企业查询参数
        MsCompanyRequest clientRequest = new MsCompanyRequest();
        clientRequest.setCompanyName(companyName);
        clientRequest.setPurchaserGroupId(user.getTenantId());
        clientRequest.setSysUserId(user.getId());
        clientRequest.setSysUserName(user.getUserName());
        // The company IDs checked above are sent downstream together with the name filter and the
        // caller's tenant and user identity.
        clientRequest.setCompanyIds(userOrg.getCompanyIdList());
        MsCompanyMainResponse clientResponse = authIndexClient.listCompanyInfos(clientRequest);
        return authIndexTranslate.getCompanyMainResponse(clientResponse);
    }

    /**
     * 下载认证模板
     */
    @Override
    public AuthTemplateResponse downloadInvoiceAuthTemplate() {
        AuthTemplateResponse response = new AuthTemplateResponse();
        // No user is involved, so the template list is not filtered by organization.
        MsAuthTemplateResponse clientResponse = authIndexClient.downloadInvoiceAuthTemplate();
        // Code and message are copied whether or not the client call succeeded.
        response.setCode(clientResponse.getCode());
        response.setMessage(clientResponse.getMessage());
        // Starts as an empty list, so callers get an empty result rather than null when the client
        // returns none.
        List<AuthTemplateModel> modelList = Lists.newArrayList();
        if (clientResponse.getResult() != null) {
            List<MsAuthTemplateModel> list = clientResponse.getResult();
            // Each client template is reduced to its display name and key, in order; two client
            // entries give two AuthTemplateModel entries.
            modelList = list.stream().map(r -> {
                AuthTemplateModel model = new AuthTemplateModel();
                model.setFileDisplayName(r.getFileDisplayName());
                model.setKey(r.getKey());
                return model;
            }).collect(Collectors.toList());
        }
        response.setResult(modelList);
        return response;
    }

    @Override
    public Response importInvoiceAuthData(ImportInvoiceAuthRequest request, IAuthorizedUser user) {
        Response response = new Response();
        // The whole request is serialized to JSON and logged on every call.
        logger.info("importInvoiceAuthData: input param: " + JsonUtils.writeObjectToJson(request));

        // Stays an empty string when no file info is supplied, and that empty URL is still sent
        // downstream if the organization check passes.
        String fileUrl = "";
        if (CollectionUtils.isNotEmpty(request.getFileInfoList())) {
            // Only the first file in the list is imported; any further entries are ignored.
            ImportFileInfo fileInfo = request.getFileInfoList().get(0);
            // Plain string concatenation with nothing inserted between the parts: directory
            // "imports/" and name "a.xlsx" give "imports/a.xlsx".
            fileUrl = fileInfo.getFileDirectory() + fileInfo.getUploadFileName();
        }

        MsImportInvoiceAuthDataRequest clientRequest = new MsImportInvoiceAuthDataRequest();
        clientRequest.setFileUrl(fileUrl);
        // Uses the tenant-and-user overload of getOrgIds, as updateHangInfo does, rather than the
        // IAuthorizedUser overload used elsewhere.
        List<Long> orgIdList = userCenterService.getOrgIds(user.getTenantId(), user.getId());
        // A null or empty list both fail here, and the file URL built above is then discarded.
        if (orgIdList == null || orgIdList.size() == 0) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }
        clientRequest.setOrgIdList(orgIdList);
        clientRequest.setSysUserId(user.getId());
        clientRequest.setSysUserName(user.getUserName());
        clientRequest.setPurchaserGroupId(user.getTenantId());
        MsAuthResponse clientResponse = authIndexClient.importInvoiceAuthData(clientRequest);
        // ResponseTranslate converts the client reply into the generic Response.
        return responseTranslate.getResponse(clientResponse);
    }

    /**
     * Forwards only the outer ID and outer source; there is no user or organization scoping.
     */
    @Override
    public PimInvoiceComplianceResponse getCompliance(PimInvoiceComplianceRequest request) {

        MsPimInvoiceGetComplianceRequest clientRequest = new MsPimInvoiceGetComplianceRequest();
        clientRequest.setOuterId(request.getOuterId());
        clientRequest.setOuterFrom(request.getOuterFrom());

        MsPimInvoiceGetComplianceResponse clientResponse = pimInvoiceQueryClient.getCompliance(clientRequest);

        // Only code and message are logged, not the compliance payload.
        logger.info("getCompliance: return value: code:{},message:{}", clientResponse.getCode(), clientResponse.getMessage());

        return authIndexTranslate.getMsPimInvoiceGetComplianceResponse(clientResponse);
    }

    @Override
    public Response updateHangInfo(UpdateHangInfoRequest request, IAuthorizedUser user) {
        Response response = new Response();
        List<Long> orgIdList = userCenterService.getOrgIds(user.getTenantId(), user.getId());
        if (CollectionUtils.isEmpty(orgIdList)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        // Copies matching properties into a new instance of the target class and casts the result.
        // The setters that follow overwrite any copied group, user and organization values with
        // the caller's own.
        MsUpdateHangInfoRequest msRequest = (MsUpdateHangInfoRequest) BeanUtils.copyProperties(request,
                MsUpdateHangInfoRequest.class);
        // The tenant ID fills the group ID here, the same value other requests put in
        // purchaserGroupId.
        msRequest.setGroupId(user.getTenantId());
        msRequest.setSysUserId(user.getId());
        msRequest.setSysUserName(user.getUserName());
        msRequest.setOrgIdList(orgIdList);
        logger.info("updateHangInfo msRequest: {}", msRequest);
        MsAuthResponse msResponse = authIndexClient.updateHangInfo(msRequest);
        // Properties of the client reply are copied onto the generic Response before it is logged
        // and returned.
        BeanUtils.copyProperties(msResponse, response);
        logger.info("updateHangInfo response: {}", response);
        return response;
    }

    @Override
    public GetAuthTabsResponse getAuthTabs(AuthInvoiceRequest request, IAuthorizedUser user) {
        logger.info("getAuthTabs request: {}", request);
        GetAuthTabsResponse response = new GetAuthTabsResponse();
        List<GetAuthTabsInfo> getAuthTabsInfos = new ArrayList<>();
        List<Long> orgIds = userCenterService.getOrgIds(user);

        if (CollectionUtils.isEmpty(orgIds)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空,请检查");
        }

        // The third argument is null here. authTabStatus is then forced to 0 after translation,
        // overriding whatever the translate step set.
        MsAuthInvoiceRequest clientRequest = authIndexTranslate.getMsAuthInvoiceRequest(request, orgIds, null, user);
        clientRequest.setAuthTabStatus(0);
        MsGetAuthTabsResponse clientResponse = authIndexClient.getAuthTabs(clientRequest);
        // The client's code and message are passed through regardless of outcome.
        response.setCode(clientResponse.getCode());
        response.setMessage(clientResponse.getMessage());
        // When the client returns no tabs, the response still carries the empty list created
        // above, never null.
        if (CollectionUtils.isNotEmpty(clientResponse.getResult())) {
            GetAuthTabsInfo getAuthTabsInfo = null;
            for (MsGetAuthTabsInfo msGetAuthTabsInfo : clientResponse.getResult()) {
                getAuthTabsInfo = new GetAuthTabsInfo();
                // Each tab entry is copied into a new GetAuthTabsInfo, keeping the client's order.
                CommonUtils.copyProperties(msGetAuthTabsInfo, getAuthTabsInfo);
                getAuthTabsInfos.add(getAuthTabsInfo);
            }
        }
        response.setResult(getAuthTabsInfos);
        logger.info("getAuthTabs response: {}", response);
        return response;
    }

    @Override
    public AmountAggregationResponse amountAggregation(AuthInvoiceRequest request, IAuthorizedUser user) {
        AmountAggregationResponse response = new AmountAggregationResponse();
        //获取组织ID
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空,请检查");
        }

        //组装MS层请求对象
        MsAuthInvoiceRequest clientRequest = authIndexTranslate.getMsAuthInvoiceRequest(request, orgIds, null, user);
        MsAmountAggregationResponse msResponse = authIndexClient.amountAggregation(clientRequest);
        AmountAggregation invoiceAmountAggregation = new AmountAggregation();
        // Amounts are copied only when the client code equals ResultCode.SUCCESS. On any other
        // code the response carries the client's code and message with an empty AmountAggregation,
        // not null.
        if (ResultCode.SUCCESS.code().equals(msResponse.getCode())) {
            BeanUtils.copyProperties(msResponse.getResult(), invoiceAmountAggregation);
        }
        return response.code(msResponse.getCode()).message(msResponse.getMessage()).result(invoiceAmountAggregation);
    }

}
