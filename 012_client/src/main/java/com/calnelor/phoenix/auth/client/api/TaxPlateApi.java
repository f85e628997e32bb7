package com.calnelor.phoenix.auth.client.api;

import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsTaxPlateInfoResponse;
import com.calnelor.phoenix.auth.client.model.MsTaxPlateOnlineStatusRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The auth service's taxPlate operations, as the auth app's Feign clients call them. No part holds
 * the auth service, so the paths follow the auth app's own API where it has the same operation, else
 * the operation names.
 */
@Api(value = "taxPlate", description = "the taxPlate API")
public interface TaxPlateApi {

    @ApiOperation(value = "查询税款所属期", notes = "", response = MsAuthResponse.class, tags = {"TaxPlate",})
    @RequestMapping(value = "/taxPlate/taxPeriod/{tenantId}/{taxNo}",
        produces = {"application/json"},
        method = RequestMethod.GET)
    MsAuthResponse getTaxPeriod(@ApiParam(value = "租户id", required = true) @PathVariable("tenantId") String tenantId, @ApiParam(value = "税号", required = true) @PathVariable("taxNo") String taxNo);

    @ApiOperation(value = "查询税盘在线信息", notes = "", response = MsTaxPlateInfoResponse.class, tags = {"TaxPlate",})
    @RequestMapping(value = "/taxPlate/listTaxPlateOnlineStatus",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsTaxPlateInfoResponse listTaxPlateOnlineStatus(@ApiParam(value = "request", required = true) @RequestBody MsTaxPlateOnlineStatusRequest request);
}
