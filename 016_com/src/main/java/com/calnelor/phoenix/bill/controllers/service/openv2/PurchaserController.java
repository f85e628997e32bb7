/*
 * Exposes the title-submission call from PurchaserApi as a Spring REST endpoint. The
 * InvoiceTitleApplyRequest body goes straight to InvoiceTitleApplyService.save, and the untyped
 * OpenV2Response that save produces is returned unchanged. The controller holds only the injected
 * service and adds no checks or conversion.
 */
package com.calnelor.phoenix.bill.controllers.service.openv2;

import com.calnelor.phoenix.bill.client.api.openv2.PurchaserApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.InvoiceTitleApplyRequest;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.services.InvoiceTitleApplyService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@MsPhoenixBillApi
@RestController
public class PurchaserController implements PurchaserApi {

  @Autowired
  private InvoiceTitleApplyService invoiceTitleApplyService;

  /**
   * 资料补录.
   * 资料补录
   *
   */
  @Override
  public OpenV2Response titleSubmit(@RequestBody InvoiceTitleApplyRequest request) {
    return invoiceTitleApplyService.save(request);
  }

}
