/*
 * Declares an OpenFeign client for a remote user-center API with three calls: look up a company by
 * tax number, query organisations with a posted parameter object, and fetch organisation data for
 * completion. Every call is scoped by a tenant id carried in the URL path, and each result arrives
 * inside a response wrapper.
 */
package com.calnelor.phoenix.sourcebill.common.client;

import com.calnelor.phoenix.sourcebill.common.client.model.CompanyData;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgData;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgDataForDataCompletion;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgQueryParam;
import com.calnelor.phoenix.sourcebill.common.client.model.StringResponse;
import com.calnelor.phoenix.sourcebill.common.client.model.UserCenterList;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "phoenix-seller-config", url = "http://${phoenix-seller-config.ribbon.listOfServers}", path = "/ms/api/v1/infrastructure/user-center")
public interface UserCenterClient {

	/**
	 * Both path variables are required, and taxNo becomes a URL segment.
	 */
	@GetMapping(value = "/{tenantId}/company/taxNo/{taxNo}", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	StringResponse<CompanyData> getCompanyByTaxNo(@PathVariable("tenantId") Long tenantId, @PathVariable("taxNo") String taxNo);
	
	/**
	 * The filters travel in the JSON body rather than the query string, and matches come back
	 * wrapped in a list type.
	 */
	@PostMapping(value = "/{tenantId}/org", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	StringResponse<UserCenterList<OrgData>> getOrgByParams(@PathVariable("tenantId") Long tenantId, @RequestBody OrgQueryParam orgQueryParam);

	/**
	 * All three filters are optional query parameters. Feign leaves a null one out of the query
	 * string, so the remote side handles the case where none is given.
	 */
	@GetMapping(value = "/{tenantId}/org/data-completion", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
	StringResponse<OrgDataForDataCompletion> getOrgByOrgCodeOrCompanyId(@PathVariable("tenantId") Long tenantId,
																		@RequestParam(value = "companyId", required = false) Long companyId,
																		@RequestParam(value = "orgCode", required = false) String orgCode,
																		@RequestParam(value = "orgId", required = false) Long orgId);
}
