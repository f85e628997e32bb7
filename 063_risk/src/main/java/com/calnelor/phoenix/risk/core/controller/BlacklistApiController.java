/*
 * Exposes the endpoints for entries of a black-list collection and hands each one to
 * BlacklistService. Add, delete, paged query, import and update read the tenant id from the
 * logged-in user's group id through UserInfoHolder. They pass it alongside the body or alongside
 * fields pulled from it. Export forwards its request without a tenant, and service responses are
 * returned as they come.
 */
package com.calnelor.phoenix.risk.core.controller;

import com.calnelor.phoenix.risk.ApiVersion.ApiV1RiskApp;
import com.calnelor.phoenix.risk.api.BlacklistApi;
import com.calnelor.phoenix.risk.client.model.MsAddBlackListInfo;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.risk.client.model.MsExportBlackRequest;
import com.calnelor.phoenix.risk.client.model.MsImportRecordListDataRequest;
import com.calnelor.phoenix.risk.client.model.MsUpdateBlackListInfo;
import com.calnelor.phoenix.risk.core.BlacklistService;
import com.calnelor.phoenix.risk.vo.MsBlackListQueryRequest;
import com.calnelor.phoenix.risk.vo.MsDeleteBlackRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1RiskApp
@Api(tags = "Black-List")
public class BlacklistApiController extends BaseAppController implements BlacklistApi {

    @Autowired
    private BlacklistService blacklistService;
    /**
     * Source of the current user; its group id serves as the tenant id.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public MsBlackListResponse addBlackListInfo(@RequestBody MsAddBlackListInfo param) {
        long tenantId = userInfoHolder.get().getGroupId();
        return blacklistService.addBlackListInfo(param, tenantId);
    }

    @Override
    public MsBlackListResponse deleteBlackListInfo(@RequestBody MsDeleteBlackRequest deleteRequest) {
        long tenantId = userInfoHolder.get().getGroupId();
        return blacklistService.deleteBlackListInfo(deleteRequest.getIds(), tenantId);
    }

    @Override
    public MsBlackListResultResponse getBlackListByCollectId(
            @RequestBody MsBlackListQueryRequest queryRequest) {
        long tenantId = userInfoHolder.get().getGroupId();
        // id names the collection, blackCompanyName becomes the service's companyName, and pageNo
        // becomes currentIndex; the service takes currentIndex before pageSize, the reverse of the
        // order the fields are read here.
        Long id = queryRequest.getId();
        String companyName = queryRequest.getBlackCompanyName();
        Integer pageSize = queryRequest.getPageSize();
        Integer currentIndex = queryRequest.getPageNo();
        return blacklistService.getBlackListByCollectId(tenantId, id, currentIndex, pageSize, companyName);
    }

    @Override
    public MsBlackListResponse importBlackListData(@RequestBody MsImportRecordListDataRequest msRecordListDataRequest){

        long tenantId = userInfoHolder.get().getGroupId();
        // The whole import request goes through, with only the tenant added.
        return blacklistService.importBlackListData(msRecordListDataRequest, tenantId);
    }

    @Override
    public MsBlackListResponse updateBlackListInfo(@RequestBody MsUpdateBlackListInfo msUpdateBlackListInfo) {
        long tenantId = userInfoHolder.get().getGroupId();
        // The userId argument is the id held in the body's updateParam; if getUpdateParam()
        // returns null this line throws a NullPointerException before the service is reached.
        Long userId = msUpdateBlackListInfo.getUpdateParam().getId();
        return blacklistService.updateBlackListInfo(msUpdateBlackListInfo,tenantId,userId);
    }

    @Override
    public MsBlackListResponse exportBlacklist(
            @ApiParam(value = "request", required = true) @RequestBody MsExportBlackRequest request) {
        // Export takes no tenant; the request goes to the service unchanged.
        return blacklistService.exportBlacklist(request);
    }

}
