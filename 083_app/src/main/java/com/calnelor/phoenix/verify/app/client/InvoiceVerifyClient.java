/*
 * Feign client for the service named phoenix-invoice-verify-service that prefixes each route with
 * /ms/api/v1/vry, so the judge call posts to /ms/api/v1/vry/invoiceVerify/judgeInvoiceIsCheck. It
 * inherits the service's InvoiceVerifyApi, not the app's interface of the same simple name, and
 * adds three POST routes that send Ms request types as JSON bodies.
 */
package com.calnelor.phoenix.verify.app.client;

import com.calnelor.phoenix.verify.client.api.InvoiceVerifyApi;
import com.calnelor.phoenix.verify.client.model.MsJudgeInvoiceIsCheckRequest;
import com.calnelor.phoenix.verify.client.model.MsUpdateVerifyPromptRequest;
import com.calnelor.phoenix.verify.client.model.MsVerifyPromptRequest;
import com.calnelor.phoenix.verify.client.model.MsVerifyPromptResultResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 发票验真
 */
@FeignClient(value = "phoenix-invoice-verify-service",
  path = "/ms/api/v1/vry")
public interface InvoiceVerifyClient extends  InvoiceVerifyApi {

  // The verify service's API names no route for these three: they are asked for where the others are.
  @PostMapping("/invoiceVerify/getInvoiceVerifyPrompt")
  MsVerifyPromptResultResponse getInvoiceVerifyPrompt(@RequestBody MsVerifyPromptRequest data);

  @PostMapping("/invoiceVerify/updateInvoiceVerifyPrompt")
  Response updateInvoiceVerifyPrompt(@RequestBody MsUpdateVerifyPromptRequest data);

  /**
   * Returns the same framework Response type that the app's judgeInvoiceIsCheck endpoint declares,
   * so its result can be handed back without conversion.
   */
  @PostMapping("/invoiceVerify/judgeInvoiceIsCheck")
  Response judgeInvoiceIsCheck(@RequestBody MsJudgeInvoiceIsCheckRequest data);
}
