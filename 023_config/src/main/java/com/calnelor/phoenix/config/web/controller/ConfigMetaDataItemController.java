/*
 * Exposes metadata item operations (query, save and batch query) as implementations of
 * MetadataitemApi. Each method forwards its JSON request body unchanged to ConfigMetaDataService
 * and returns the service's response as is. Only the save path also passes the value returned by
 * the inherited getUserInfo().
 */
package com.calnelor.phoenix.config.web.controller;

import com.calnelor.phoenix.config.app.api.MetadataitemApi;
import com.calnelor.phoenix.config.web.annotation.APIV1ConfigMetaDataItem;
import com.calnelor.phoenix.config.web.service.ConfigMetaDataService;
import com.calnelor.seller.config.client.model.MsMataDataBatchQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemAddRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @description: 明细配置
 **/
@APIV1ConfigMetaDataItem
public class ConfigMetaDataItemController extends BaseAppController implements MetadataitemApi {

    /**
     * Field-injected by Spring and null until then, so the controller only works as a
     * container-managed bean, not as a directly constructed instance.
     */
    @Autowired
    private ConfigMetaDataService configMetaDataService;

    @Override
    public MsMetadataItemResponse queryMetaDataItem(@ApiParam(value = "查询元数据数据明细", required = true) @RequestBody MsMetadataItemQueryRequest msMetadataItemQueryRequest) {
        return configMetaDataService.queryMetaDataItem(msMetadataItemQueryRequest);
    }

    /**
     * Unlike the two query methods, the save passes whatever getUserInfo() returns alongside the
     * body, so the service gets caller details without reading them from the request.
     */
    @Override
    public MsResponse saveMetaDataItem(@ApiParam(value = "保存元数据明细", required = true) @RequestBody MsMetadataItemAddRequest msMetadataItemAddRequest) {
        return configMetaDataService.saveMetaDataItem(msMetadataItemAddRequest,getUserInfo());
    }

    /**
     * The parameter is named cfgBusinessObjRequest but typed MsMataDataBatchQueryRequest, and it
     * reaches the service untouched.
     */
    @Override
    public MsMetadataItemResponse batchQueryWithObjCodeFiledName(@ApiParam(value = "业务元数据查询", required = true) @RequestBody MsMataDataBatchQueryRequest cfgBusinessObjRequest) {
        return configMetaDataService.batchQueryWithObjCodeFiledName(cfgBusinessObjRequest);
    }

}
