/*
 * Declares the routes under the /open subpath of the red-notification base: a condition search
 * that returns a RedNotificationPage and a search that returns a plain list of
 * RedNotificationMainVO. Both take the tenant id from the path and a JSON body, but only the
 * condition search also binds appId from the query string.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.rednotification.model.RedNotificationMainVO;
import com.calnelor.phoenix.rednotification.model.RedNotificationOpenConditionVo;
import com.calnelor.phoenix.rednotification.model.RedNotificationPage;
import com.calnelor.phoenix.rednotification.model.RedNotificationRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 对外接口提供
 */
@Api(tags = "红字信息api")
@RequestMapping("api/{tenantId}/phoenix/v1/red-notification/open")
public interface RedNotificationOpenApi {

    /**
     * The RedNotificationOpenConditionVo body is the same type the main /count route accepts, so
     * the count and this page are driven by one condition shape.
     */
    @ApiOperation(value = "根据分组条件查询红字信息", notes = "返回红字信息列表")
    @RequestMapping(value = "/condition-search", method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = Long.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<RedNotificationPage> getRedNoListByOpenCondition(@PathVariable("tenantId") Long tenantId,
                                                             @RequestParam("appId") String appId,
                                                             @RequestBody RedNotificationOpenConditionVo openCondition);


    /**
     * This method binds only the tenant id and the RedNotificationRequest body, and returns an
     * unpaged List of RedNotificationMainVO. The /open prefix keeps its /open/search path distinct
     * from the main /search route.
     */
    @ApiOperation(value = "查询红字信息", notes = "返回红字信息列表")
    @RequestMapping(value = "/search", method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = Long.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<List<RedNotificationMainVO>> queryRedNotificationList(@PathVariable("tenantId") Long tenantId,
                                                                       @RequestBody RedNotificationRequest redNotifcationQueryRequest);

}
