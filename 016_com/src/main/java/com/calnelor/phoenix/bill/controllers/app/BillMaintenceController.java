/*
 * Exposes two maintenance POST endpoints that take the same MaintenceSendBillResultReq body and
 * hand it unchanged to BillQueryService. One re-pushes a bill upload result and the other re-sends
 * bills to other systems, and the service's Response is returned as is.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.model.MaintenceSendBillResultReq;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 运维所需接口
 * 1.重推业务单上传结果
 * 2.重推业务单-(协同,进项,集成)
 */

@PhoenixBillApiV1
@Api(value = "billMaintenance", description = "运维所需接口")
public class BillMaintenceController {

    /**
     * Both endpoints delegate all their work to this injected service, so the controller keeps no
     * state of its own.
     */
    @Autowired
    BillQueryService billQueryService;


    //运维所需接口1
    @ApiOperation(value = "重推业务单上传结果", notes = "", response = Response.class, authorizations = { @Authorization(value = "x-access-token")}, tags = {"Bill",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)
    })
    @PostMapping(value =  "/maintenance/billUploadResult" )
    public Response sendBillUploadResult(@RequestBody MaintenceSendBillResultReq resultReq) {
        // No validation happens here, so any checks on resultReq are left to sendBillUploadResult.
        return billQueryService.sendBillUploadResult(resultReq);
    }


    //运维所需接口2
    @ApiOperation(value = "重推业务单-(协同,进项,集成)", notes = "", response = Response.class, authorizations = { @Authorization(value = "x-access-token")}, tags = {"Bill",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)
    })
    @PostMapping(value =  "/maintenance/resend-bill-others")
    public Response sendbillToOthers(@RequestBody MaintenceSendBillResultReq resultReq) {
        // This endpoint takes the same request type as the upload-result endpoint but routes it to
        // sendbillToOthers, so one body shape serves both resend actions.
        return billQueryService.sendbillToOthers(resultReq);
    }



}
