/*
 * Declares a Feign client that sends national tax code lookups to phoenix-taxcode-service, with
 * every path prefixed by /ms/api/v1/taxcode.
 */
package com.calnelor.phoenix.taxcode.web.client;

import com.calnelor.phoenix.taxcode.client.api.TaxCodeNationalApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-taxcode-service", path = "/ms/api/v1/taxcode")
public interface TaxNationalCodeClient extends TaxCodeNationalApi {

}
