/*
 * Declares the HTTP contract for tax-control devices: adding and updating devices, enabling them
 * through a status change, listing them by filter or by device type, summarising them, and
 * fetching the companies offered when a device is configured. Every endpoint is a POST under the
 * /configDevice prefix that binds a JSON body with @RequestBody and produces JSON. Swagger
 * documents each one under the SellerConfigDevice tag with an x-access-token authorization.
 * Requests and responses are models from the app model package, except that the status change
 * returns the framework's generic Response instead of a device-specific type. The interface holds
 * no state.
 */
package com.calnelor.phoenix.config.app.api;

import com.calnelor.phoenix.config.app.model.ConfigDeviceAddRequest;
import com.calnelor.phoenix.config.app.model.ConfigDeviceAddResponse;
import com.calnelor.phoenix.config.app.model.ConfigDeviceGetCompanyListRequest;
import com.calnelor.phoenix.config.app.model.ConfigDeviceGetCompanyListResponse;
import com.calnelor.phoenix.config.app.model.ConfigDeviceQueryRequest;
import com.calnelor.phoenix.config.app.model.ConfigDeviceUpdateRequest;
import com.calnelor.phoenix.config.app.model.ConfigDeviceUpdateResponse;
import com.calnelor.phoenix.config.app.model.ConfigUpdateDeviceStatusRequest;
import com.calnelor.phoenix.config.app.model.DeviceSummaryQueryRequest;
import com.calnelor.phoenix.config.app.model.DeviceSummaryQueryResponse;
import com.calnelor.phoenix.config.app.model.QueryAllTaxDeviceByTaxDeviceTypesRequest;
import com.calnelor.phoenix.config.app.model.QueryDeviceResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "configDevice", description = "the configDevice API")
public interface ConfigDeviceApi {

    /**
     * Creates a device from the add request. The Swagger response class matches the Java return
     * type ConfigDeviceAddResponse, so the generated documentation and the method signature
     * describe the same reply.
     */
    @ApiOperation(value = "添加设备", nickname = "", notes = "", response = ConfigDeviceAddResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigDevice" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "添加设备返回", response = ConfigDeviceAddResponse.class) })
    @RequestMapping(value = "/configDevice/addDevice",
        produces = "application/json", 
        method = RequestMethod.POST)
    ConfigDeviceAddResponse addDevice(@ApiParam(value = "添加设备请求对象" ,required=true )  @RequestBody ConfigDeviceAddRequest configDeviceAddRequest);


    /**
     * Returns the company list used when setting up a tax-control device, as the operation text
     * states. The filtering comes from whatever fields ConfigDeviceGetCompanyListRequest carries.
     */
    @ApiOperation(value = "设置税控设备获取公司列表", nickname = "", notes = "", response = ConfigDeviceGetCompanyListResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigDevice" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "设置税控设备获取公司列表对象返回", response = ConfigDeviceGetCompanyListResponse.class) })
    @RequestMapping(value = "/configDevice/configDeviceGetCompanyList",
        produces = "application/json", 
        method = RequestMethod.POST)
    ConfigDeviceGetCompanyListResponse configDeviceGetCompanyList(@ApiParam(value = "设置税控设备获取公司列表对象" ,required=true )  @RequestBody ConfigDeviceGetCompanyListRequest configDeviceGetCompanyListRequest);

    /**
     * Returns aggregated device information for the summary request, in a
     * DeviceSummaryQueryResponse rather than the per-device QueryDeviceResponse.
     */
    @ApiOperation(value = "查询设备汇总信息", nickname = "", notes = "", response = DeviceSummaryQueryResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigDevice" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询设备汇总信息返回", response = DeviceSummaryQueryResponse.class) })
    @RequestMapping(value = "/configDevice/deviceSummaryQuery",
            produces = "application/json",
            method = RequestMethod.POST)
    DeviceSummaryQueryResponse deviceSummaryQuery(@ApiParam(value = "查询设备汇总信息请求对象" ,required=true )  @RequestBody DeviceSummaryQueryRequest deviceSummaryQueryRequest);

    /**
     * Lists devices that match the query request. getDeviceList and
     * queryAllTaxDeviceByTaxDeviceTypes both return QueryDeviceResponse, so callers can handle
     * either result with the same code.
     */
    @ApiOperation(value = "查询设备", nickname = "", notes = "", response = QueryDeviceResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigDevice" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "设备信息获取", response = QueryDeviceResponse.class) })
    @RequestMapping(value = "/configDevice/getDeviceList",
        produces = "application/json", 
        method = RequestMethod.POST)
    QueryDeviceResponse getDeviceList(@ApiParam(value = "查询设备请求对象" ,required=true )  @RequestBody ConfigDeviceQueryRequest configDeviceQueryRequest);


    /**
     * Fetches every tax-control device of the types given in the request, in the same response
     * shape as getDeviceList.
     */
    @ApiOperation(value = "根据税控设备类型获取全部税控设备", nickname = "", notes = "", response = QueryDeviceResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigDevice" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "设备信息获取", response = QueryDeviceResponse.class) })
    @RequestMapping(value = "/configDevice/queryAllTaxDeviceByTaxDeviceTypes",
        produces = "application/json", 
        method = RequestMethod.POST)
    QueryDeviceResponse queryAllTaxDeviceByTaxDeviceTypes(@ApiParam(value = "根据税控设备类型获取全部税控设备请求对象" ,required=true )   @RequestBody QueryAllTaxDeviceByTaxDeviceTypesRequest queryAllTaxDeviceByTaxDeviceTypesRequest);

    /**
     * Applies the changes in the update request and returns the result in a
     * ConfigDeviceUpdateResponse.
     */
    @ApiOperation(value = "更新设备信息", nickname = "", notes = "", response = ConfigDeviceUpdateResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigDevice" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "更新的设备返回", response = ConfigDeviceUpdateResponse.class) })
    @RequestMapping(value = "/configDevice/updateDevice",
        produces = "application/json", 
        method = RequestMethod.POST)
    ConfigDeviceUpdateResponse updateDevice(@ApiParam(value = "更新设备请求对象" ,required=true )  @RequestBody ConfigDeviceUpdateRequest configDeviceUpdateRequest);

    /**
     * Changes a device's status, which the operation text calls enabling the device. The path ends
     * in /updateStatus like ConfigTerminalApi.updateStatus, and only the /configDevice prefix
     * keeps the two routes apart.
     */
    @ApiOperation(value = "启用设备", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigDevice" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/configDevice/updateStatus",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response updateStatus(@ApiParam(value = "更新设备请求对象" ,required=true )  @RequestBody ConfigUpdateDeviceStatusRequest configUpdateDeviceStatusRequest);

}
