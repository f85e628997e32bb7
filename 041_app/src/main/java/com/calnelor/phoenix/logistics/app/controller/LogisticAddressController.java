/*
 * Exposes the address endpoints by passing each call unchanged to LogisticAddressService. Paths
 * and HTTP methods come from the overridden LogisticAddressApi methods, with the /api/v1/logistics
 * prefix added by @ApiV1Logistics. Every method except the template download also passes the
 * caller from getUserInfo(), so the service receives the caller's identity together with the
 * request.
 */
package com.calnelor.phoenix.logistics.app.controller;

import com.calnelor.phoenix.logistics.app.api.LogisticAddressApi;
import com.calnelor.phoenix.logistics.app.config.annotation.ApiV1Logistics;
import com.calnelor.phoenix.logistics.app.model.AddressParam;
import com.calnelor.phoenix.logistics.app.model.DropAddressParam;
import com.calnelor.phoenix.logistics.app.model.ImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsAddrResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsAddrRequest;
import com.calnelor.phoenix.logistics.app.model.LogisticsTemplateResponse;
import com.calnelor.phoenix.logistics.app.service.Address.LogisticAddressService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Logistics
public class LogisticAddressController extends BaseController implements LogisticAddressApi {
    /**
     * Spring fills this field after construction, so it is null in an instance made with a plain
     * new call, such as in a bare unit test.
     */
    @Autowired
    LogisticAddressService logisticAddressService;

    @Override
    public Response batchDropReceiverAddress(@ApiParam("") @RequestBody DropAddressParam data){
        return logisticAddressService.batchDropReceiverAddress(data, getUserInfo());
    }

    /**
     * The template download takes no body and no user info and returns whatever the service
     * builds.
     */
    @Override
    public LogisticsTemplateResponse downloadAddressTemplate() {
        return logisticAddressService.downloadAddressTemplate();
    }

    @Override
    public LgtStatisticsAddrResponse getLogisticAddr(@ApiParam(value = "request", required = true) @RequestBody LogisticsAddrRequest request) {
        return logisticAddressService.getLogisticAddr(request, getUserInfo());
    }

    @Override
    public Response importLogisticAddress(@ApiParam(value = "request", required = true) @RequestBody ImportLogisticsSendDataRequest request) {
        return logisticAddressService.importLogisticAddress(request, getUserInfo());
    }

    @Override
    public Response logisticAddrAdd(@ApiParam("") @RequestBody AddressParam data){
        return logisticAddressService.logisticAddrAdd(data, getUserInfo());
    }

    @Override
    public Response logisticAddrEdit(@ApiParam("") @RequestBody AddressParam data){
        return logisticAddressService.logisticAddrEdit(data, getUserInfo());
    }
}
