/*
 * Exposes bill-to-invoice matching as a REST controller that implements MsBillMatchInvoiceApi.
 * Each handler passes its JSON request body as it stands to one of two injected services and
 * returns that service's result as the response. Manual batch match, batch unmatch and the two
 * invoice queries go to BillMatchInvoiceService. Turning on the matching function goes to
 * NotUsingBillMatchInvoiceService, and the controller keeps no state of its own.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.MsBillMatchInvoiceApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillMatchInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.services.BillMatchInvoiceService;
import com.calnelor.phoenix.bill.services.NotUsingBillMatchInvoiceService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillMatchInvoiceController implements MsBillMatchInvoiceApi {

  /**
   * Field-injected, so it stays null until Spring fills the bean; it serves every handler except
   * openBillMatchInvoiceFunction.
   */
  @Autowired
  private BillMatchInvoiceService billMatchInvoiceService;

  /**
   * Used only by openBillMatchInvoiceFunction in this class.
   */
  @Autowired
  private NotUsingBillMatchInvoiceService notUsingBillMatchInvoiceService;

  @Override
  public Response onBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest) {
    return billMatchInvoiceService.onBatchManualMatch(matchResultRequest);
  }


  @Override
  public Response unBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest) {
    return billMatchInvoiceService.unBatchManualMatch(matchResultRequest);
  }

  @Override
  public BillMatchResponse queryInvoiceByBillIds(@ApiParam(value = "请求体", required = true) @RequestBody BillMatchSearchModel billMatchSearchModel) {
    // The handler is named queryInvoiceByBillIds, but it calls the service method
    // getInvoiceByBillIds.
    return billMatchInvoiceService.getInvoiceByBillIds(billMatchSearchModel);
  }

  public BillMatchResponse queryInvoiceByMatchRule(@ApiParam(value = "请求体", required = true) @RequestBody BillMatchSearchModel billMatchSearchModel) {
    return billMatchInvoiceService.queryInvoiceByMatchRule(billMatchSearchModel);
  }

  @Override
  public Response openBillMatchInvoiceFunction(@RequestBody BillMatchInvoiceRequest request) {
    return this.notUsingBillMatchInvoiceService.openBillMatchInvoiceFunction(request);
  }
}
