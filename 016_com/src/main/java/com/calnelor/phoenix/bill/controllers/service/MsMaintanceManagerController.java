/*
 * Exposes maintenance operations as REST endpoints implementing MaintanceManagerApi. Both methods
 * take a ChangeBillStatusModel and delegate to MaintanceManagerService, returning its Response as
 * is.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.MaintanceManagerApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.ChangeBillStatusModel;
import com.calnelor.phoenix.bill.services.impl.MaintanceManagerService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsMaintanceManagerController implements MaintanceManagerApi {

    @Autowired
    MaintanceManagerService maintanceManagerService;

    /**
     * Changes bill status as described by the model; the rules for which statuses are allowed live
     * in the service.
     */
    @Override
    public Response changeBillStatus(@ApiParam(value = "请求体", required = true) @RequestBody ChangeBillStatusModel model) {
        return  maintanceManagerService.changeBillStatus(model);
    }
    /**
     * Pushes the bills named in the same model type again; the controller does no checking of its
     * own.
     */
    @Override
    public Response rePushBill(@ApiParam(value = "请求体", required = true) @RequestBody ChangeBillStatusModel model) {
        return  maintanceManagerService.rePushBill(model);
    }
}
