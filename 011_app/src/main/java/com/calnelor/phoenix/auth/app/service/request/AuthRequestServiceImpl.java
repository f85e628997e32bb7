/*
 * Forwards invoice actions from an authenticated user (retreat, freeze, red, payment, turn-out,
 * authentication sending, import and export, custom columns) to remote invoice and auth clients,
 * and maps their replies back into app responses. Most methods follow one path. They look up the
 * user's organization ids through the user-center service and stop with a FAIL response if none
 * come back. Otherwise they build a client request, either through the translate helper or by
 * copying properties and stamping the operator. Then they call the client and convert its reply.
 * No state is shared between calls beyond the injected collaborators.
 */
package com.calnelor.phoenix.auth.app.service.request;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.auth.app.client.AuthRequestClient;
import com.calnelor.phoenix.auth.app.client.PimInvoiceOperateClient;
import com.calnelor.phoenix.auth.app.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.auth.app.model.AuthRequest;
import com.calnelor.phoenix.auth.app.model.BackAuthConfirmRequest;
import com.calnelor.phoenix.auth.app.model.CancelTurnOutInvoicesRequest;
import com.calnelor.phoenix.auth.app.model.CustomColumnObjResponse;
import com.calnelor.phoenix.auth.app.model.CustomColumnSaveRequest;
import com.calnelor.phoenix.auth.app.model.CustomDictRequest;
import com.calnelor.phoenix.auth.app.model.CustomDictResponse;
import com.calnelor.phoenix.auth.app.model.DeleteCustomExportRequest;
import com.calnelor.phoenix.auth.app.model.ExportInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.FreezeInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.ImportFileInfo;
import com.calnelor.phoenix.auth.app.model.ImportFileRequest;
import com.calnelor.phoenix.auth.app.model.ImportModifyPaymentStatusDataRequest;
import com.calnelor.phoenix.auth.app.model.ImportModifyPaymentStatusFileInfo;
import com.calnelor.phoenix.auth.app.model.ListUndeclaredCompanyRequest;
import com.calnelor.phoenix.auth.app.model.ListUndeclaredCompanyResponse;
import com.calnelor.phoenix.auth.app.model.ModifyPaymentStatusTemplateModel;
import com.calnelor.phoenix.auth.app.model.ModifyPaymentStatusTemplateResponse;
import com.calnelor.phoenix.auth.app.model.PimInvoiceMultiResponse;
import com.calnelor.phoenix.auth.app.model.PimInvoicePaymentRequest;
import com.calnelor.phoenix.auth.app.model.RedInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.RetreatInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthConfirmRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthResponse;
import com.calnelor.phoenix.auth.app.model.SendAuthStatisticRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthStatisticResponse;
import com.calnelor.phoenix.auth.app.model.TurnOutInvoicesRequest;
import com.calnelor.phoenix.auth.app.model.UpdateEffectiveTaxAmountRequest;
import com.calnelor.phoenix.auth.app.service.ResponseTranslate;
import com.calnelor.phoenix.auth.app.service.UserCenterService;
import com.calnelor.phoenix.auth.client.model.MsAuthInvoiceModel;
import com.calnelor.phoenix.auth.client.model.MsAuthRequest;
import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthTemplateResponse;
import com.calnelor.phoenix.auth.client.model.MsBackAuthConfirmRequest;
import com.calnelor.phoenix.auth.client.model.MsCancelTurnOutInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsCompanyMain;
import com.calnelor.phoenix.auth.client.model.MsExportInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsImportAuthRequest;
import com.calnelor.phoenix.auth.client.model.MsImportAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsListUndeclaredCompanyRequest;
import com.calnelor.phoenix.auth.client.model.MsListUndeclaredCompanyResponse;
import com.calnelor.phoenix.auth.client.model.MsSendAuthConfirmRequest;
import com.calnelor.phoenix.auth.client.model.MsSendAuthRequest;
import com.calnelor.phoenix.auth.client.model.MsSendAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsSendAuthStatisticRequest;
import com.calnelor.phoenix.auth.client.model.MsSendAuthStatisticResponse;
import com.calnelor.phoenix.auth.client.model.MsStatisticalJumpRequest;
import com.calnelor.phoenix.auth.client.model.MsTurnOutInvoiceRequest;
import com.calnelor.phoenix.pim.client.model.MsImportModifyPaymentStatusDataRequest;
import com.calnelor.phoenix.pim.client.model.MsModifyPaymentStatusTemplateModel;
import com.calnelor.phoenix.pim.client.model.MsModifyPaymentStatusTemplateResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDeleteCustomExportRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDownloadImagesRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceFreezeRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomDictRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomDictResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomExportRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomExportResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMultiResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoicePaymentRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRedRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRetreatRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSaveCustomExportRequest;
import com.calnelor.phoenix.pim.client.model.MsUpdateEffectiveTaxAmountRequest;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.purconfig.client.model.UserOrg;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.enums.ErrorCodeEnum;
import com.calnelor.xplatframework.exception.ResultCode;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton with field-injected collaborators only; every method works on local objects, so
 * calls do not depend on one another or on call order.
 */
