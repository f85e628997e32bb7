/*
 * Declares the device operations of the config web layer: listing devices, changing a device's
 * status, adding and updating devices, listing tax devices by type, a device summary and a company
 * list. Each method takes one request model and returns one response model from the app model
 * package, except status updates, which return the framework's generic Response.
 * ConfigDeviceServiceImpl implements it by forwarding every call to a remote device client.
 */
package com.calnelor.phoenix.config.web.service;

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
import com.calnelor.xplatframework.model.Response;

public interface ConfigDeviceService {

    QueryDeviceResponse getDeviceList(ConfigDeviceQueryRequest req);

    Response<?> updateStatus(ConfigUpdateDeviceStatusRequest req);

    ConfigDeviceAddResponse addDevice(ConfigDeviceAddRequest req);

    ConfigDeviceUpdateResponse updateDevice(ConfigDeviceUpdateRequest req);

    /**
     * Returns the same QueryDeviceResponse shape as getDeviceList, so both list calls hand back
     * one result type.
     */
    QueryDeviceResponse queryAllTaxDeviceByTaxDeviceTypes(QueryAllTaxDeviceByTaxDeviceTypesRequest req);

    DeviceSummaryQueryResponse deviceSummaryQuery(DeviceSummaryQueryRequest req);

    ConfigDeviceGetCompanyListResponse configDeviceGetCompanyList(ConfigDeviceGetCompanyListRequest req);
    
}
