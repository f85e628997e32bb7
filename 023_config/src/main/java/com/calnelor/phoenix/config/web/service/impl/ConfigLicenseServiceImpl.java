/*
 * Implements certificate operations as a Spring service that relays each call to
 * SellerIConfigLicenseClient. Both methods build the client's Ms-prefixed request, fill it from
 * the incoming one with BeanMapper.copy, call the client, and copy its result into a new app-side
 * response. Exceptions from the client are not caught.
 */
package com.calnelor.phoenix.config.web.service.impl;

import com.calnelor.phoenix.config.app.model.AcquireLicenseResponse;
import com.calnelor.phoenix.config.app.model.ConfigAcquireLicenseRequest;
import com.calnelor.phoenix.config.app.model.ConfigSendLicenseRequest;
import com.calnelor.phoenix.config.web.client.SellerIConfigLicenseClient;
import com.calnelor.phoenix.config.web.service.ConfigLicenseService;
import com.calnelor.phoenix.config.web.util.BeanMapper;
import com.calnelor.seller.config.client.model.MsAcquireLicenseResponse;
import com.calnelor.seller.config.client.model.MsConfigAcquireLicenseRequest;
import com.calnelor.seller.config.client.model.MsConfigSendLicenseRequest;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 配置-证书相关接口
 **/
@Service
public class ConfigLicenseServiceImpl extends BaseService implements ConfigLicenseService {

    /**
     * Injected by Spring; both methods depend on it.
     */
    @Autowired
    private SellerIConfigLicenseClient sellerIConfigLicenseClient;

    /**
     * 获取设备证书
     */
    @Override
    public AcquireLicenseResponse acquireLicense(ConfigAcquireLicenseRequest req){
        MsConfigAcquireLicenseRequest newReq = new MsConfigAcquireLicenseRequest();
        BeanMapper.copy(req, newReq);
        // The client returns MsAcquireLicenseResponse, which is copied into a new
        // AcquireLicenseResponse so callers see the app model.
        MsAcquireLicenseResponse msResp = sellerIConfigLicenseClient.acquireLicense(newReq);
        AcquireLicenseResponse resp = new AcquireLicenseResponse();
        BeanMapper.copy(msResp, resp);
        return resp;
    }

    /**
     * 更新设备证书
     */
    @Override
    public Response<?> sendLicense(ConfigSendLicenseRequest req){
        MsConfigSendLicenseRequest newReq = new MsConfigSendLicenseRequest();
        BeanMapper.copy(req, newReq);
        MsResponse msResp = sellerIConfigLicenseClient.sendLicense(newReq);
        // Only a raw framework Response filled from MsResponse comes back, so callers are promised
        // no payload type.
        Response resp = new Response();
        BeanMapper.copy(msResp, resp);
        return resp;
    }
}
