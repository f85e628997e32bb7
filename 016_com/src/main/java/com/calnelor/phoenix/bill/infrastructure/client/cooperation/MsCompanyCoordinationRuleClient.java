/*
 * Feign client whose service name comes from server.coop-center-host-port, under
 * /ms/api/v1/coop-center; the URL defaults to empty when ant-coop-center-server is unset.
 */
package com.calnelor.phoenix.bill.infrastructure.client.cooperation;

import com.calnelor.ant.coop.center.client.api.CompanyCoordinationRuleApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "${server.coop-center-host-port}", path = "/ms/api/v1/coop-center", url = "${ant-coop-center-server:}")
public interface MsCompanyCoordinationRuleClient extends CompanyCoordinationRuleApi {
}
