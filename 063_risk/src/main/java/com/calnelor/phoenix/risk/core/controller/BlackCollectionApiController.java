/*
 * Exposes the black-list collection endpoints of the risk app and forwards each request body to
 * BlackCollectService. For the query, add, delete and modify calls it reads the tenant id from the
 * logged-in user's group id through UserInfoHolder rather than from the body, unpacks the fields
 * the service wants, and returns the service's response unchanged. The keyword lookup passes its
 * whole request through with no tenant.
 */
package com.calnelor.phoenix.risk.core.controller;

import com.calnelor.phoenix.risk.ApiVersion.ApiV1RiskApp;
import com.calnelor.phoenix.risk.api.BlackCollectionApi;
import com.calnelor.phoenix.risk.client.model.MsAddBlackCollectInfo;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackResult;
import com.calnelor.phoenix.risk.core.BlackCollectService;
import com.calnelor.phoenix.risk.vo.BlackByKeyWordRequest;
import com.calnelor.phoenix.risk.vo.MSBlackQueryRequest;
import com.calnelor.phoenix.risk.vo.MsBlackDeleteRequest;
import com.calnelor.phoenix.risk.vo.MsModifyBlackRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1RiskApp
@Api(tags = "Black-Collect")
public class BlackCollectionApiController extends BaseAppController implements BlackCollectionApi {

    @Autowired
    private BlackCollectService blackCollectService;
    /**
     * Holds the current request's user; its getGroupId() serves as the tenant id.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public Response<MsBlackResult> queryBlackListCollects(
            @RequestBody MSBlackQueryRequest request) {

        long tenantId = userInfoHolder.get().getGroupId();
        String blackName = request.getBlackName();
        // The request's pageNo is passed on as currentIndex; the other fields keep their names.
        Integer currentIndex = request.getPageNo();
        Integer pageSize = request.getPageSize();
        Long sysOrgId = request.getSysOrgId(); //系统子公司

        return blackCollectService.queryBlackListCollects(sysOrgId, blackName, tenantId, currentIndex, pageSize);
    }

    @Override
    public MsBlackListResponse addBlackCollectionInfo(
            @RequestBody MsAddBlackCollectInfo request) {
        long tenantId = userInfoHolder.get().getGroupId();
        return blackCollectService.addBlackCollectionInfo(request, tenantId);
    }

    @Override
    public MsBlackListResponse deleteAllBlackCollectionInfo(
            @RequestBody MsBlackDeleteRequest deleteRequest) {
        long tenantId = userInfoHolder.get().getGroupId();
        // Only the ids list from the body is forwarded, together with the user's tenant.
        return blackCollectService.deleteAllBlackCollectionInfo(deleteRequest.getIds(), tenantId);
    }

    @Override
    public MsBlackListResponse modifyBlackCollection(
            @RequestBody MsModifyBlackRequest modifyRequest) {
        long tenantId = userInfoHolder.get().getGroupId();
        // modifyRequest is accepted where MsAddBlackCollectInfo is expected, so it is that type or
        // a subtype; its id is also passed separately as the collection to change.
        Long id = modifyRequest.getId();
        return blackCollectService.modifyBlackCollection(modifyRequest, tenantId, id);
    }

    @Override
    public MsBlackListResponse getBlackListByKeyWord(
            @RequestBody @ApiParam(value = "请求", required = true) BlackByKeyWordRequest blackByKeyWordRequest
    ) {
        // No tenant is read here; the request goes to the service as it is.
        return blackCollectService.getBlackListByKeyWord(blackByKeyWordRequest);
    }
}
