/*
 * Serves the blacklist REST endpoints: add, delete, query, update, template download and file
 * import, all under the ApiV1Blacklist path. Every handler except template download follows the
 * same order of steps. It checks the request and returns a FAIL code with a message on the first
 * failed check, and refuses callers with no organization IDs. It then builds an Ms request,
 * attaches an MsUserInfo describing the current user, logs it, makes one call on BlackListClient,
 * and maps the reply back through TranslateService. The controller holds no state of its own
 * beyond the two injected beans.
 */
package com.calnelor.phoenix.blacklist.app.controller;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.blacklist.app.api.BlacklistApi;
import com.calnelor.phoenix.blacklist.app.client.BlackListClient;
import com.calnelor.phoenix.blacklist.app.config.annotation.ApiV1Blacklist;
import com.calnelor.phoenix.blacklist.app.model.AddBlackListInfo;
import com.calnelor.phoenix.blacklist.app.model.BlackListInfoRequest;
import com.calnelor.phoenix.blacklist.app.model.BlackListResponse;
import com.calnelor.phoenix.blacklist.app.model.BlackListResultResponse;
import com.calnelor.phoenix.blacklist.app.model.BlackListTemplateModel;
import com.calnelor.phoenix.blacklist.app.model.BlackListTemplateResponse;
import com.calnelor.phoenix.blacklist.app.model.ImportBlackListDataRequest;
import com.calnelor.phoenix.blacklist.app.model.ImportFileInfo;
import com.calnelor.phoenix.blacklist.app.model.OperationRequestParam;
import com.calnelor.phoenix.blacklist.app.model.UpdateBlackListInfo;
import com.calnelor.phoenix.blacklist.app.service.TranslateService;
import com.calnelor.phoenix.blacklist.app.utils.CommonTools;
import com.calnelor.phoenix.blacklist.client.model.MsAddBlackListInfo;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListInfoRequest;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResponse;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListTemplateModel;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListTemplateResponse;
import com.calnelor.phoenix.blacklist.client.model.MsImportBlackListDataRequest;
import com.calnelor.phoenix.blacklist.client.model.MsOperationRequestParam;
import com.calnelor.phoenix.blacklist.client.model.MsUpdateBlackListInfo;
import com.calnelor.phoenix.blacklist.client.model.MsUserInfo;
import com.calnelor.xplatframework.enums.ErrorCodeEnum;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 黑名单Controller对象
 *
 **/
@ApiV1Blacklist
public class BlackListController extends BaseController implements BlacklistApi {
    private static final Logger logger = LoggerFactory.getLogger(BlackListController.class);

    /**
     * Carries each Ms request to the blacklist service; every handler makes exactly one call on
     * it, after all local checks have passed.
     */
    @Autowired
    BlackListClient blackListClient;

    /**
     * Converts API models to Ms models and back; the template download and the import request are
     * built without it.
     */
    @Autowired
    TranslateService translateService;