@Service
public class AuthRequestServiceImpl implements AuthRequestService {

    private static final Logger logger = LoggerFactory.getLogger(AuthRequestServiceImpl.class);

    /**
     * Remote client for write operations on PIM invoices: images, retreat, freeze, red, payment,
     * custom export, payment-status import and effective tax amount.
     */
    @Autowired
    private PimInvoiceOperateClient pimInvoiceOperateClient;

    /**
     * Read-side PIM client, used here only by getCustomColumns and getCustomDict.
     */
    @Autowired
    private PimInvoiceQueryClient pimInvoiceQueryClient;

    /**
     * Builds most of the PIM and auth client requests from app models plus user and org ids, and
     * turns most client replies back into app responses.
     */
    @Autowired
    private AuthRequestTranslate authRequestTranslate;

    /**
     * Remote auth client, used for turn-out, export, undeclared companies, authentication sending
     * and confirming, statistics, statistical jump and Excel template and import.
     */
    @Autowired
    private AuthRequestClient authRequestClient;

    /**
     * Converts the MsAuthResponse returned by turn-out, cancel turn-out, export and send-auth
     * confirmation into a generic Response.
     */
    @Autowired
    private ResponseTranslate responseTranslate;

    /**
     * Source of the user's organization scope; methods use the tenant-plus-user-id overload, the
     * user overload, or getCompanyOrgInfo, and each then guards against an empty result.
     */
    @Resource
    private UserCenterService userCenterService;

