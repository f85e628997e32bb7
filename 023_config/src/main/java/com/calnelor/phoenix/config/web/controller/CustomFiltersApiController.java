/*
 * Implements CustomFiltersApi by querying and saving user-defined filter settings through
 * CustomFiltersService. Each call also passes a UserInfo built from the session in the injected
 * ContextHolder. That UserInfo is rebuilt on every request, so the service receives the session
 * that is current when the call runs.
 */
package com.calnelor.phoenix.config.web.controller;

import com.calnelor.phoenix.config.app.api.CustomFiltersApi;
import com.calnelor.phoenix.config.app.model.QueryCustomFiltersRequest;
import com.calnelor.phoenix.config.app.model.QueryCustomFiltersResponse;
import com.calnelor.phoenix.config.app.model.SaveCustomFiltersRequest;
import com.calnelor.phoenix.config.web.annotation.APIV1FilterConfig;
import com.calnelor.phoenix.config.web.service.CustomFiltersService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@APIV1FilterConfig
public class CustomFiltersApiController implements CustomFiltersApi {

    @Autowired
    private CustomFiltersService customFiltersService;

    /**
     * Supplies the UserContext read at call time. sessionInfoToUserInfo dereferences both it and
     * its session info directly, so both must be present whenever an endpoint is invoked.
     */
    @Autowired
    private ContextHolder<UserContext> contextHolder;

    @Override
    public QueryCustomFiltersResponse queryCustomFilters(
            @ApiParam(value = "查询自定义配置请求", required = true)
            @RequestBody QueryCustomFiltersRequest queryCustomFiltersRequest) {
        return customFiltersService.queryCustomFilters(sessionInfoToUserInfo(), queryCustomFiltersRequest);
    }

    @Override
    public Response saveCustomFilters(
            @ApiParam(value = "保存自定义条件请求", required = true)
            @RequestBody SaveCustomFiltersRequest saveCustomFiltersRequest) {
        return customFiltersService.saveCustomFilters(sessionInfoToUserInfo(), saveCustomFiltersRequest);
    }

    /**
     * Copies session fields into a new UserInfo on every call, so each service call receives a
     * fresh object rather than the session object itself.
     */
    private UserInfo sessionInfoToUserInfo() {
        UserContext uctx = contextHolder.get();

        UserInfo userInfo = new UserInfo();
        UserSessionInfo sessionInfo = uctx.getUserSessionInfo();
        userInfo.setEmail(sessionInfo.getEmail());
        userInfo.setGroupCode(sessionInfo.getGroupCode());
        userInfo.setGroupId(sessionInfo.getGroupId());
        userInfo.setGroupName(sessionInfo.getGroupName());
        userInfo.setMobile(sessionInfo.getMobile());
        // UserInfo's userId and userName are filled from the session's sysUserId and sysUserName,
        // not from fields with matching names.
        userInfo.setUserId(sessionInfo.getSysUserId());
        userInfo.setUserName(sessionInfo.getSysUserName());
        // The organization fields are not read from the session: the code is always set to an
        // empty string and the id to 0L.
        userInfo.setOrgCode("");
        userInfo.setOrgId(0L);

        return userInfo;
    }

}
