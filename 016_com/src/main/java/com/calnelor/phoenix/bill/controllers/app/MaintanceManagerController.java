/*
 * Exposes two maintenance operations defined by MaintanceManagerApi: changing a bill's status and
 * pushing a bill again. Both take a ChangeBillStatusModel and hand it to MaintanceManagerService.
 * The routes come from the interface rather than this class, and each Response from the service is
 * returned unchanged.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.api.MaintanceManagerApi;
import com.calnelor.phoenix.bill.client.model.ChangeBillStatusModel;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.services.impl.MaintanceManagerService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@PhoenixBillApiV1
public class MaintanceManagerController implements MaintanceManagerApi {
	@Autowired
	MaintanceManagerService maintanceManagerService;

	@Override
	public Response changeBillStatus(@ApiParam(value = "请求体", required = true) @RequestBody ChangeBillStatusModel model) {
		return maintanceManagerService.changeBillStatus(model);
	}

	@Override
	public Response rePushBill(@RequestBody ChangeBillStatusModel model) {
		return maintanceManagerService.rePushBill(model);
	}
}
