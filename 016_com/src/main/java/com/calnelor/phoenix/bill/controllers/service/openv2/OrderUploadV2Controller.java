/*
 * Exposes the business-order upload from BizOrderApi as a Spring REST endpoint. The OrderRequest
 * body goes untouched to the injected BizOrderFacade, and the facade's OpenV2Response carrying a
 * BizOrderUploadResult is returned directly. No state is kept here, and the controller adds no
 * checks of its own.
 */
package com.calnelor.phoenix.bill.controllers.service.openv2;

import com.calnelor.phoenix.bill.client.api.openv2.BizOrderApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.OrderRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class OrderUploadV2Controller implements BizOrderApi {

  @Autowired
  private BizOrderFacade bizOrderFacade;

  /**
   * 上传业务单.
   * 上传业务单
   *
   */
  @Override
  public OpenV2Response<BizOrderUploadResult> uploadOrder(
      @RequestBody OrderRequest request) {
    return bizOrderFacade.orderUpload(request);
  }

}
