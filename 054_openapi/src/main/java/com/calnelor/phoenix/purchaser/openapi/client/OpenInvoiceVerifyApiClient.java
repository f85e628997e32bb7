/*
 * Declares a Feign client for the verification service. Spring Cloud OpenFeign generates the
 * implementation, finds the service by its registered name and puts the client path in front of
 * each mapping. Both calls POST their request as a JSON body.
 */
package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.verify.client.model.MsCheckInvoiceRequest;
import com.calnelor.phoenix.verify.client.model.MsOfdFileVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsOfdFileVerifyResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The verification service's checks for the open API.
 */
@FeignClient(value = "phoenix-invoice-verify-service", path = "/ms/api/v1/vry")
public interface OpenInvoiceVerifyApiClient {

    /**
     * Posts to /ms/api/v1/vry/openInvoiceVerify/checkInvoice and returns the framework's generic
     * Response instead of a dedicated type.
     */
    @RequestMapping(value = "/openInvoiceVerify/checkInvoice", produces = {"application/json"}, method = RequestMethod.POST)
    Response checkInvoice(@RequestBody MsCheckInvoiceRequest request);

    /**
     * Unlike checkInvoice, the OFD check gets a typed MsOfdFileVerifyResponse back.
     */
    @RequestMapping(value = "/openInvoiceVerify/ofdFileVerify", produces = {"application/json"}, method = RequestMethod.POST)
    MsOfdFileVerifyResponse ofdFileVerify(@RequestBody MsOfdFileVerifyRequest request);
}
