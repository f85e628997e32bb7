// Stand-in for the seller config service's client (not served): Feign API for rule configs: query, save and delete, plus the company, operator and title updates they carry, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.ConfigCompanyNameRequest;
import com.calnelor.seller.config.client.model.ConfigOperatorRequest;
import com.calnelor.seller.config.client.model.ConfigTtitleRequest;
import com.calnelor.seller.config.client.model.MsConfigAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigDeleteRequstWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigItemAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.model.MsConfigSummaryResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.NewMergeRuleAdapterDto;
import com.calnelor.xplatframework.model.Response;
import java.util.List;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of the seller config service for rule configs: query, save and delete, plus the company, operator and title updates they carry. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface ConfigApi {

    @PostMapping("/deleteConfig")
    MsResponse deleteConfig(@RequestBody MsConfigDeleteRequstWithUserInfo msConfigDeleteRequstWithUserInfo);

    @PostMapping("/queryConfigDetailRule")
    MsConfigItemResponse queryConfigDetailRule(@RequestBody MsConfigItemQueryRequest itemRequest);

    @PostMapping("/queryConfigRule")
    MsConfigResponse queryConfigRule(@RequestBody MsConfigQueryRequestWithUserInfo request);

    @PostMapping("/queryConfigSummary")
    MsConfigSummaryResponse queryConfigSummary(@RequestBody MsConfigQueryRequestWithUserInfo msConfigQueryRequestWithUserInfo);

    @PostMapping("/queryNewMergeRuleMode")
    Response<NewMergeRuleAdapterDto> queryNewMergeRuleMode(@RequestParam("tenantId") Long tenantId);

    @PostMapping("/queryTenantsByNewMergeRuleMode")
    Response<List<NewMergeRuleAdapterDto>> queryTenantsByNewMergeRuleMode(@RequestParam("model") String model);

    @PostMapping("/saveConfigDetailRule")
    MsResponse saveConfigDetailRule(@RequestBody MsConfigItemAddRequestWithUserInfo msConfigItemAddRequestWithUserInfo);

    @PostMapping("/saveConfigRule")
    MsResponse saveConfigRule(@RequestBody MsConfigAddRequestWithUserInfo request);

    @PostMapping("/updateConfigCompanyName")
    Response updateConfigCompanyName(@RequestBody ConfigCompanyNameRequest configCompanyNameRequest);

    @PostMapping("/updateConfigOperator")
    Response updateConfigOperator(@RequestBody ConfigOperatorRequest configOperatorRequest);

    @PostMapping("/updateConfigTtitle")
    Response updateConfigTtitle(@RequestBody ConfigTtitleRequest configTtitleRequest);
}
