/*
 * Declares four POST endpoints that read a JSON body and all answer with PurchaserOpenapiResponse.
 * None of their parameters carry @ApiParam, so the Swagger annotations describe only the
 * operations, not the bodies.
 */
package com.calnelor.phoenix.purchaser.openapi.api;

import com.calnelor.phoenix.purchaser.openapi.model.BillUploadRequest;
import com.calnelor.phoenix.purchaser.openapi.model.DiscernResult;
import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.ReceiveInvoiceRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * uploadBills and receive act for the signed-in user; the other two are callbacks of the
 * recognition side.
 */
@Api(value = "invoiceRecog", description = "the invoiceRecog API")
public interface InvoiceRecogApi {

    /**
     * The body is bound to DiscernResult, so a body that does not fit that type fails
     * deserialization before the method runs.
     */
    @ApiOperation(value = "识别结果回调", response = PurchaserOpenapiResponse.class, tags = {"InvoiceRecog"})
    @RequestMapping(value = "/invoiceRecog/acceptDiscernResult", produces = {"application/json"}, method = RequestMethod.POST)
    PurchaserOpenapiResponse acceptDiscernResult(@RequestBody DiscernResult billDiscernResult);

    /**
     * The body arrives as a raw String with no binding, so no structure is checked before the
     * method runs and any text gets through.
     */
    @ApiOperation(value = "影像采集识别回调", response = PurchaserOpenapiResponse.class, tags = {"InvoiceRecog"})
    @RequestMapping(value = "/invoiceRecog/recResult", produces = {"application/json"}, method = RequestMethod.POST)
    PurchaserOpenapiResponse recResult(@RequestBody String request);

    /**
     * Takes a ReceiveInvoiceRequest body, bound before the method runs.
     */
    @ApiOperation(value = "识别发票数据接收", response = PurchaserOpenapiResponse.class, tags = {"InvoiceRecog"})
    @RequestMapping(value = "/invoiceRecog/receive", produces = {"application/json"}, method = RequestMethod.POST)
    PurchaserOpenapiResponse receive(@RequestBody ReceiveInvoiceRequest request);

    /**
     * Submits bills for matching as one BillUploadRequest body.
     */
    @ApiOperation(value = "账单匹配提交", response = PurchaserOpenapiResponse.class, tags = {"InvoiceRecog"})
    @RequestMapping(value = "/invoiceRecog/uploadBills", produces = {"application/json"}, method = RequestMethod.POST)
    PurchaserOpenapiResponse uploadBills(@RequestBody BillUploadRequest billUploadRequest);
}
