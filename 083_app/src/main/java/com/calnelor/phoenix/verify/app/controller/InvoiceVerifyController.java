/*
 * Passes the OFD batch upload request body to VryInvoiceService, together with the caller's user
 * info from the inherited getUserInfo, and returns the service's result unchanged.
 */
package com.calnelor.phoenix.verify.app.controller;

import com.calnelor.phoenix.verify.app.api.InvoiceApi;
import com.calnelor.phoenix.verify.app.config.annotation.ApiV1Vry;
import com.calnelor.phoenix.verify.app.model.BatchVerifyResult;
import com.calnelor.phoenix.verify.app.model.ImportFileRequest;
import com.calnelor.phoenix.verify.app.service.VryInvoiceService;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Vry
public class InvoiceVerifyController extends BaseAppController implements InvoiceApi {

  @Autowired
  VryInvoiceService vryInvoiceService;

  @Override
  public BatchVerifyResult batchUploadOfd(@ApiParam(value = "oss文件地址", required = true) @RequestBody ImportFileRequest request) {
    // The user info is fetched on each call rather than stored in the controller.
    return vryInvoiceService.batchUploadOfd(request, getUserInfo());
  }
}
