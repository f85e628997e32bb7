/*
 * Serves the province, city and district lookups by calling LogisticProvinceApiClient and passing
 * each MsGeneralItemWithIntResponse to LogisticProvinceServiceTranslate, which builds the app-side
 * GeneralItemWithIntResponse. The two by-id lookups first reject a null id with a failure
 * response, so no remote call is made for it. Both collaborators are injected by Spring.
 */
package com.calnelor.phoenix.logistics.app.service.province;

import com.calnelor.phoenix.logistics.app.client.LogisticProvinceApiClient;
import com.calnelor.phoenix.logistics.app.model.GeneralItemWithIntResponse;
import com.calnelor.phoenix.logistics.client.model.MsGeneralItemWithIntResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogisticProvinceServiceImpl implements LogisticProvinceService {

    @Autowired
    private LogisticProvinceApiClient logisticProvinceApiClient;

    @Autowired
    private LogisticProvinceServiceTranslate logisticProvinceServiceTranslate;

    /**
     * 获取所有省
     */
    @Override
    public GeneralItemWithIntResponse getAllProvince() {
        MsGeneralItemWithIntResponse msResponse = logisticProvinceApiClient.getAllProvince();
        // Code and message come over from the client response unchanged, so a failure reported by
        // the client is passed through as it is.
        return logisticProvinceServiceTranslate.getGeneralItemWithIntResponse(msResponse);
    }

    /**
     * 获取省下的市
     */
    @Override
    public GeneralItemWithIntResponse getCitiesByProvinceId(Integer pid) {
        GeneralItemWithIntResponse response = null;
        // A null pid returns a Fail response with a message and never reaches the client or the
        // translator.
        if (pid == null) {
            response = new GeneralItemWithIntResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }
        MsGeneralItemWithIntResponse msResponse = logisticProvinceApiClient.getCitiesByProvinceId(pid);
        return logisticProvinceServiceTranslate.getGeneralItemWithIntResponse(msResponse);
    }

    /**
     * 获取市下的区
     */
    @Override
    public GeneralItemWithIntResponse getDistrictsByCityId(Integer cid) {
        GeneralItemWithIntResponse response = null;
        // Same null guard as for cities: a null cid yields a Fail response without calling the
        // client.
        if (cid == null) {
            response = new GeneralItemWithIntResponse();
            return response.code(Response.Fail).message("请求对象不能为空");
        }
        MsGeneralItemWithIntResponse msResponse = logisticProvinceApiClient.getDistrictsByCityId(cid);
        return logisticProvinceServiceTranslate.getGeneralItemWithIntResponse(msResponse);
    }
}
