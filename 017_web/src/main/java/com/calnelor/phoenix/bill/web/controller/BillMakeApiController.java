/*
 * Exposes the manual invoicing endpoint of the bill API: BillMakeApiController implements
 * BillMakeApi under the PhoenixBillApiV1 annotation and binds the incoming JSON body to a
 * BillMakeInvoiceRequest for makeInvoice.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.BillMakeApi;
import com.calnelor.phoenix.bill.app.api.model.BillMakeInvoiceRequest;
import com.calnelor.phoenix.bill.app.api.model.BillMakeInvoiceResponse;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;

import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;

/**
 * 手工开票
 */
@PhoenixBillApiV1
public class BillMakeApiController implements BillMakeApi {

    /**
     * 手工开票，当前未实现，始终返回 null
     */
    @Override
    public BillMakeInvoiceResponse makeInvoice(@ApiParam("手工开票信息") @RequestBody BillMakeInvoiceRequest billMakeInvoiceRequest) {
        return null;
    }
}
