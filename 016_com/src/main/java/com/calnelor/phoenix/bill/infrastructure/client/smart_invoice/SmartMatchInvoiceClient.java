/*
 * Declares an OpenFeign client that binds the operations inherited from SmartMatchInvoiceApi to
 * phoenix-smart-match-service under the /ms/api/v1/smart/match path.
 */
package com.calnelor.phoenix.bill.infrastructure.client.smart_invoice;

import com.calnelor.smart.match.invoice.client.api.SmartMatchInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(
        value = "phoenix-smart-match-service",
        path = "/ms/api/v1/smart/match"
)
public interface SmartMatchInvoiceClient extends SmartMatchInvoiceApi {
}
