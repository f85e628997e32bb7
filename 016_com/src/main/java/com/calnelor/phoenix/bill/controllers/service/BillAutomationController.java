/*
 * Offers test endpoints that report on sales bills given by their business numbers, all through
 * BillTestService. Split results come from querySplitResult. The two count endpoints share
 * abandonOrHCCount and differ only in the integer flag they pass.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillAutomationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.services.BillTestService;
import com.calnelor.xplatframework.controller.BaseController;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillAutomationController extends BaseController implements BillAutomationApi {

  private final Logger logger = LoggerFactory.getLogger(getClass());

  @Autowired
  private BillTestService billTestService;

  @Override
  public Response querySplitResult(@ApiParam(value = "业务单号", required = true) @RequestBody List<String> salesBillNos) {
    // The list of business numbers goes to the service unchanged, and its response is returned as
    // it is.
    return billTestService.querySplitResult(salesBillNos);
  }

  @Override
  public Response abandonCount(@ApiParam(value = "业务单号", required = true) @RequestBody List<String> salesBillNos) {
    // Flag 2 selects the abandon count in the shared service method.
    return billTestService.abandonOrHCCount(salesBillNos, 2);
  }

  @Override
  public Response HCCount(@ApiParam(value = "业务单号", required = true) @RequestBody List<String> salesBillNos) {
    // Flag 1 selects the HC count; keep these flags in step with the values the service expects.
    return billTestService.abandonOrHCCount(salesBillNos, 1);
  }
}
