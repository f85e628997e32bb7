/*
 * Spring Cloud OpenFeign builds this interface into a client for the applyRedLetter and
 * cancelApplyRedLetter routes of phoenix-seller-invoice-service's open API.
 */
package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.invoice.client.model.open.CancelApplyRedLetterV2Request;
import com.calnelor.seller.invoice.client.model.open.CommonErrorData;
import com.calnelor.seller.invoice.client.model.open.OpenApplyRedLetterV2Request;
import com.calnelor.seller.invoice.client.model.open.OpenResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy on phoenix-seller-invoice-service, under /ms/api/v1/invoice/open.
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice/open")
public interface OpenRedLetterClient {

    /**
     * Both routes answer with OpenResponse carrying CommonErrorData, so apply and cancel results
     * are read the same way.
     */
    @PostMapping("/applyRedLetter")
    OpenResponse<CommonErrorData> applyRedLetter(@RequestBody OpenApplyRedLetterV2Request request);

    @PostMapping("/cancelApplyRedLetter")
    OpenResponse<CommonErrorData> cancelApplyRedLetter(@RequestBody CancelApplyRedLetterV2Request request);
}
