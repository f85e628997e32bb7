/*
 * Declares two sync routes under the shared red-notification base path. /synchronization is driven
 * by a RedNotificationSyncRequest and /time-range-synchronization by a
 * RedNotificationTimeRangeSyncRequest. Each binds the tenant id from the path and appId from the
 * query string, but they report through different result types, RedNotificationSyncResult and
 * SyncResult.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.rednotification.model.RedNotificationSyncRequest;
import com.calnelor.phoenix.rednotification.model.RedNotificationSyncResult;
import com.calnelor.phoenix.rednotification.model.RedNotificationTimeRangeSyncRequest;
import com.calnelor.phoenix.rednotification.model.SyncResult;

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
 * 红字信息同步api文档
 */
@Api(tags = "红字信息同步api")
@RequestMapping("api/{tenantId}/phoenix/v1/red-notification")
public interface RedNotificationSyncApi {

    /**
     * Both methods name their body parameter redNotificationSyncRequest, yet the request types
     * differ. The JSON body is bound by type, so the parameter name has no effect on what clients
     * send.
     */
    @ApiOperation(value = "红字信息同步", notes = "红字信息同步")
    @RequestMapping(value = {"/synchronization"}, method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<RedNotificationSyncResult> redNotificationSync(@PathVariable("tenantId") Long tenantId,
                                                                @RequestParam("appId") String appId,
                                                                @RequestBody RedNotificationSyncRequest redNotificationSyncRequest);

    /**
     * 按照时间范围同步红字信息
     */
    @ApiOperation(value = "红字信息按照时间范围同步", notes = "红字信息按照时间范围同步")
    @RequestMapping(value = {"/time-range-synchronization"}, method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            // The time-range variant returns SyncResult rather than RedNotificationSyncResult, so
            // callers handling both routes must read two response shapes.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<SyncResult> redNotificationTimeRangeSync(@PathVariable("tenantId") Long tenantId,
                                                          @RequestParam("appId") String appId,
                                                          @RequestBody RedNotificationTimeRangeSyncRequest redNotificationSyncRequest);

}
