/*
 * Serves the red-reversal integration endpoints. Two of them take a BillRevertRequest and return a
 * BillRevertResponse, and a third reports a tenant's revert bill types. The existence check
 * serializes the whole request to JSON and hands it to IntegrationHelper, keyed by the first bill
 * id. The other two endpoints delegate to CoordinationService, and the type lookup turns its
 * Either result into a Response.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.IntegrationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillRevertRequest;
import com.calnelor.phoenix.bill.client.model.BillRevertResponse;
import com.calnelor.phoenix.bill.configuration.RevertCoordinationProperties;
import com.calnelor.phoenix.bill.core.helper.IntegrationHelper;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;
import io.vavr.control.Either;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class IntegrationApiController implements IntegrationApi {

  private final static Logger logger = LoggerFactory.getLogger(IntegrationApiController.class);

  @Autowired IntegrationHelper integrationHelper;

  @Autowired
  CoordinationService coordinationService;

  @Autowired RevertCoordinationProperties revertCoordinationProperties;

  @Override
  public BillRevertResponse billExistRedNotification(
      @RequestBody BillRevertRequest billRevertRequest) {
    String json = JsonUtils.writeObjectToFastJson(billRevertRequest);
    // Only the first element of getBillIds() becomes the key, and any other ids travel only inside
    // the JSON. An empty list makes get(0) throw IndexOutOfBoundsException, and a null list throws
    // NullPointerException.
    Long serialNo = billRevertRequest.getBillIds().get(0);

    BillRevertResponse billRevertResponse =integrationHelper.ifExistRed(String.valueOf(serialNo), json, BillRevertResponse.class);
    return billRevertResponse;

  }

  @Override
  public BillRevertResponse billIsRevertRedBill(
      @RequestBody BillRevertRequest billRevertRequest) {

    return coordinationService.ifConfigureRevertBill(billRevertRequest.getBillIds(), billRevertRequest.getBillNos());
  }

  @Override
  public Response<String> getRevertBillType(
      @ApiParam("租户Id") @PathVariable Long tenantId) {

    // The Either carries an error message on the left and the result string on the right. A left
    // value becomes Response.failed with that message. A right value becomes Response.ok with the
    // message "成功" and the string as payload, so callers always get a Response rather than an
    // exception from this branch.
    Either<String, String> eitherResult = coordinationService.getRevertBillTypeList(tenantId);
    if (eitherResult.isLeft()) {
      return Response.failed(eitherResult.getLeft());
    } else {
      return Response.ok("成功",eitherResult.get());
    }
  }

}
