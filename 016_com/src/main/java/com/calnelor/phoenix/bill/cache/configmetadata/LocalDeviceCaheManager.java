/*
 * Decides a unit-price scale for a tax number and invoice type from the devices returned by the
 * config device service. getUnitPriceScale fetches the list through getDeviceByRest and keeps the
 * types of devices whose status is 11 and whose type matches the deviceType string. It picks 10
 * when taxVUKey is among those types and 15 otherwise. Results are cached in DEVICE_LOCAL_CACHE,
 * keyed by both arguments.
 */
package com.calnelor.phoenix.bill.cache.configmetadata;

import com.google.api.client.util.Sets;
import com.google.common.collect.Lists;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalDeviceCaheManager {
    private Logger logger = LoggerFactory.getLogger(getClass());

    private static final String cacheName = "DEVICE_LOCAL_CACHE";

    @Autowired
    ConfigDeviceClient configDeviceClient;

    /**
     * This string is matched with String.contains, so a device type counts when its text occurs
     * anywhere inside the comma-joined string, not only as a whole entry.
     */
    private static String deviceType = "taxDevice,taxVUKey";

    /** 获取精度
     * @param companyTaxNo 拆票税号
     * @param invoiceType 发票类型
     */
    @Cacheable(cacheNames = cacheName)
    public Integer getUnitPriceScale(String companyTaxNo, String invoiceType) {
        List<MsDeviceInfo> devices = getDeviceByRest(companyTaxNo, invoiceType);
        HashSet<String> deviceTypeSet = Sets.newHashSet();
        for(int i = 0; i < devices.size(); i++) {
            MsDeviceInfo msDeviceInfo = devices.get(i);
            if (msDeviceInfo.getStatus() == 11 && deviceType.contains((msDeviceInfo.getDeviceType()))) {
                deviceTypeSet.add(msDeviceInfo.getDeviceType());
            }
        }
        // Example: a taxDevice at status 11 and a taxVUKey at status 5 give the set {taxDevice}
        // and scale 15. If the taxVUKey is also at status 11, the scale is 10. An empty device
        // list also gives 15.
        if(deviceTypeSet.contains("taxVUKey")) {
            return 10;
        }else{
            return 15;
        }
    }

    private List<MsDeviceInfo> getDeviceByRest(String companyTaxNo, String invoiceType) {
        List<MsDeviceInfo> list = Lists.newArrayList();
        MsConfigDeviceQueryRequest request = new MsConfigDeviceQueryRequest();
        MsDeviceQueryInfo msDeviceQueryInfo = new MsDeviceQueryInfo();
        MsCompanyQueryInfo msCompanyQueryInfo = new MsCompanyQueryInfo();
        msCompanyQueryInfo.setTaxNo(companyTaxNo);
        msDeviceQueryInfo.setCompanyInfo(msCompanyQueryInfo);
        MsTaxDeviceQueryRequestInfo msTaxDeviceQueryRequestInfo = new MsTaxDeviceQueryRequestInfo();
        // The invoice type is sent as a one-element list inside the tax device part of the
        // request, next to the company tax number.
        msTaxDeviceQueryRequestInfo.setInvoiceType(Lists.newArrayList(invoiceType));
        msDeviceQueryInfo.setTaxDeviceInfo(msTaxDeviceQueryRequestInfo);
        request.setQueryInfo(msDeviceQueryInfo);
        MsQueryDeviceResponse deviceListResponse = configDeviceClient.getDeviceList(request);
        logger.info("拆票税号:{}发票类型:{}查询开具方式接口返回{}", companyTaxNo, invoiceType, JsonUtils.writeObjectToJson(deviceListResponse));
        // An empty list is returned unless the code is 1 and both the result and its device list
        // are non-null, so getUnitPriceScale never loops over null.
        if (deviceListResponse.getCode() == 1) {
            if (deviceListResponse.getResult() != null && deviceListResponse.getResult().getDevices() != null) {
                list = deviceListResponse.getResult().getDevices();
            }
        }
        return list;
    }
}
