/*
 * Serves device configuration endpoints for listing, enabling, adding and updating devices, for
 * listing tax-control devices by type, for device summaries, and for the company list used when
 * setting up a tax-control device. Each handler takes a JSON POST body and hands that same object
 * to the matching ConfigDeviceService method, returning its result directly. Unlike
 * ConfigController, it passes no user info from BaseAppController, so anything caller-specific is
 * left to the request object and the service. The Swagger annotations name the x-access-token
 * authorization and group all operations under the SellerConfigDevice tag.
 */
package com.calnelor.phoenix.config.web.controller;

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
import com.calnelor.phoenix.config.web.annotation.APIV1ConfigDevice;
import com.calnelor.phoenix.config.web.service.ConfigDeviceService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The class extends BaseAppController, but no endpoint here calls getUserInfo.
 */
@APIV1ConfigDevice
public class ConfigDeviceController extends BaseAppController {

    /**
     * This is the only collaborator, and every endpoint below delegates to it.
     */
    @Autowired
    private ConfigDeviceService configDeviceService;

    @ApiOperation(
            value = "查询设备",
            notes = "",
            response = QueryDeviceResponse.class,
            authorizations = @Authorization(value = "x-access-token"),
            tags={ "SellerConfigDevice", }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "设备信息获取", response = QueryDeviceResponse.class)
    })
    @RequestMapping(
            value = "/configDevice/getDeviceList",
            produces = { "application/json" },
            method = RequestMethod.POST
    )
    public QueryDeviceResponse getDeviceList(@ApiParam(value = "查询设备请求对象", required = true ) @RequestBody ConfigDeviceQueryRequest request) {
        // The list comes back inside QueryDeviceResponse, the same response type that
        // queryAllTaxDeviceByTaxDeviceTypes returns.
        return configDeviceService.getDeviceList(request);
    }

    @ApiOperation(
            value = "启用设备",
            notes = "",
            response = Response.class,
            authorizations = @Authorization(value = "x-access-token"),
            tags={ "SellerConfigDevice", }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)
    })
    @RequestMapping(
            value = "/configDevice/updateStatus",
            produces = { "application/json" },
            method = RequestMethod.POST
    )
    public Response<?> updateStatus(@ApiParam(value = "更新设备请求对象" , required = true ) @RequestBody ConfigUpdateDeviceStatusRequest request) {
        // Documented as enabling a device while mapped as updateStatus, the actual status change
        // is decided inside configDeviceService from the request. The result is the untyped
        // Response envelope, not a device-specific type.
        return configDeviceService.updateStatus(request);
    }

    @ApiOperation(
            value = "添加设备",
            notes = "",
            response = ConfigDeviceAddResponse.class,
            authorizations = @Authorization(value = "x-access-token"),
            tags={ "SellerConfigDevice", }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "添加设备返回", response = ConfigDeviceAddResponse.class)
    })
    @RequestMapping(
            value = "/configDevice/addDevice",
            produces = { "application/json" },
            method = RequestMethod.POST
    )
    public ConfigDeviceAddResponse addDevice(@ApiParam(value = "添加设备请求对象" , required = true ) @RequestBody ConfigDeviceAddRequest configDeviceAddRequest) {
        // Adds the device described by the body and returns the service's ConfigDeviceAddResponse
        // as is; the controller checks nothing beyond Spring binding the JSON.
        return configDeviceService.addDevice( configDeviceAddRequest);
    }

    @ApiOperation(
            value = "更新设备信息",
            notes = "",
            response = ConfigDeviceUpdateResponse.class,
            authorizations = @Authorization(value = "x-access-token"),
            tags={ "SellerConfigDevice", }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "更新的设备返回", response = ConfigDeviceUpdateResponse.class)
    })
    @RequestMapping(
            value = "/configDevice/updateDevice",
            produces = { "application/json" },
            method = RequestMethod.POST
    )
    public ConfigDeviceUpdateResponse updateDevice(@ApiParam(value = "更新设备请求对象" , required = true ) @RequestBody ConfigDeviceUpdateRequest configDeviceUpdateRequest) {
        // Updates a device's information; as with addDevice, the controller runs no checks and
        // returns the service's ConfigDeviceUpdateResponse directly.
        return configDeviceService.updateDevice(configDeviceUpdateRequest);
    }

    @ApiOperation(
            value = "根据税控设备类型获取全部税控设备",
            notes = "",
            response = QueryDeviceResponse.class,
            authorizations = @Authorization(value = "x-access-token"),
            tags={ "SellerConfigDevice", }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "设备信息获取", response = QueryDeviceResponse.class)
    })
    @RequestMapping(
            value = "/configDevice/queryAllTaxDeviceByTaxDeviceTypes",
            produces = { "application/json" },
            method = RequestMethod.POST
    )
    public QueryDeviceResponse queryAllTaxDeviceByTaxDeviceTypes(@ApiParam(value = "根据税控设备类型获取全部税控设备请求对象" , required = true ) @RequestBody QueryAllTaxDeviceByTaxDeviceTypesRequest queryAllTaxDeviceByTaxDeviceTypesRequest) {
        // Fetches every tax-control device for the device types given in the request, reusing
        // QueryDeviceResponse so clients can parse it like getDeviceList.
        return configDeviceService.queryAllTaxDeviceByTaxDeviceTypes(queryAllTaxDeviceByTaxDeviceTypesRequest);
    }

    @ApiOperation(
            value = "查询设备汇总信息",
            notes = "",
            response = DeviceSummaryQueryResponse.class,
            authorizations = @Authorization(value = "x-access-token"),
            tags={ "SellerConfigDevice", }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询设备汇总信息返回", response = DeviceSummaryQueryResponse.class)
    })
    @RequestMapping(
            value = "/configDevice/deviceSummaryQuery",
            produces = { "application/json" },
            method = RequestMethod.POST
    )
    public DeviceSummaryQueryResponse deviceSummaryQuery(@ApiParam(value = "查询设备汇总信息请求对象" , required = true ) @RequestBody DeviceSummaryQueryRequest deviceSummaryQueryRequest) {
        // Returns device summary information as a DeviceSummaryQueryResponse; the controller only
        // forwards the request and adds nothing to the result.
        return configDeviceService.deviceSummaryQuery(deviceSummaryQueryRequest);
    }

    @ApiOperation(
            value = "设置税控设备获取公司列表",
            notes = "",
            response = ConfigDeviceGetCompanyListResponse.class,
            authorizations = @Authorization(value = "x-access-token"),
            tags={ "SellerConfigDevice", }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "设置税控设备获取公司列表对象返回", response = ConfigDeviceGetCompanyListResponse.class)
    })
    @RequestMapping(value = "/configDevice/configDeviceGetCompanyList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public ConfigDeviceGetCompanyListResponse configDeviceGetCompanyList(@ApiParam(value = "设置税控设备获取公司列表对象" ,required=true )  @RequestBody ConfigDeviceGetCompanyListRequest configDeviceGetCompanyListRequest) {
        // Returns the companies offered when configuring a tax-control device, documented under
        // the same tag and key as the other device endpoints.
        return configDeviceService.configDeviceGetCompanyList(configDeviceGetCompanyListRequest);
    }
}
