/*
 * Answers invoice-type queries in three steps: map the app-layer request onto the seller-config
 * request model, call the config system client, and map its reply back into the app-layer response
 * type. Both mappings use BeanMapper.copy into newly created objects.
 */
package com.calnelor.phoenix.config.web.service.impl;

import com.calnelor.phoenix.config.app.model.ConfigQueryInvoiceTypeRequest;
import com.calnelor.phoenix.config.app.model.QueryInvoiceTypeResponse;
import com.calnelor.phoenix.config.web.client.SellerIConfigSystemClient;
import com.calnelor.phoenix.config.web.service.ConfigSystemService;
import com.calnelor.phoenix.config.web.util.BeanMapper;
import com.calnelor.seller.config.client.model.MsConfigQueryInvoiceTypeRequest;
import com.calnelor.seller.config.client.model.MsQueryInvoiceTypeResponse;
import com.calnelor.xplatframework.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigSystemServiceImpl extends BaseService implements ConfigSystemService {

    /**
     * The only collaborator; queryInvoiceType makes exactly one call on it.
     */
    @Autowired
    private SellerIConfigSystemClient sellerIConfigSystemClient;

    @Override
    public QueryInvoiceTypeResponse queryInvoiceType(ConfigQueryInvoiceTypeRequest configQueryInvoiceTypeRequest) {
        // phoenix 请求转换
        MsConfigQueryInvoiceTypeRequest msConfigQueryInvoiceTypeRequest = new MsConfigQueryInvoiceTypeRequest();
        // BeanMapper.copy takes the source first and the target second, so the new seller-config
        // request is filled from the app request.
        BeanMapper.copy(configQueryInvoiceTypeRequest, msConfigQueryInvoiceTypeRequest);

        // 调用 seller-config 接口
        final MsQueryInvoiceTypeResponse msResponse = sellerIConfigSystemClient.queryInvoiceType(msConfigQueryInvoiceTypeRequest);

        // seller-config 响应转换
        QueryInvoiceTypeResponse response = new QueryInvoiceTypeResponse();
        // The reply is copied into a new QueryInvoiceTypeResponse instead of being returned, so
        // callers get only the app-layer type.
        BeanMapper.copy(msResponse, response);
        return response;
    }
}