    /**
     * Resolves org ids by tenant and user id, and returns FAIL before any remote call if the list
     * is null or empty. Otherwise it builds the image-download request, logs it as JSON, calls
     * downloadImages and translates the single-invoice reply.
     */
    @Override
    @Deprecated
    public Response downloadInvoiceImages(List<Long> invoiceIds, IAuthorizedUser user) {
        // Only returned on the guard path; on success the translated client response is returned
        // instead.
        Response response = new Response();
        List<Long> orgIdList = userCenterService.getOrgIds(user.getTenantId(), user.getId());
        if (orgIdList == null || orgIdList.size() == 0) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        // The translator here takes org ids before the user, unlike the retreat and freeze
        // translators, which take the user first.
        MsPimInvoiceDownloadImagesRequest clientRequest = authRequestTranslate.getMsPimInvoiceDownloadImagesRequest(invoiceIds, orgIdList, user);
        logger.info("downloadInvoiceImages: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsPimInvoiceResponse clientResponse = pimInvoiceOperateClient.downloadImages(clientRequest);
        // The log reads code and message straight from the reply, so the client is expected to
        // return a non-null response.
        logger.info("downloadInvoiceImages: return value: code:{},message:{}", clientResponse.getCode(), clientResponse.getMessage());
        return authRequestTranslate.getMsPimInvoiceResponse(clientResponse);
    }

    @Override
    public Response cancelRetreatInvoices(List<Long> invoiceIds, IAuthorizedUser user) {
        Response response = new Response();
        List<Long> orgIdList = userCenterService.getOrgIds(user.getTenantId(), user.getId());
        if (orgIdList == null || orgIdList.size() == 0) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        // Overload taking a bare id list rather than a RetreatInvoiceRequest.
        MsPimInvoiceRetreatRequest clientRequest = authRequestTranslate.getMsPimInvoiceRetreatRequest(invoiceIds, user, orgIdList);
        logger.info("cancelRetreatInvoices: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsPimInvoiceMultiResponse clientResponse = pimInvoiceOperateClient.unRetreat(clientRequest);
        logger.info("cancelRetreatInvoices: return value: code:{},message:{}", clientResponse.getCode(), clientResponse.getMessage());
        return authRequestTranslate.getMsPimInvoiceMultiResponse(clientResponse);
    }

    @Override
    public Response retreatInvoices(RetreatInvoiceRequest retreatInvoiceRequest, IAuthorizedUser user) {
        Response response = new Response();
        List<Long> orgIdList = userCenterService.getOrgIds(user.getTenantId(), user.getId());
        if (orgIdList == null || orgIdList.size() == 0) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        MsPimInvoiceRetreatRequest clientRequest = authRequestTranslate.getMsPimInvoiceRetreatRequest(retreatInvoiceRequest, user, orgIdList);
        logger.info("retreatInvoices: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsPimInvoiceMultiResponse clientResponse = pimInvoiceOperateClient.retreat(clientRequest);
        logger.info("retreatInvoices: return value: code:{},message:{}", clientResponse.getCode(), clientResponse.getMessage());
        return authRequestTranslate.getMsPimInvoiceMultiResponse(clientResponse);
    }

    @Override
    public Response cancelFreezeInvoices(List<Long> invoiceIds, IAuthorizedUser user) {
        Response response = new Response();
        List<Long> orgIdList = userCenterService.getOrgIds(user.getTenantId(), user.getId());
        if (orgIdList == null || orgIdList.size() == 0) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        // Null is passed as the freeze description because an unfreeze carries none.
        MsPimInvoiceFreezeRequest clientRequest = authRequestTranslate.getMsPimInvoiceFreezeRequest(invoiceIds, null, user, orgIdList);
        logger.info("cancelFreezeInvoices: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsPimInvoiceMultiResponse clientResponse = pimInvoiceOperateClient.unFreeze(clientRequest);
        logger.info("cancelFreezeInvoices: return value: code:{},message:{}", clientResponse.getCode(), clientResponse.getMessage());
        return authRequestTranslate.getMsPimInvoiceMultiResponse(clientResponse);
    }

    @Override
    public Response freezeInvoices(FreezeInvoiceRequest freezeInvoiceRequest, IAuthorizedUser user) {
        Response response = new Response();
        List<Long> orgIdList = userCenterService.getOrgIds(user.getTenantId(), user.getId());
        if (orgIdList == null || orgIdList.size() == 0) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        MsPimInvoiceFreezeRequest clientRequest = authRequestTranslate.getMsPimInvoiceFreezeRequest(freezeInvoiceRequest.getInvoiceIds(), freezeInvoiceRequest.getFreezeDesc(), user, orgIdList);
        logger.info("freezeInvoices: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsPimInvoiceMultiResponse clientResponse = pimInvoiceOperateClient.freeze(clientRequest);
        logger.info("freezeInvoices: return value: code:{},message:{}", clientResponse.getCode(), clientResponse.getMessage());
        return authRequestTranslate.getMsPimInvoiceMultiResponse(clientResponse);
    }

    @Override
    public Response redInvoices(RedInvoiceRequest redInvoiceRequest, IAuthorizedUser user) {
        Response response = new Response();
        List<Long> orgIdList = userCenterService.getOrgIds(user.getTenantId(), user.getId());
        if (orgIdList == null || orgIdList.size() == 0) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        MsPimInvoiceRedRequest clientRequest = authRequestTranslate.getMsPimInvoiceRedRequest(redInvoiceRequest, user, orgIdList);
        logger.info("redInvoices: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsPimInvoiceMultiResponse clientResponse = pimInvoiceOperateClient.red(clientRequest);
        logger.info("redInvoices: return value: code:{},message:{}", clientResponse.getCode(), clientResponse.getMessage());
        return authRequestTranslate.getMsPimInvoiceMultiResponse(clientResponse);
    }

    @Override
    public Response turnOutInvoices(TurnOutInvoicesRequest request, IAuthorizedUser user) {
        Response response = new Response();
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        MsTurnOutInvoiceRequest clientRequest = new MsTurnOutInvoiceRequest();
        // Copying first matters: the org list and operator fields set after it overwrite anything
        // the copy put there, so the caller cannot choose them.
        BeanUtils.copyProperties(request, clientRequest);
        clientRequest.setOrgIdList(orgIds);
        clientRequest.setSysUserId(user.getId());
        clientRequest.setSysUserName(user.getUserName());
        MsAuthResponse clientResponse = authRequestClient.turnOutInvoices(clientRequest);
        return responseTranslate.getResponse(clientResponse);
    }

    @Override
    public Response cancelTurnOutInvoices(CancelTurnOutInvoicesRequest request, IAuthorizedUser user) {
        Response response = new Response();
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        MsCancelTurnOutInvoiceRequest clientRequest = new MsCancelTurnOutInvoiceRequest();
        List<String> invoiceIds = request.getInvoiceIds();
        // Each string is parsed with Long.parseLong, so "1024" becomes 1024L. A null list, a null
        // element or a non-numeric entry such as "12a" throws here, before the client call, and
        // nothing in this method catches it.
        List<Long> clientInvoiceIds = invoiceIds.stream().map(r -> Long.parseLong(r)).collect(Collectors.toList());
        clientRequest.setInvoiceIds(clientInvoiceIds);
        clientRequest.setOrgIdList(orgIds);
        clientRequest.setSysUserId(user.getId());
        clientRequest.setSysUserName(user.getUserName());
        MsAuthResponse clientResponse = authRequestClient.cancelTurnOutInvoices(clientRequest);
        return responseTranslate.getResponse(clientResponse);
    }

    @Override
    public CustomColumnObjResponse getCustomColumns(Integer pageId, IAuthorizedUser user) {
        MsPimInvoiceGetCustomExportRequest clientRequest = authRequestTranslate.getMsPimInvoiceGetCustomExportRequest(pageId, user.getId());
        logger.info("getCustomColumns: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsPimInvoiceGetCustomExportResponse clientResponse = pimInvoiceQueryClient.getCustomExport(clientRequest);
        logger.info("getCustomColumns: return value: code:{},message:{}", clientResponse.getCode(), clientResponse.getMessage());
        return authRequestTranslate.getCustomColumnObjResponse(clientResponse);
    }

    @Override
    public Response saveCustomColumns(CustomColumnSaveRequest request, IAuthorizedUser user) {
        MsPimInvoiceSaveCustomExportRequest clientRequest = authRequestTranslate.getMsPimInvoiceSaveCustomExportRequest(request, user);

        logger.info("saveCustomColumns: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsPimInvoiceResponse clientResponse = pimInvoiceOperateClient.saveCustomExport(clientRequest);
        logger.info("saveCustomColumns: return value: code:{},message:{}", clientResponse.getCode(), clientResponse.getMessage());
        return authRequestTranslate.getMsPimInvoiceResponse(clientResponse);
    }

    @Override
    public Response exportInvoices(ExportInvoiceRequest request, IAuthorizedUser user) {
        Response response = new Response();
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }
        // The fourth argument is always a fresh empty list here.
        MsExportInvoiceRequest clientRequest =
                authRequestTranslate.getMsExportInvoiceRequest(request, user, orgIds, Lists.newArrayList());
        logger.info("exportInvoices: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsAuthResponse clientResponse = authRequestClient.exportInvoices(clientRequest);
        logger.info("exportInvoices: return value: code:{},message:{}", clientResponse.getCode(), clientResponse.getMessage(),
                clientResponse.getResult());
        return responseTranslate.getResponse(clientResponse);
    }

    @Override
    public Response deleteCustomExport(DeleteCustomExportRequest request, IAuthorizedUser user) {
        MsPimInvoiceDeleteCustomExportRequest clientRequest = new MsPimInvoiceDeleteCustomExportRequest();
        clientRequest.setPageId(request.getPageId());
        clientRequest.setDeleteGroupId(request.getDeleteGroupId());
        clientRequest.setDeleteUserId(user.getId());
        clientRequest.setDeleteUserName(user.getUserName());
        logger.info("deleteCustomExport: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsPimInvoiceResponse clientResponse = pimInvoiceOperateClient.deleteCustomExport(clientRequest);
        // The whole reply is logged as JSON, not only code and message.
        logger.info("deleteCustomExport: return value: " + JsonUtils.writeObjectToJson(clientResponse));
        return authRequestTranslate.getMsPimInvoiceResponse(clientResponse);
    }

    @Override
    public CustomDictResponse getCustomDict(CustomDictRequest customDictRequest) {
        MsPimInvoiceGetCustomDictRequest clientRequest = new MsPimInvoiceGetCustomDictRequest();
        clientRequest.setCustomType(customDictRequest.getCustomType());
        logger.info("getCustomDict: input param: {}", JsonUtils.writeObjectToJson(clientRequest));
        MsPimInvoiceGetCustomDictResponse clientResponse = pimInvoiceQueryClient.getCustomDict(clientRequest);
        logger.info("getCustomDict: return value: " + JsonUtils.writeObjectToJson(clientResponse));
        return authRequestTranslate.getMsPimInvoiceGetCustomDictResponse(clientResponse);
    }

    @Override
    public ListUndeclaredCompanyResponse listUndeclaredCompanyInfos(List<ListUndeclaredCompanyRequest> request, IAuthorizedUser user) {
        MsListUndeclaredCompanyRequest clientRequest = authRequestTranslate.getMsListUndeclaredCompanyRequest(request, user);
        MsListUndeclaredCompanyResponse clientResponse = authRequestClient.listUndeclaredCompanyInfos(clientRequest);
        return authRequestTranslate.getlistUndeclaredCompanyInfos(clientResponse);
    }

    @Override
    public SendAuthResponse getAuthInvoiceInfo(SendAuthRequest request, IAuthorizedUser user) {
        SendAuthResponse response = new SendAuthResponse();
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空,请检查");
        }
        MsSendAuthRequest clientRequest = authRequestTranslate.getMsSendAuthRequest(request, user, orgIds);
        MsSendAuthResponse clientResponse = authRequestClient.getAuthInvoiceInfo(clientRequest);
        return authRequestTranslate.getAuthInvoiceInfo(clientResponse);
    }

    @Override
    public SendAuthStatisticResponse getAuthInvoiceInfoStatistic(SendAuthStatisticRequest request, IAuthorizedUser user) {
        SendAuthStatisticResponse response = new SendAuthStatisticResponse();
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }
        MsSendAuthStatisticRequest clientRequest = authRequestTranslate.getMsSendAuthStatisticRequest(request, user, orgIds);
        MsSendAuthStatisticResponse clientResponse = authRequestClient.getAuthInvoiceInfoStatistic(clientRequest);
        return authRequestTranslate.getAuthInvoiceInfoStatistic(clientResponse);
    }

    @Override
    public Response confrimSendAuth(SendAuthConfirmRequest request, IAuthorizedUser user) {
        Response response = new Response();
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }
        MsSendAuthConfirmRequest clientRequest = authRequestTranslate.getMsSendAuthConfirmRequest(request, user, orgIds);
        MsAuthResponse clientResponse = authRequestClient.confrimSendAuth(clientRequest);
        return responseTranslate.getResponse(clientResponse);
    }

    @Override
    public PimInvoiceMultiResponse payment(PimInvoicePaymentRequest request, IAuthorizedUser user) {
        PimInvoiceMultiResponse response = new PimInvoiceMultiResponse();
        // 获取所有组织
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }
        MsPimInvoicePaymentRequest msRequest = new MsPimInvoicePaymentRequest();
        BeanUtils.copyProperties(request, msRequest);
        msRequest.setUserGroupId(user.getTenantId());
        msRequest.setOrgIds(orgIds);
        msRequest.setPaymentUserId(user.getId());
        msRequest.setPaymentUserName(user.getUserName());
        // Logged with the object's own toString rather than as JSON.
        logger.info("付款--请求信息，msRequest：{}", msRequest);
        MsPimInvoiceMultiResponse msResponse = pimInvoiceOperateClient.payment(msRequest);
        logger.info("付款--回复信息，msResponse：{}", msResponse);
        // Fields of the client reply are copied by matching property names into the app's
        // multi-invoice response.
        BeanUtils.copyProperties(msResponse, response);
        return response;
    }

    @Override
    public ModifyPaymentStatusTemplateResponse downloadModifyPaymentStatusTemplate() {
        ModifyPaymentStatusTemplateResponse response = new ModifyPaymentStatusTemplateResponse();
        logger.info("下载修改付款状态导入模板--请求信息 ： 无");
        MsModifyPaymentStatusTemplateResponse msResponse = pimInvoiceOperateClient.downloadModifyPaymentStatusTemplate();
        logger.info("下载修改付款状态导入模板--回复信息，msResponse：{}", msResponse);
        response.setCode(msResponse.getCode());
        response.setMessage(msResponse.getMessage());
        // Starts as an empty list so the result is never null. If the client result is null, the
        // caller gets code and message with an empty list.
        List<ModifyPaymentStatusTemplateModel> modelList = Lists.newArrayList();
        if (msResponse.getResult() != null) {
            List<MsModifyPaymentStatusTemplateModel> list = msResponse.getResult();
            // One model per client template, in the same order; any other fields on the client
            // model are not carried over.
            modelList = list.stream().map(r -> {
                ModifyPaymentStatusTemplateModel model = new ModifyPaymentStatusTemplateModel();
                model.setFileDisplayName(r.getFileDisplayName());
                model.setKey(r.getKey());
                return model;
            }).collect(Collectors.toList());
        }
        response.setResult(modelList);
        return response;
    }

    @Override
    public Response importModifyPaymentStatusData(ImportModifyPaymentStatusDataRequest request, IAuthorizedUser user) {
        Response<String> response = new Response<>();
        // 获取所有组织
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }
        MsImportModifyPaymentStatusDataRequest msRequest = new MsImportModifyPaymentStatusDataRequest();
        // Stays empty unless a file is present, and is only sent when one is.
        String fileUrl = "";
        // An empty file list skips the whole block and falls through to the parameter-error
        // response; the list itself is dereferenced, so it must not be null.
        if (!request.getFileInfoList().isEmpty()) {
            ImportModifyPaymentStatusFileInfo fileInfo = request.getFileInfoList().get(0);
            // 文件访问路径为文件目录+上传文件名
            fileUrl = fileInfo.getFileDirectory() + fileInfo.getUploadFileName();
            // The file info is copied first; fileUrl and the session fields are set after it, so
            // they take precedence over copied values.
            BeanUtils.copyProperties(fileInfo, msRequest);
            msRequest.setFileUrl(fileUrl);
            logger.info("导入修改付款状态数据--请求信息，msRequest：{}", request);
            msRequest.setOrgIds(orgIds);
            msRequest.setSysUserId(user.getId());
            msRequest.setSysUserName(user.getUserName());
            msRequest.setUserGroupId(user.getTenantId());
            MsPimInvoiceResponse msResponse = pimInvoiceOperateClient.importModifyPaymentStatusData(msRequest);
            logger.info("导入修改付款状态数据--回复信息，msResponse：{}", msResponse);
            // The client reply's matching properties are copied into the String-typed response.
            BeanUtils.copyProperties(msResponse, response);
            return response;
        }
        // Reached only when the file list is empty.
        response.setCode(ErrorCodeEnum.FAIL.code());
        response.setMessage("请求参数错误");
        return response;
    }


    @Override
    public Response statisticalJump(IAuthorizedUser user) {
        return sendStatisticalJump(user, authRequestClient::statisticalJump);
    }

    @Override
    public Response sendStatisticalJump(IAuthorizedUser user, Function<MsStatisticalJumpRequest, MsAuthResponse> func) {
        Response response = new Response();
        UserOrg userOrg = userCenterService.getCompanyOrgInfo(user.getId(), user.getLoginId(), user.getModules());
        // userOrg is dereferenced directly, so getCompanyOrgInfo is expected to return a non-null
        // object; an empty or null id list takes the FAIL path.
        if (CollectionUtils.isEmpty(userOrg.getAllOrgIdList())) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }
        logger.info("sendStatisticalJump获取用户所属组织权限反馈结果:{}", JSONObject.toJSONString(userOrg));
        MsStatisticalJumpRequest request = new MsStatisticalJumpRequest();
        request.setGroupId(user.getTenantId());
        request.setSysUserId(user.getId());
        request.setSysUserName(user.getUserName());
        request.setTenantCode(user.getTenantCode());
        request.setOrgIds(userOrg.getAllOrgIdList());
        // Companies whose tax number is null or empty are dropped. For example, of three companies
        // with tax numbers "A1", "" and null, only the first becomes an MsCompanyMain.
        List<MsCompanyMain> companyMainList = userOrg.getCompanies()
                .stream().filter(x -> StringUtils.isNotEmpty(x.getTaxNum()))
                .map(x -> {
                    MsCompanyMain companyMain = new MsCompanyMain();
                    companyMain.setCompanyId(x.getCompanyId());
                    companyMain.setCompanyName(x.getCompanyName());
                    companyMain.setCompanyTaxNo(x.getTaxNum());
                    return companyMain;
                }).collect(Collectors.toList());
        request.setCompanyList(companyMainList);
        // The caller-supplied function is applied exactly once, and its reply is read without a
        // null check.
        MsAuthResponse msAuthResponse = func.apply(request);
        response.setCode(msAuthResponse.getCode());
        response.setMessage(msAuthResponse.getMessage());
        response.setResult(msAuthResponse.getResult());
        return response;
    }

    @Override
    public Response updateEffectiveTaxAmount(UpdateEffectiveTaxAmountRequest request, IAuthorizedUser user) {
        Response response = new Response();
        logger.info("开始更新有效税额,request[{}]", request);
        // 获取所有组织
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }
        // 有效税额校验
        if (request.getId() == null){
            response.setCode(ResultCode.PARAM_IS_BLANK.code());
            response.setMessage(ResultCode.PARAM_IS_BLANK.message() + "发票id为空");
            return response;
        }
        // Both amounts are strings; parsing them as BigDecimal avoids floating-point rounding in
        // the comparison.
        try {
            BigDecimal effectiveTaxAmount = new BigDecimal(request.getEffectiveTaxAmount());
            BigDecimal taxAmount = new BigDecimal(request.getTaxAmount());
            // Valid only when 0 < effective ≤ tax. With tax "100.00", the value "100.00" passes
            // because compareTo returns 0, while "100.01", "0" and "-1" are rejected.
            if (effectiveTaxAmount.compareTo(taxAmount) > 0 ||
            effectiveTaxAmount.compareTo(BigDecimal.ZERO) <= 0){
                response.setCode(ResultCode.PARAM_IS_INVALID.code());
                response.setMessage("有效税额大于税额或有效税额小于等于0");
                return response;
            }
        }catch (Exception e){
            response.setCode(ResultCode.PARAM_IS_INVALID.code());
            response.setMessage(ResultCode.PARAM_IS_INVALID.message() + "有效税额格式错误");
            return response;
        }

        // Only the id and the original effective-amount string are sent, along with the updater
        // and org ids. The tax amount is used for validation only.
        MsUpdateEffectiveTaxAmountRequest msRequest = new MsUpdateEffectiveTaxAmountRequest();
        msRequest.setId(request.getId());
        msRequest.setEffectiveTaxAmount(request.getEffectiveTaxAmount());
        msRequest.setUpdateUserId(user.getId());
        msRequest.setUpdateUserName(user.getUserName());
        msRequest.setOrgIdList(orgIds);
        logger.info("更新有效税额--请求信息，msRequest：{}", msRequest);
        MsPimInvoiceResponse msResponse = pimInvoiceOperateClient.updateEffectiveTaxAmount(msRequest);
        logger.info("更新有效税额--回复信息，msResponse：{}", msResponse);
        BeanUtils.copyProperties(msResponse, response);
        return response;
    }


    @Override
    public Response downloadExcel(IAuthorizedUser user) {
        Response response = new Response();

        MsAuthTemplateResponse templateResponse = authRequestClient.downloadExcel();
        response.setCode(templateResponse.getCode());
        response.setMessage(templateResponse.getMessage());
        // Calling equals on the constant means a null client code simply fails the test.
        if (Response.OK.equals(templateResponse.getCode())) {
            response.setResult(templateResponse.getResult());
        }
        return response;
    }

    @Override
    public Response importExcel(ImportFileRequest request, IAuthorizedUser user) {
        Response response = new Response();

        // 文件信息列表
        List<ImportFileInfo> fileInfos = request.getFileInfoList();
        if (CollectionUtils.isEmpty(fileInfos)) {
            response.setCode(ResultCode.PARAM_IS_INVALID.code());
            response.setMessage(ResultCode.PARAM_IS_INVALID.message() + "文件不能为空");
            return response;
        }

        // 获取所有组织
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        // 获取第一个文件
        ImportFileInfo importFileInfo = fileInfos.get(0);

        MsImportAuthRequest importAuthRequest = new MsImportAuthRequest();
        importAuthRequest.setOssKey(importFileInfo.getFileDirectory() + importFileInfo.getUploadFileName());
        importAuthRequest.setSysUserId(user.getId());
        importAuthRequest.setSysUserName(user.getUserName());
        importAuthRequest.setGroupId(user.getTenantId());
        importAuthRequest.setOrgIds(orgIds);

        MsImportAuthResponse importAuthResponse = authRequestClient.importExcel(importAuthRequest);
        response.setCode(importAuthResponse.getCode());
        response.setMessage(importAuthResponse.getMessage());
        // As with downloadExcel, the result is passed on only for an OK code.
        if (Response.OK.equals(importAuthResponse.getCode())) {
            response.setResult(importAuthResponse.getResult());
        }

        return response;
    }

    @Override
    public Response sendAuth(AuthRequest request, IAuthorizedUser user) {
        Response response = new Response();

        if (CollectionUtils.isEmpty(request.getInvoices())) {
            response.setCode(ResultCode.PARAM_IS_INVALID.code());
            response.setMessage(ResultCode.PARAM_IS_INVALID.message());
            return response;
        }

        // 获取所有组织
        List<Long> orgIds = userCenterService.getOrgIds(user);
        if (CollectionUtils.isEmpty(orgIds)) {
            response.setCode(ErrorCodeEnum.FAIL.code());
            response.setMessage("获取用户所属组织权限为空，请检查");
            return response;
        }

        MsAuthRequest authRequest = new MsAuthRequest();
        authRequest.setSysUserId(user.getId());
        authRequest.setSysUserName(user.getUserName());
        authRequest.setOrgIds(orgIds);
        List<MsAuthInvoiceModel> invoices = Lists.newArrayList();
        request.getInvoices().forEach(invoice -> {
            MsAuthInvoiceModel authInvoiceModel = new MsAuthInvoiceModel();
            // Spring's BeanUtils is named in full because the framework BeanUtils is already
            // imported under the short name; this copies properties with matching names and types.
            org.springframework.beans.BeanUtils.copyProperties(invoice, authInvoiceModel);
            invoices.add(authInvoiceModel);
        });
        authRequest.setInvoices(invoices);
        MsAuthResponse authResponse = authRequestClient.sendAuth(authRequest);
        response.setCode(authResponse.getCode());
        response.setMessage(authResponse.getMessage());
        // A non-OK reply returns code and message with no result.
        if (Response.OK.equals(authResponse.getCode())) {
            response.setResult(authResponse.getResult());
        }
        return response;
    }

    @Override
    public Response confrimBackAuth(BackAuthConfirmRequest request, IAuthorizedUser user) {
        MsBackAuthConfirmRequest msRequest = new MsBackAuthConfirmRequest();

        BeanUtils.copyProperties(request, msRequest);
        msRequest.setSysUserId(user.getId());
        msRequest.setSysUserName(user.getUserName());
        msRequest.setPurchaserGroupId(user.getTenantId());

        MsAuthResponse msResponse = authRequestClient.confrimBackAuth(msRequest);

        Response response = new Response();
        // The whole client reply is copied into a generic Response by matching property names.
        BeanUtils.copyProperties(msResponse, response);

        return response;
    }
}
