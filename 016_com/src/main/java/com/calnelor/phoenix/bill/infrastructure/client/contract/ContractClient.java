/*
 * Feign client for phoenix-contract-service at /api/v1/contract; its endpoints all come from
 * ContractBillApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.contract;

import com.calnelor.phoenix.contract.ContractBillApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-contract-service", path = "/api/v1/contract")
public interface ContractClient extends ContractBillApi {

}
