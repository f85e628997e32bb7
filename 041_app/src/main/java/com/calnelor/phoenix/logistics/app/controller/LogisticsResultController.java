/*
 * Serves the parcel logistics-result lookup by passing the request straight to
 * LogisticsResultService.
 */
package com.calnelor.phoenix.logistics.app.controller;

import com.calnelor.phoenix.logistics.app.api.LogisticsResultApi;
import com.calnelor.phoenix.logistics.app.config.annotation.ApiV1Logistics;
import com.calnelor.phoenix.logistics.app.model.LgtResultResponse;
import com.calnelor.phoenix.logistics.app.model.ParcelLgtResultParams;
import com.calnelor.phoenix.logistics.app.service.express.LogisticsResultService;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Logistics
public class LogisticsResultController extends BaseController implements LogisticsResultApi {
    @Autowired
    LogisticsResultService logisticsResultService;

    @Override
    public LgtResultResponse getParcelLgtResult(@ApiParam(value = "", required = true) @RequestBody ParcelLgtResultParams request) {
        return logisticsResultService.getParcelLgtResult(request);
    }
}
