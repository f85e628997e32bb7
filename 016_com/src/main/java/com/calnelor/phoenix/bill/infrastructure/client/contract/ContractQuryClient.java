/*
 * Feign client for phoenix-contract-service at /api/v1/contract, exposing ContractApi endpoints
 * rather than ContractBillApi ones.
 */
package com.calnelor.phoenix.bill.infrastructure.client.contract;

import com.calnelor.phoenix.contract.ContractApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-contract-service", path = "/api/v1/contract")
public interface ContractQuryClient extends ContractApi {

}
