/*
 * Serves the province, city and district lookups by forwarding to LogisticProvinceService. None of
 * the three methods passes user info, so the service never sees the caller's identity.
 */
package com.calnelor.phoenix.logistics.app.controller;

import com.calnelor.phoenix.logistics.app.api.LogisticProvinceApi;
import com.calnelor.phoenix.logistics.app.config.annotation.ApiV1Logistics;
import com.calnelor.phoenix.logistics.app.model.GeneralItemWithIntResponse;
import com.calnelor.phoenix.logistics.app.service.province.LogisticProvinceService;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Logistics
public class LogisticProvinceController extends BaseController implements LogisticProvinceApi {
    @Autowired
    LogisticProvinceService logisticProvinceService;

    @Override
    public GeneralItemWithIntResponse getAllProvince() {
        return logisticProvinceService.getAllProvince();
    }

    @Override
    public GeneralItemWithIntResponse getCitiesByProvinceId(@ApiParam(value = "", required = true) @RequestBody Integer pid) {
        return logisticProvinceService.getCitiesByProvinceId(pid);
    }

    @Override
    public GeneralItemWithIntResponse getDistrictsByCityId(@ApiParam(value = "", required = true) @RequestBody Integer cid) {
        return logisticProvinceService.getDistrictsByCityId(cid);
    }
}
