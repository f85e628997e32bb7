/*
 * Maps each parcel endpoint to the LogisticsParcelService method of the same name, one call per
 * method, with paths and HTTP methods inherited from the overridden LogisticsParcelApi methods
 * under /api/v1/logistics. Eight of the nine methods pass the caller from getUserInfo();
 * getParcelDetailById passes only the id.
 */
package com.calnelor.phoenix.logistics.app.controller;

import com.calnelor.phoenix.logistics.app.api.LogisticsParcelApi;
import com.calnelor.phoenix.logistics.app.config.annotation.ApiV1Logistics;
import com.calnelor.phoenix.logistics.app.model.AlterWaybillNoRequest;
import com.calnelor.phoenix.logistics.app.model.CancelExpressRequest;
import com.calnelor.phoenix.logistics.app.model.LgtGoodsItemResponse;
import com.calnelor.phoenix.logistics.app.model.LgtParcelResponse;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsResponse;
import com.calnelor.phoenix.logistics.app.model.LgtSubmitParcelsRequest;
import com.calnelor.phoenix.logistics.app.model.LgtSubmitParcelsResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsParcelRequest;
import com.calnelor.phoenix.logistics.app.model.LogisticsParcelRequestParam;
import com.calnelor.phoenix.logistics.app.model.RetreatExpressRequest;
import com.calnelor.phoenix.logistics.app.model.SignParcelsRequest;
import com.calnelor.phoenix.logistics.app.service.parcels.LogisticsParcelService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Logistics
public class LogisticsParcelController extends BaseController implements LogisticsParcelApi {
    @Autowired
    LogisticsParcelService logisticsParcelService;

    @Override
    public LgtStatisticsResponse countParcel(@ApiParam(value = "request", required = true) @RequestBody LogisticsParcelRequestParam request) {
        return logisticsParcelService.countParcel(request, getUserInfo());
    }

    @Override
    public LgtParcelResponse getParcels(@ApiParam(value = "request", required = true) @RequestBody LogisticsParcelRequest request) {
        return logisticsParcelService.getParcels(request, getUserInfo());
    }

    @Override
    public LgtSubmitParcelsResponse onlineOrder(@ApiParam(value = "", required = true) @RequestBody LgtSubmitParcelsRequest params) {
        return logisticsParcelService.onlineOrder(params, getUserInfo());
    }

    @Override
    public LgtGoodsItemResponse getParcelDetailById(@ApiParam(value = "包裹ID", required = true) @RequestBody Long parcelId) {
        return logisticsParcelService.getParcelDetailById(parcelId);
    }

    @Override
    public LgtSubmitParcelsResponse submitParcels(@ApiParam(value = "", required = true) @RequestBody LgtSubmitParcelsRequest request){
        return logisticsParcelService.submitParcels(request, getUserInfo());
    }

    @Override
    public Response signParcels(@ApiParam(value = "request", required = true) @RequestBody SignParcelsRequest request){
        return logisticsParcelService.signParcels(request, getUserInfo());
    }

    @Override
    public Response alterWaybillNo(@ApiParam(value = "request", required = true) @RequestBody AlterWaybillNoRequest request){
        return logisticsParcelService.alterWaybillNo(request, getUserInfo());
    }

    @Override
    public Response cancelExpress(@ApiParam(value = "request", required = true) @RequestBody CancelExpressRequest request){
        return logisticsParcelService.cancelExpress(request, getUserInfo());
    }

    @Override
    public Response retreatExpressByReceiver(@ApiParam(value = "request", required = true) @RequestBody RetreatExpressRequest request){
        return logisticsParcelService.retreatExpressByReceiver(request, getUserInfo());
    }
}
