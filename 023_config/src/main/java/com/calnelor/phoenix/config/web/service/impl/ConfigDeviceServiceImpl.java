/*
 * Implements the device operations as a Spring service that relays each call to
 * SellerIConfigDeviceClient. Every method follows the same path: it builds the client's
 * Ms-prefixed request, fills it from the incoming request with BeanMapper.copy, calls the client,
 * then copies the client's result into a new app-side response. No method catches exceptions, so
 * client failures reach the caller unchanged.
 */
package com.calnelor.phoenix.config.web.service.impl;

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
import com.calnelor.phoenix.config.web.client.SellerIConfigDeviceClient;
import com.calnelor.phoenix.config.web.service.ConfigDeviceService;
import com.calnelor.phoenix.config.web.util.BeanMapper;
import com.calnelor.seller.config.client.model.MsConfigDeviceAddRequest;
import com.calnelor.seller.config.client.model.MsConfigDeviceAddResponse;
import com.calnelor.seller.config.client.model.MsConfigDeviceGetCompanyListRequest;
import com.calnelor.seller.config.client.model.MsConfigDeviceGetCompanyListResponse;
import com.calnelor.seller.config.client.model.MsConfigDeviceQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigDeviceUpdateRequest;
import com.calnelor.seller.config.client.model.MsConfigDeviceUpdateResponse;
import com.calnelor.seller.config.client.model.MsConfigUpdateDeviceStatusRequest;
import com.calnelor.seller.config.client.model.MsDeviceSummaryQueryRequest;
import com.calnelor.seller.config.client.model.MsDeviceSummaryQueryResponse;
import com.calnelor.seller.config.client.model.MsQueryAllTaxDeviceByTaxDeviceTypesRequest;
import com.calnelor.seller.config.client.model.MsQueryDeviceResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 配置-设备相关接口
 **/
@Service
public class ConfigDeviceServiceImpl extends BaseService implements ConfigDeviceService {

    /**
     * Every public method here delegates to this client. Spring injects it, so the class only
     * works as a bean, not when created with new.
     */
    @Autowired
    private SellerIConfigDeviceClient sellerIConfigDeviceClient;

    /**
     * Supplies the UserInfo read by getTenantId; no public method reads it.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    
    /**
     * Reads the held UserInfo and returns its group id as the tenant id.
     */
    private long getTenantId() {
        UserInfo user = userInfoHolder.get();
        return user.getGroupId();
    }

    /**
     * 查询设备列表
     */
    @Override
    public QueryDeviceResponse getDeviceList(ConfigDeviceQueryRequest req){
        MsConfigDeviceQueryRequest newReq = new MsConfigDeviceQueryRequest();
        // The flag is set before BeanMapper.copy, so it stays true unless the copy writes a value
        // for the same property. Moving it after the copy would make it win in every case.
        newReq.setIsAppOrigin(true);
        BeanMapper.copy(req, newReq);
        // Any exception from the client passes straight out, since nothing here catches it, and no
        // response is built.
        MsQueryDeviceResponse msResp = sellerIConfigDeviceClient.getDeviceList(newReq);
        QueryDeviceResponse resp = new QueryDeviceResponse();
        // The remote result is copied into a new QueryDeviceResponse, so callers receive the app
        // model rather than the client's Ms type.
        BeanMapper.copy(msResp, resp);
        return resp;
    }

    /**
     * 更新设备状态
     */
    @Override
    public Response<?> updateStatus(ConfigUpdateDeviceStatusRequest req){
        MsConfigUpdateDeviceStatusRequest newReq = new MsConfigUpdateDeviceStatusRequest();
        BeanMapper.copy(req, newReq);
        MsResponse msResp = sellerIConfigDeviceClient.updateStatus(newReq);
        // Built raw, then filled from MsResponse. Callers see it as Response<?>, so no payload
        // type is promised.
        Response resp = new Response();
        BeanMapper.copy(msResp, resp);
        return resp;
    }

    /**
     * 新增设备
     */
    @Override
    public ConfigDeviceAddResponse addDevice(ConfigDeviceAddRequest req){
        MsConfigDeviceAddRequest newReq = new MsConfigDeviceAddRequest();
        BeanMapper.copy(req, newReq);
        // This is the same relay as getDeviceList but without the origin flag, so the add request
        // carries only what the copy supplies.
        MsConfigDeviceAddResponse msResp = sellerIConfigDeviceClient.addDevice(newReq);
        ConfigDeviceAddResponse resp = new ConfigDeviceAddResponse();
        BeanMapper.copy(msResp, resp);
        return resp;
    }

    /**
     * 更新设备
     */
    @Override
    public ConfigDeviceUpdateResponse updateDevice(ConfigDeviceUpdateRequest req){
        MsConfigDeviceUpdateRequest newReq = new MsConfigDeviceUpdateRequest();
        BeanMapper.copy(req, newReq);
        MsConfigDeviceUpdateResponse msResp = sellerIConfigDeviceClient.updateDevice(newReq);
        ConfigDeviceUpdateResponse resp = new ConfigDeviceUpdateResponse();
        BeanMapper.copy( msResp ,resp);
        return resp ;
    }

    @Override
    public QueryDeviceResponse queryAllTaxDeviceByTaxDeviceTypes(QueryAllTaxDeviceByTaxDeviceTypesRequest req) {
        // Uses the same QueryDeviceResponse result as getDeviceList, but a different client
        // request, and sets no origin flag.
        MsQueryAllTaxDeviceByTaxDeviceTypesRequest newReq = new MsQueryAllTaxDeviceByTaxDeviceTypesRequest();
        BeanMapper.copy(req, newReq);
        MsQueryDeviceResponse msResp = sellerIConfigDeviceClient.queryAllTaxDeviceByTaxDeviceTypes(newReq);
        QueryDeviceResponse resp = new QueryDeviceResponse();
        BeanMapper.copy(msResp, resp);
        return resp;
    }

    @Override
    public DeviceSummaryQueryResponse deviceSummaryQuery(DeviceSummaryQueryRequest req) {
        MsDeviceSummaryQueryRequest newReq = new MsDeviceSummaryQueryRequest();
        BeanMapper.copy(req, newReq);
        // The returned DeviceSummaryQueryResponse holds whatever BeanMapper.copy carries over from
        // the client's summary response.
        MsDeviceSummaryQueryResponse msResp = sellerIConfigDeviceClient.deviceSummaryQuery(newReq);
        DeviceSummaryQueryResponse resp = new DeviceSummaryQueryResponse();
        BeanMapper.copy(msResp, resp);
        return resp;
    }

    @Override
    public ConfigDeviceGetCompanyListResponse configDeviceGetCompanyList(ConfigDeviceGetCompanyListRequest req) {
        MsConfigDeviceGetCompanyListRequest newReq = new MsConfigDeviceGetCompanyListRequest();
        BeanMapper.copy(req, newReq);
        // The company list follows the same copy-call-copy relay, with its own Ms request and
        // response pair.
        MsConfigDeviceGetCompanyListResponse msResp = sellerIConfigDeviceClient.configDeviceGetCompanyList(newReq);
        ConfigDeviceGetCompanyListResponse resp = new ConfigDeviceGetCompanyListResponse();
        BeanMapper.copy(msResp, resp);
        return resp;
    }
}
