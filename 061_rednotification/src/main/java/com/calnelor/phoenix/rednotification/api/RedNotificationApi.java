/*
 * Declares the tenant-scoped HTTP contract for red notification records. It covers search, count
 * and status statistics over a condition body, plus create, update by id, delete, import-result
 * lookup and a combined add-and-apply-check. Every route sits under
 * api/{tenantId}/phoenix/v1/red-notification, takes the tenant id from the path and the app id as
 * a query parameter, and wraps its payload in BaseResponse. The Spring mapping annotations decide
 * routing and binding, while the Swagger annotations only describe the parameters for the
 * generated docs. Other interfaces in the document share this base path, so a new route here must
 * not repeat a path and method they already use.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.rednotification.model.RedNotificationAddAndApplyCheckRequest;
import com.calnelor.phoenix.rednotification.model.RedNotificationAddingResult;
import com.calnelor.phoenix.rednotification.model.RedNotificationCondition;
import com.calnelor.phoenix.rednotification.model.RedNotificationDTO;
import com.calnelor.phoenix.rednotification.model.RedNotificationDeleteRequest;
import com.calnelor.phoenix.rednotification.model.RedNotificationOpenConditionVo;
import com.calnelor.phoenix.rednotification.model.RedNotificationPage;
import com.calnelor.phoenix.rednotification.model.RedNotificationResponse;
import com.calnelor.phoenix.rednotification.model.RedNotificationStatusStatistics;
import com.calnelor.phoenix.rednotification.model.RedNotificationUpdateRequest;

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
 * 红字信息api文档
 */
@Api(tags = "红字信息api")
@RequestMapping("api/{tenantId}/phoenix/v1/red-notification")
public interface RedNotificationApi {

    /**
     * 查询红字信息
     */
    @ApiOperation(value = "查询红字信息", notes = "返回红字信息列表")
    @RequestMapping(value = "/search", method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            // The implicit-param entries are documentation only. The real binding comes from the
            // @PathVariable and @RequestParam names on the method, so renaming one does not rename
            // the other. This search uses POST so the RedNotificationCondition filter can travel
            // as a JSON body, and the result comes back as one RedNotificationPage.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = Long.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<RedNotificationPage> queryRedNotificationList(@PathVariable("tenantId") Long tenantId,
                                                               @RequestParam("appId") String appId,
                                                               @RequestBody RedNotificationCondition condition);

    /**
     * The mapping has no value, so creation is a POST to the base path itself. A
     * RedNotificationDTO body yields a RedNotificationAddingResult, the same type the
     * import-result route returns in a list.
     */
    @ApiOperation(value = "添加红字信息", notes = "新增红字信息")
    @RequestMapping(method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            // These entries mirror the tenantId path segment and the appId query key bound below,
            // and must be kept aligned by hand when either changes.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<RedNotificationAddingResult> addRedNotification(@PathVariable("tenantId") Long tenantId,
                                                                 @RequestParam("appId") String appId,
                                                                 @RequestBody RedNotificationDTO redNotification);

    /**
     * The record id comes from the path, so one PUT updates one record. The /{id} pattern only
     * answers PUT, so POST routes such as /search and /deletion are never routed here.
     */
    @ApiOperation(value = "修改红字信息", notes = "修改红字信息")
    @RequestMapping(value = {"/{id}"}, method = RequestMethod.PUT, produces = "application/json")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "id", value = "红字信息id", required = true, dataTypeClass = Long.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse updateRedNotification(@PathVariable("tenantId") Long tenantId,
                                       @PathVariable("id") Long id,
                                       @RequestParam("appId") String appId,
                                       @RequestBody RedNotificationUpdateRequest redNotifcationUpdate);

    /**
     * Deletion is a POST to /deletion rather than an HTTP DELETE, and what to remove is carried in
     * the RedNotificationDeleteRequest body. Like update, the response declares no payload type.
     */
    @ApiOperation(value = "删除红字信息", notes = "删除红字信息")
    @RequestMapping(value = {"/deletion"}, method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse deleteRedNotification(@PathVariable("tenantId") Long tenantId,
                                       @RequestParam("appId") String appId,
                                       @RequestBody RedNotificationDeleteRequest request);

    /**
     * 查询红字信息状态统计
     */
    @ApiOperation(value = "红字信息状态统计", notes = "返回状态统计信息")
    @RequestMapping(value = "/status-statistics", method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            // Status statistics take the same RedNotificationCondition body as /search, so a
            // client can send the filter it used for the list. The result is a
            // RedNotificationStatusStatistics instead of a page.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = Long.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<RedNotificationStatusStatistics> getRedNoStatusStatistics(@PathVariable("tenantId") Long tenantId,
                                                                           @RequestParam("appId") String appId,
                                                               @RequestBody RedNotificationCondition condition);

    /**
     * 根据红字编号查询红字信息列表
     */
    @ApiOperation(value = "根据红字编号查询红字信息", notes = "返回红字信息列表")
    @RequestMapping(value = "/search/byRedNotificationNo", method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            // Lookup by red notification number also reuses RedNotificationCondition but returns a
            // RedNotificationResponse rather than a page. Its path extends /search, and Spring
            // matches it as a separate route.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = Long.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<RedNotificationResponse> queryRedNotificationListByRedNotificationNo(@PathVariable("tenantId") Long tenantId,
                                                                                      @RequestParam("appId") String appId,
                                                               @RequestBody RedNotificationCondition condition);

    /**
     * Import results are read with GET. The batch number is a Long path segment, so a non-numeric
     * value fails conversion before the method runs, and the reply is a list of
     * RedNotificationAddingResult.
     */
    @ApiOperation(value = "查询红字信息导入新增结果")
    @RequestMapping(value = "/import-result/{importBatchNo}", method = RequestMethod.GET, produces = "application/json")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<List<RedNotificationAddingResult>> queryImportResult(@PathVariable("tenantId") Long tenantId,
                                                              @RequestParam("appId") String appId,
                                                              @PathVariable("importBatchNo") Long importBatchNo);

    /**
     * 条件查询红字信息数量
     */
    @ApiOperation(value = "条件查询红字信息数量", notes = "返回红字信息列表")
    @RequestMapping(value = "/count", method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            // Counting takes RedNotificationOpenConditionVo, the same condition type the open
            // condition-search route uses, and returns only the match total as a Long.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = Long.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<Long> queryRedNotificationCount(@PathVariable("tenantId") Long tenantId,
                                                 @RequestParam("appId") String appId,
                                                 @RequestBody RedNotificationOpenConditionVo openCondition);

    /**
     * 红字信息新增和申请与校验
     */
    @ApiOperation(value = "红字信息新增和申请与校验", notes = "新增红字信息")
    @RequestMapping(value = {"/add-and-apply-check"}, method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            // The appId @RequestParam here has no explicit name, so its query key is taken from
            // the Java parameter name, and renaming the parameter changes the key clients must
            // send. The reply carries a String inside BaseResponse.
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<String> redNotificationAddAndApplyCheck(@PathVariable("tenantId") Long tenantId,
                                                         @RequestParam String appId,
                                                         @RequestBody RedNotificationAddAndApplyCheckRequest request);
}
