/*
 * Implements the red-letter matching API as a REST controller. The association list and the batch
 * manual match pass their request body to BillMatchInvoiceService; the manual match goes to its
 * matchRedLetter method and returns that method's CommonResponse. The newer association list
 * returns a failed Response built from NOT_PROVIDED and calls no service.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.MsBillMatchRedLetterApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.RedLetterNumberRelationBill;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.CommonResponse;
import com.calnelor.phoenix.bill.services.BillMatchInvoiceService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillMatchRedLetterApiController implements MsBillMatchRedLetterApi {

    /**
     * Declared by the bill client for a later version of this service; neither controller set
     * here nor any service has this operation, so the call is answered as not provided.
     */
    private static final String NOT_PROVIDED = "当前版本单据服务不提供该接口";

    /**
     * Package-private and field-injected; both working handlers depend on it being set by Spring.
     */
    @Autowired
    BillMatchInvoiceService billMatchInvoiceService;

    @Override
    public Response<List<Map<String, String>>> associationList(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest){
        return billMatchInvoiceService.associationList(matchResultRequest);

    }

    @Override
    public CommonResponse<BizOrderUploadResult> onBatchManualMatch(@RequestBody ManualMatchResultRequest matchResultRequest) {
        // The API method is onBatchManualMatch, but here it goes to matchRedLetter, not to the
        // service's onBatchManualMatch.
        return billMatchInvoiceService.matchRedLetter(matchResultRequest);
    }

    @Override
    public Response<List<RedLetterNumberRelationBill>> associationListNew(@RequestBody ManualMatchResultRequest manualMatchResultRequest) {
        // The request body is ignored, and callers get a failed response instead of an exception,
        // so clients must check the response status.
        return Response.failed(NOT_PROVIDED);
    }
}
