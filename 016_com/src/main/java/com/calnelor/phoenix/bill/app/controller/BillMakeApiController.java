/*
 * Implements the BillMakeApi manual invoicing endpoint, which binds the invoice details sent in
 * the request body to a BillMakeInvoiceRequest.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.BillMakeApi;
import com.calnelor.phoenix.bill.app.api.model.BillMakeInvoiceRequest;
import com.calnelor.phoenix.bill.app.api.model.BillMakeInvoiceResponse;

import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;

/**
 * 开票接口
 */
@PhoenixBillApiV1
public class BillMakeApiController implements BillMakeApi {

  @Override
  public BillMakeInvoiceResponse makeInvoice(@ApiParam(value = "手工开票信息") @RequestBody BillMakeInvoiceRequest billMakeInvoiceRequest) {
    return null;
  }
}