    /**
     * add black
     */
    @Override
    public BlackListResponse addBlackListInfo(@ApiParam(value = "request", required = true)@RequestBody AddBlackListInfo request) {
        BlackListResponse response = new BlackListResponse();
        // The null check comes first so getAddParam is never called on a null request; an empty
        // addParam is refused as well as a missing one.
        if (null == request || CommonTools.isEmpty(request.getAddParam())) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("新增黑名单-请求参数不能为空!");
        }
        Integer blackType = request.getBlackType();
        // Integer.equals compares values, so only 1 and 2 pass; for example blackType 3 returns
        // FAIL before any translation or remote call.
        if (!blackType.equals(1) && !blackType.equals(2)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("黑名单类型只能为[1,2]");
        }
        //组织权限
        if (CommonTools.isEmpty(getOrgIdList())) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空，请检查");
        }
        // User info is set after translation because the translated request carries only the
        // caller's fields, not who is calling.
        MsAddBlackListInfo msRequest = translateService.addBlackListInfo(request);
        // The same four user fields are filled in every handler that calls the client with a
        // request; a change to one block likely belongs in all of them.
        MsUserInfo userInfo = new MsUserInfo();
        userInfo.setUserId(getSysUserId());
        userInfo.setUserName(getUserName());
        userInfo.setUserGroupId(getGroupId());
        userInfo.setUserOrgIds(getOrgIdList());
        msRequest.setUserInfo(userInfo);


        logger.info("新增黑名单--请求信息，msRequest：{}", msRequest);
        MsBlackListResponse msBlackListResponse = blackListClient.addBlackListInfo(msRequest);
        logger.info("新增黑名单--回复信息，msResponse：{}", msBlackListResponse);
        // The Ms reply is mapped back into the API response model rather than returned directly.
        return translateService.blackListResponseOut(msBlackListResponse);
    }

    /**
     * delete black
     */
    @Override
    public BlackListResponse deleteBlackListInfo(@ApiParam(value = "request", required = true)@RequestBody OperationRequestParam request) {
        BlackListResponse response = new BlackListResponse();
        if (null == request) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("删除黑名单-请求参数不能为空!");
        }
        Integer blackType = request.getBlackType();
        if (!blackType.equals(1) && !blackType.equals(2)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("黑名单类型只能为[1,2]");
        }
        // isAllSelected must be present even when false, since the next check reads its value.
        if (null == request.getIsAllSelected()) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("是否全选不能为空");
        }
        // Only a true isAllSelected requires conditions; with false, a null conditions object
        // passes this check.
        if (request.getIsAllSelected().equals(true) && (null == request.getConditions())) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("全选状态下，查询条件不能为空");
        }
        //组织权限
        if (CommonTools.isEmpty(getOrgIdList())) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空，请检查");
        }
        MsOperationRequestParam msRequest = translateService.deleteBlackListInfo(request);
        MsUserInfo userInfo = new MsUserInfo();
        userInfo.setUserId(getSysUserId());
        userInfo.setUserName(getUserName());
        userInfo.setUserGroupId(getGroupId());
        userInfo.setUserOrgIds(getOrgIdList());

        msRequest.setUserInfo(userInfo);
        logger.info("删除黑名单--请求信息，msRequest：{}", msRequest);
        MsBlackListResponse msBlackListResponse = blackListClient.deleteBlackListInfo(msRequest);
        logger.info("删除黑名单--回复信息，msResponse：{}", msBlackListResponse);
        return translateService.blackListResponseOut(msBlackListResponse);
    }

    /**
     * 获取黑名单数据
     */
    @Override
    public BlackListResultResponse getBlackListInfo(@ApiParam(value = "request", required = true)@RequestBody BlackListInfoRequest request) {
        BlackListResultResponse response = new BlackListResultResponse();
        // A query needs both the filter parameters and the paging parameters; either one missing
        // fails before blackType is read.
        if (null == request || null == request.getRequestParam() || null == request.getPageParam()) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取黑名单-请求参数不能为空!");
        }
        Integer blackType = request.getBlackType();
        if (!blackType.equals(1) && !blackType.equals(2)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("黑名单类型只能为[1,2]");
        }
        //组织权限
        if (CommonTools.isEmpty(getOrgIdList())) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空，请检查");
        }


        MsBlackListInfoRequest msRequest = translateService.getBlackListInfo(request);
        MsUserInfo userInfo = new MsUserInfo();
        userInfo.setUserId(getSysUserId());
        userInfo.setUserName(getUserName());
        userInfo.setUserGroupId(getGroupId());
        userInfo.setUserOrgIds(getOrgIdList());

        msRequest.setUserInfo(userInfo);
        logger.info("获取黑名单--请求信息，msRequest：{}", msRequest);
        MsBlackListResultResponse msBlackListResultResponse = blackListClient.getBlackListInfo(msRequest);
        logger.info("获取黑名单--回复信息，msResponse：{}", msBlackListResultResponse);
        return translateService.blackListResultResponseOut(msBlackListResultResponse);
    }

    /**
     * 修改黑名单数据
     */
    @Override
    public BlackListResponse updateBlackListInfo(@ApiParam(value = "request", required = true)@RequestBody UpdateBlackListInfo request) {
        BlackListResponse response = new BlackListResponse();
        // Unlike add, update only refuses a null updateParam; it does not test it for emptiness.
        if (null == request || null == request.getUpdateParam()) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("修改黑名单-请求参数不能为空!");
        }
        Integer blackType = request.getBlackType();
        if (!blackType.equals(1) && !blackType.equals(2)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("黑名单类型只能为[1,2]");
        }
        //组织权限
        if (CommonTools.isEmpty(getOrgIdList())) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空，请检查");
        }

        // The flow matches add: translate, attach user info, log, call, then map the reply with
        // blackListResponseOut.
        MsUpdateBlackListInfo msRequest = translateService.updateBlackListInfo(request);
        MsUserInfo userInfo = new MsUserInfo();
        userInfo.setUserId(getSysUserId());
        userInfo.setUserName(getUserName());
        userInfo.setUserGroupId(getGroupId());
        userInfo.setUserOrgIds(getOrgIdList());

        msRequest.setUserInfo(userInfo);
        logger.info("修改黑名单--请求信息，msRequest：{}", msRequest);
        MsBlackListResponse msBlackListResponse = blackListClient.updateBlackListInfo(msRequest);
        logger.info("修改黑名单--回复信息，msResponse：{}", msBlackListResponse);
        return translateService.blackListResponseOut(msBlackListResponse);
    }

    /**
     * 获取黑名单模版
     */
    @Override
    public BlackListTemplateResponse downloadBlackListTemplate() {


        // The template download takes no input and performs no organization check; it copies code
        // and message straight from the client's reply.
        BlackListTemplateResponse blackListTemplateResponse = new BlackListTemplateResponse();
        MsBlackListTemplateResponse msBlackListTemplateResponse = blackListClient.downloadBlackListTemplate();
        blackListTemplateResponse.setCode(msBlackListTemplateResponse.getCode());
        blackListTemplateResponse.setMessage(msBlackListTemplateResponse.getMessage());
        List<BlackListTemplateModel> result = Lists.newArrayList();
        List<MsBlackListTemplateModel> msresult = msBlackListTemplateResponse.getResult();
        // The one-element array lets the lambda assign a new model on each pass while the array
        // reference stays effectively final; each entry gets a fresh instance, so the list holds
        // one distinct model per Ms entry.
        final BlackListTemplateModel blackListTemplateModel[] = {null};
        msresult.stream().forEach(x -> {
            blackListTemplateModel[0] = new BlackListTemplateModel();
            // Fills the new API model from the Ms entry through CommonTools.copyProperties instead
            // of through TranslateService.
            CommonTools.copyProperties(x, blackListTemplateModel[0]);
            result.add(blackListTemplateModel[0]);
        });
        blackListTemplateResponse.setResult(result);
        return blackListTemplateResponse;
    }

    /**
     * 导入黑名单数据
     */
    @Override
    public BlackListResponse importBlackListData(@ApiParam(value = "request", required = true)@RequestBody ImportBlackListDataRequest request) {
        BlackListResponse response = new BlackListResponse();
        // Only the first file in the list is used, and the URL is directory plus file name joined
        // with no separator, e.g. "/data/" + "a.xlsx" gives "/data/a.xlsx"; with no files the
        // value stays empty and is still sent.
        String fileUrl = "";
        if(request.getFileInfoList() !=null && !request.getFileInfoList().isEmpty()){
            ImportFileInfo fileInfo = request.getFileInfoList().get(0);
            fileUrl = fileInfo.getFileDirectory()+fileInfo.getUploadFileName();
        }
        Integer uploadType = request.getUploadType();
        // Upload type follows the same value rule as blackType: only 1 and 2 pass, checked after
        // the file URL is already derived.
        if (!uploadType.equals(1) && !uploadType.equals(2)) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("上传类型只能为[1,2]");
        }
        //组织权限
        if (CommonTools.isEmpty(getOrgIdList())) {
            return response.code(ErrorCodeEnum.FAIL.code()).message("获取用户所属组织权限为空，请检查");
        }
        // The Ms import request is assembled by hand from three values (file URL, upload type,
        // user info) rather than translated from the incoming request.
        MsUserInfo userInfo = new MsUserInfo();
        userInfo.setUserId(getSysUserId());
        userInfo.setUserName(getUserName());
        userInfo.setUserGroupId(getGroupId());
        userInfo.setUserOrgIds(getOrgIdList());
        MsImportBlackListDataRequest msRequest = new MsImportBlackListDataRequest();
        msRequest.setFileUrl(fileUrl);
        msRequest.setUploadType(uploadType);
        msRequest.setUserInfo(userInfo);

        // The request and the reply are logged around the client call, as in the other handlers.
        logger.info("导入黑名单--请求信息，msRequest：{}", msRequest);
        MsBlackListResponse msBlackListResponse = blackListClient.importBlackListData(msRequest);
        logger.info("导入黑名单--回复信息，msResponse：{}", msBlackListResponse);
        // The import reply uses the same response mapping as add, delete and update.
        return translateService.blackListResponseOut(msBlackListResponse);
    }
}
