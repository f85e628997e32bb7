/*
 * Forwards configuration-rule requests from the web layer to the seller config clients. Each save
 * and delete, and the list and summary queries, attach the caller's identity. Most methods build a
 * ...WithUserInfo wrapper, fill it from the incoming request, set the MsCommonUserInfo that
 * UserTranslater builds from the session, and return the client's response unchanged. Rule-detail
 * lookups by configId go out with no user data, and queryConfigItemDTO adds itemAssemble's
 * conversion on top of queryConfigItem. Temporary rules use a separate client and carry only the
 * session's system user id.
 */
package com.calnelor.phoenix.config.web.service.impl;

import com.calnelor.phoenix.config.web.client.SellerIConfigClient;
import com.calnelor.phoenix.config.web.client.SellerITempConfigClient;
import com.calnelor.phoenix.config.web.service.ConfigService;
import com.calnelor.phoenix.config.web.util.UserTranslater;
import com.calnelor.seller.config.client.ItemAssemble;
import com.calnelor.seller.config.client.model.ConfigDataDTO;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsConfigAddRequest;
import com.calnelor.seller.config.client.model.MsConfigAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigDeleteRequst;
import com.calnelor.seller.config.client.model.MsConfigDeleteRequstWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigItemAddRequest;
import com.calnelor.seller.config.client.model.MsConfigItemAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.model.MsConfigSummaryResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.MsTmpConfigAddRequest;
import com.calnelor.seller.config.client.model.MsTmpConfigResponse;
import com.calnelor.seller.config.client.translater.MsConfigQueryRequestTranslater;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigServiceImpl implements ConfigService {

    private static final Logger logger = LoggerFactory.getLogger(ConfigServiceImpl.class);

    /**
     * Client for the rule list, summary, detail, save and delete calls; every method except
     * queryConfigRuleId reaches it, queryConfigItemDTO by way of queryConfigItem.
     */
    @Autowired
    private SellerIConfigClient sellerIConfigClient;

    /**
     * 临时规则id
     */
    @Autowired
    private SellerITempConfigClient sellerITempConfigClient;

    /**
     * Used only by queryConfigItemDTO, to turn the raw detail response into a ConfigDataDTO.
     */
    @Autowired
    private ItemAssemble itemAssemble;

    @Override
    public MsConfigResponse queryConfig(MsConfigQueryRequest msConfigQueryRequest, UserSessionInfo userInfo) {
        // The translator builds the wrapper from the plain query, so the filter fields come from
        // there. User info is set on the next lines and replaces whatever the translator left in
        // that slot.
        MsConfigQueryRequestWithUserInfo msConfigQueryRequestWithUserInfo = MsConfigQueryRequestTranslater.msConfigQueryRequest2MsConfigQueryRequestWithUser(msConfigQueryRequest);
        MsCommonUserInfo msCommonUserInfo = UserTranslater.userInfoTran2CommonUserInfo(userInfo);
        msConfigQueryRequestWithUserInfo.setUserInfo(msCommonUserInfo);
        // Logs the whole wrapped request at info level, user info included, before the client
        // call.
        logger.info("==================msConfigQueryRequestWithUserInfo-{}======================================", msConfigQueryRequestWithUserInfo);
        // queryEffectiveConfig also ends in this queryConfigRule call.
        return sellerIConfigClient.queryConfigRule(msConfigQueryRequestWithUserInfo);
    }

    @Override
    public MsResponse saveConfig(MsConfigAddRequest msConfigAddRequest, UserSessionInfo userInfo) {
        MsConfigAddRequestWithUserInfo msConfigAddRequestWithUserInfo = new MsConfigAddRequestWithUserInfo();
        // Only the item list is carried over from the incoming request; no other field of it
        // reaches the wrapper.
        msConfigAddRequestWithUserInfo.setItemDTOList(msConfigAddRequest.getItemDTOList());
        MsCommonUserInfo msCommonUserInfo = UserTranslater.userInfoTran2CommonUserInfo(userInfo);
        msConfigAddRequestWithUserInfo.setUserInfo(msCommonUserInfo);
        return sellerIConfigClient.saveConfigRule(msConfigAddRequestWithUserInfo);
    }

    @Override
    public MsConfigItemResponse queryConfigItem(String configId) {
        MsConfigItemQueryRequest msConfigItemQueryRequest = new MsConfigItemQueryRequest();
        // The detail query carries just the configId and is sent without user info, unlike the
        // rule list and save calls.
        msConfigItemQueryRequest.setConfigId(configId);
        return sellerIConfigClient.queryConfigDetailRule(msConfigItemQueryRequest);
    }

    /**
     * 查询规则详情
     */
    @Override
    public ConfigDataDTO queryConfigItemDTO(String configId) {
        // Reuses queryConfigItem, so the raw detail lookup and this DTO view always go through the
        // same client call. The shape of the ConfigDataDTO is left entirely to itemAssemble.
        MsConfigItemResponse msConfigItemResponse = queryConfigItem(configId);
        ConfigDataDTO configDataDTO = itemAssemble.convertConfigItemDto(msConfigItemResponse);
        return configDataDTO;
    }


    @Override
    public MsResponse saveConfigItem(MsConfigItemAddRequest msConfigItemAddRequest,UserSessionInfo userInfo) {
        MsConfigItemAddRequestWithUserInfo msConfigItemAddRequestWithUserInfo = new MsConfigItemAddRequestWithUserInfo();
        MsCommonUserInfo msCommonUserInfo = UserTranslater.userInfoTran2CommonUserInfo(userInfo);
        msConfigItemAddRequestWithUserInfo.setUserInfo(msCommonUserInfo);
        // As in saveConfig, only the item list is taken from the request. Setting it after the
        // user info has no effect on the result, because the two setters fill separate fields.
        msConfigItemAddRequestWithUserInfo.setItemDTOList(msConfigItemAddRequest.getItemDTOList());
        return sellerIConfigClient.saveConfigDetailRule(msConfigItemAddRequestWithUserInfo);
    }

    @Override
    public MsConfigResponse queryEffectiveConfig(MsConfigQueryRequest msConfigQueryRequest, UserSessionInfo userInfo) {
        // Builds the same wrapped request as queryConfig and sends it to the same queryConfigRule
        // call, only without the info log.
        MsConfigQueryRequestWithUserInfo msConfigQueryRequestWithUserInfo = MsConfigQueryRequestTranslater.msConfigQueryRequest2MsConfigQueryRequestWithUser(msConfigQueryRequest);
        MsCommonUserInfo msCommonUserInfo = UserTranslater.userInfoTran2CommonUserInfo(userInfo);
        msConfigQueryRequestWithUserInfo.setUserInfo(msCommonUserInfo);
        return sellerIConfigClient.queryConfigRule(msConfigQueryRequestWithUserInfo);
    }

    @Override
    public MsTmpConfigResponse queryConfigRuleId(MsTmpConfigAddRequest msTmpConfigAddRequest, UserSessionInfo userInfo) {
        // Writes the session's system user id into the caller's own request object, so the caller
        // sees that field changed after the call. No MsCommonUserInfo is built on this path.
        msTmpConfigAddRequest.setUserId(userInfo.getSysUserId());
        // The temporary-rule client's save call answers with an MsTmpConfigResponse, which is
        // returned unchanged.
        return sellerITempConfigClient.saveTmpConfigRule(msTmpConfigAddRequest);
    }

    @Override
    public MsConfigSummaryResponse queryConfigSummary(MsConfigQueryRequest msConfigQueryRequest, UserSessionInfo userInfo) {
        // Same wrapping as queryConfig, but the wrapper goes to the summary call and yields an
        // MsConfigSummaryResponse.
        MsConfigQueryRequestWithUserInfo msConfigQueryRequestWithUserInfo = MsConfigQueryRequestTranslater.msConfigQueryRequest2MsConfigQueryRequestWithUser(msConfigQueryRequest);
        MsCommonUserInfo msCommonUserInfo = UserTranslater.userInfoTran2CommonUserInfo(userInfo);
        msConfigQueryRequestWithUserInfo.setUserInfo(msCommonUserInfo);
        return sellerIConfigClient.queryConfigSummary(msConfigQueryRequestWithUserInfo);
    }

    @Override
    public MsResponse deleteConfig(MsConfigDeleteRequst msConfigDeleteRequst, UserSessionInfo userInfo) {
        MsConfigDeleteRequstWithUserInfo msConfigDeleteRequstWithUserInfo = new MsConfigDeleteRequstWithUserInfo();
        // Only the list of config ids is copied from the request, so one call can name several
        // rules.
        msConfigDeleteRequstWithUserInfo.setConfigIdList(msConfigDeleteRequst.getConfigIdList());
        MsCommonUserInfo msCommonUserInfo = UserTranslater.userInfoTran2CommonUserInfo(userInfo);
        msConfigDeleteRequstWithUserInfo.setUserInfo(msCommonUserInfo);
        return sellerIConfigClient.deleteConfig(msConfigDeleteRequstWithUserInfo);
    }
}
