/*
 * Controller for the cooperation side's BillForCooperationApi. It delegates bill abandonment to
 * BillForCooperationService and returns that service's Response unchanged.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillForCooperationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.phoenix.bill.core.service.BillForCooperationService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillForCooperationController implements BillForCooperationApi {

  @Autowired
  BillForCooperationService billForCooperationService;

  /**
   * The abandon request body is passed through without checks here, so BillForCooperationService
   * decides how it is validated and what the outcome is.
   */
  @Override
  public Response billAbandon(@RequestBody BillAbandonRequest request) {
    return billForCooperationService.billAbandon(request);
  }
}
