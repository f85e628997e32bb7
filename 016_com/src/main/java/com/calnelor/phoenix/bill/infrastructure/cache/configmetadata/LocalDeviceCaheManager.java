/*
 * Works out how many decimal places a unit price may carry for a seller tax number and invoice
 * type, and keeps each answer in a local cache. getUnitPriceScale calls getDeviceByRest, which
 * builds a device query, calls the config device service and unwraps the device list.
 * getUnitPriceScale then gathers the types of the usable devices and chooses 10 when a taxVUKey is
 * among them, otherwise 15.
 */
package com.calnelor.phoenix.bill.infrastructure.cache.configmetadata;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigDeviceClient;
import com.calnelor.seller.config.client.model.MsCompanyQueryInfo;
import com.calnelor.seller.config.client.model.MsConfigDeviceQueryRequest;
import com.calnelor.seller.config.client.model.MsDeviceInfo;
import com.calnelor.seller.config.client.model.MsDeviceQueryInfo;
import com.calnelor.seller.config.client.model.MsQueryDeviceResponse;
import com.calnelor.seller.config.client.model.MsTaxDeviceQueryRequestInfo;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalDeviceCaheManager {
    private Logger logger = LoggerFactory.getLogger(getClass());

    private static final String cacheName = "DEVICE_LOCAL_CACHE";

    /**
     * Feign client for the seller config service; within this class only getDeviceByRest calls it.
     */
    @Autowired
    ConfigDeviceClient configDeviceClient;
    //需要查询的设备类型
    private static String deviceType = "taxDevice,taxVUKey";

    /**
     * 根据公司税号和发票类型获取单价小数位数
     */
    @Cacheable(cacheNames = cacheName, key = "#root.methodName + #root.args[0] + #root.args[1]")
    public Integer getUnitPriceScale(String companyTaxNo, String invoiceType) {
        // Cache key is method name plus both arguments joined directly, e.g. getUnitPriceScale +
        // 91310000X + s gives getUnitPriceScale91310000Xs. An empty device list, from a blank
        // invoice type or a non-success response, yields 15 and that value is cached too.
        List<MsDeviceInfo> devices = getDeviceByRest(companyTaxNo, invoiceType);
        Integer quantityScale;
        HashSet<String> deviceTypeSet = Sets.newHashSet();
        // A device counts only if its status is 11 and its type text is found in deviceType.
        // Matching is by substring of the comma-joined string, and the set keeps one entry per
        // type.
        for (int i = 0; i < devices.size(); i++) {
            MsDeviceInfo msDeviceInfo = devices.get(i);
            if(msDeviceInfo.getStatus() == 11 && deviceType.contains(msDeviceInfo.getDeviceType())) {
                deviceTypeSet.add(msDeviceInfo.getDeviceType());
            }
        }
        // For example, taxDevice and taxVUKey devices both at status 11 give a set holding
        // taxVUKey, so the scale is 10; a lone taxDevice gives 15.
        if (deviceTypeSet.contains("taxVUKey")) {//存在税控UKey
            quantityScale = 10;
        } else {
            quantityScale = 15;
        }
        return quantityScale;
    }

    /**
     * Never returns null: a blank invoice type, a code other than 1 or a missing device list all
     * give an empty list; a failed call throws so that no scale is cached for it.
     */
    private List<MsDeviceInfo> getDeviceByRest(String companyTaxNo, String invoiceType) {
        List<MsDeviceInfo> list  = Lists.newArrayList();

        // 没发票类型直接返回
        if (StringUtils.isEmpty(invoiceType)) {
            return list;
        }
        // The company tax number and a one-element invoice type list sit in separate nested
        // objects under the query info.
        MsConfigDeviceQueryRequest request = new MsConfigDeviceQueryRequest();

        MsDeviceQueryInfo msDeviceQueryInfo = new MsDeviceQueryInfo();
        MsCompanyQueryInfo msCompanyQueryInfo = new MsCompanyQueryInfo();
        msCompanyQueryInfo.setTaxNo(companyTaxNo);
        msDeviceQueryInfo.setCompanyInfo(msCompanyQueryInfo);
        MsTaxDeviceQueryRequestInfo msTaxDeviceQueryRequestInfo = new MsTaxDeviceQueryRequestInfo();
        msTaxDeviceQueryRequestInfo.setInvoiceType(Lists.newArrayList(invoiceType));
        msDeviceQueryInfo.setTaxDeviceInfo(msTaxDeviceQueryRequestInfo);
        request.setQueryInfo(msDeviceQueryInfo);
        MsQueryDeviceResponse deviceListResponse = null;
        // The JSON logging is inside the try as well, so a failure while serializing is rethrown
        // the same way as a failed call.
        try {
            logger.info("拆票税号:{}发票类型:{}查询开具方式接口请求{}",companyTaxNo,invoiceType,JsonUtils.writeObjectToJson(request));
            deviceListResponse = configDeviceClient.getDeviceList(request);
            logger.info("拆票税号:{}发票类型:{}查询开具方式接口返回{}",companyTaxNo,invoiceType,JsonUtils.writeObjectToJson(deviceListResponse));
        } catch (Exception e) {
            logger.error("查询是否UKey开票单价位数异常", e);
            throw new IllegalStateException("查询是否UKey开票单价位数异常", e);
        }
        // A null response falls through to the empty list as well.
        if (deviceListResponse != null) {
            if (deviceListResponse.getCode() == 1 && deviceListResponse.getResult() != null && deviceListResponse.getResult().getDevices() != null) {
                list = deviceListResponse.getResult().getDevices();
            }
        }
        return list;
    }

}
