/*
 * Declares one maintenance search route, POST /maintenance/search under the tenant-scoped
 * red-notification path, which filters by a GroupFiltersConditionRequest and returns a
 * RedNotificationPage.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.maintenance.model.GroupFiltersConditionRequest;
import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.rednotification.model.RedNotificationPage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 红字信息运维api文档
 */
@Api(tags = "红字信息运维api")
@RequestMapping("api/{tenantId}/phoenix/v1/red-notification/maintenance")
public interface RedNotificationMaintenanceApi {

    /**
     * 根据分组条件查询红字信息
     */
    @ApiOperation(value = "根据分组条件查询红字信息", notes = "返回红字信息列表")
    @RequestMapping(value = "/search", method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            // The condition type comes from the com.calnelor.maintenance.model package rather than
            // this module's model package. The page returned is the same RedNotificationPage the
            // main /search route gives, so both searches hand clients one page shape.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = Long.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<RedNotificationPage> getRedNoListByGroupCondition(@PathVariable("tenantId") Long tenantId,
                                                           @RequestParam("appId") String appId,
                                                           @RequestBody GroupFiltersConditionRequest condition);

}
