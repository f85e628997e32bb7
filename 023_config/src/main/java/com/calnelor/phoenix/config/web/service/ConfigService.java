/*
 * Declares reads and writes of configurations and configuration items, working directly on the
 * seller config client's Ms-prefixed models rather than on app models. Most methods take a
 * UserSessionInfo along with the request, so an implementation can act for the calling user. Saves
 * and deletes return a bare MsResponse, while queries return config, item, summary, rule-id or DTO
 * results.
 */
package com.calnelor.phoenix.config.web.service;

import com.calnelor.seller.config.client.model.ConfigDataDTO;
import com.calnelor.seller.config.client.model.MsConfigAddRequest;
import com.calnelor.seller.config.client.model.MsConfigDeleteRequst;
import com.calnelor.seller.config.client.model.MsConfigItemAddRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.model.MsConfigSummaryResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.MsTmpConfigAddRequest;
import com.calnelor.seller.config.client.model.MsTmpConfigResponse;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

public interface ConfigService {

   MsConfigResponse queryConfig(MsConfigQueryRequest request, UserSessionInfo userSessionInfo);

   MsResponse saveConfig(MsConfigAddRequest request, UserSessionInfo userSessionInfo);

   MsConfigItemResponse queryConfigItem(String configCode);

   /**
    * Both item lookups are keyed by configCode alone: queryConfigItem returns the response
    * wrapper, and this one returns the bare ConfigDataDTO.
    */
   ConfigDataDTO queryConfigItemDTO(String configCode);

   MsResponse saveConfigItem(MsConfigItemAddRequest request, UserSessionInfo userSessionInfo);

   MsConfigResponse queryEffectiveConfig(MsConfigQueryRequest request, UserSessionInfo userSessionInfo);

   MsTmpConfigResponse queryConfigRuleId(MsTmpConfigAddRequest request, UserSessionInfo userSessionInfo);

   MsConfigSummaryResponse queryConfigSummary(MsConfigQueryRequest request, UserSessionInfo userSessionInfo);

   MsResponse deleteConfig(MsConfigDeleteRequst request, UserSessionInfo userSessionInfo);

}
