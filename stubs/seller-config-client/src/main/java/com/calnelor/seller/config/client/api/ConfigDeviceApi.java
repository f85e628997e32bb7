// Stand-in for the seller config service's client (not served): Feign API for tax devices, written from its callers.
package com.calnelor.seller.config.client.api;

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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for tax devices. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface ConfigDeviceApi {

    @PostMapping("/addDevice")
    MsConfigDeviceAddResponse addDevice(@RequestBody MsConfigDeviceAddRequest newReq);

    @PostMapping("/configDeviceGetCompanyList")
    MsConfigDeviceGetCompanyListResponse configDeviceGetCompanyList(@RequestBody MsConfigDeviceGetCompanyListRequest newReq);

    @PostMapping("/deviceSummaryQuery")
    MsDeviceSummaryQueryResponse deviceSummaryQuery(@RequestBody MsDeviceSummaryQueryRequest newReq);

    @PostMapping("/getDeviceList")
    MsQueryDeviceResponse getDeviceList(@RequestBody MsConfigDeviceQueryRequest request);

    @PostMapping("/queryAllTaxDeviceByTaxDeviceTypes")
    MsQueryDeviceResponse queryAllTaxDeviceByTaxDeviceTypes(@RequestBody MsQueryAllTaxDeviceByTaxDeviceTypesRequest newReq);

    @PostMapping("/updateDevice")
    MsConfigDeviceUpdateResponse updateDevice(@RequestBody MsConfigDeviceUpdateRequest newReq);

    @PostMapping("/updateStatus")
    MsResponse updateStatus(@RequestBody MsConfigUpdateDeviceStatusRequest newReq);
}
