/*
 * Fetches billing configuration and field metadata from remote config services, turns the raw
 * replies into parsed rule beans, maps or lists, and memoizes many of these lookups in Spring
 * caches. Several rule lookups share one path: build an MsConfigQueryRequest from a bill or
 * request model, set an API version, call getOptimalMatchConfig, treat a missing or failed reply
 * as no rule, and otherwise parse the JSON item list with a parser. Many cache keys begin with
 * getCfgApiVersion(), so entries stored under one configured version are not reused after
 * setCfgApiVersion changes it. The static matchCfgFromAll picks one rule from a fetched list,
 * while getCfgs groups many bills by the rule each one resolves to.
 */
package com.calnelor.phoenix.bill.cache.configmetadata;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.configmetadata.ConfigMetaDataClient;
import com.calnelor.phoenix.bill.client.configmetadata.CustomDefinitionClient;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.client.splitconfig.InvoiceSplitConfigClient;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtParser;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigBizBillAttribute;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsGroupTypeBean;
import com.calnelor.seller.config.client.model.MsGroupTypeResponse;
import com.calnelor.seller.config.client.model.MsImportFieldResponse;
import com.calnelor.seller.config.client.model.MsMataDataBatchQueryRequest;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceInfoRlueParser;
import com.calnelor.seller.config.client.parse.impl.InvoiceMatchBillParser;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class LocalConfigMetadataCacheManager {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private static final String CACHE_NAME = "PHOENIX_BILL_CONFIG_CACHE";

    /**
     * Separate cache used only by getInvoiceSplitRule, whose key carries no API version.
     */
    private static final String BILL_CONFIG_GET_INVOICE_SPLIT_RULE = "PHOENIX_BILL_CONFIG_CACHE_GET_INVOICE_SPLIT_RULE";

    private ConfigMetaDataClient configMetaDataClient;

    private CustomDefinitionClient customDefinitionClient;

    private InvoiceInfoRlueParser invoiceInfoRlueParser;

    private SysConfigExtParser sysConfigExtParser;

    private InvoiceSplitConfigClient invoiceSplitConfigClient;

    private ConfigApiClient configApiClient;

    private InvoiceSplitParser invoiceSplitParser;

    private InvoiceMatchBillParser invoiceMatchBillParser;

    /**
     * API version sent to the config service when a request has none; defaults to 3 when the
     * property is absent, and it is also the first part of most cache keys.
     */
    @Value("${bill.cfg.api.version:3}")
    private Integer cfgApiVersion;

    /**
     * Jackson mapper used only by queryAllSysConfig to read the version 2 reply.
     */
    private ObjectMapper mapper = new ObjectMapper();

    /**
     * Leaves every client and parser null, so only the injecting constructor gives a usable
     * instance.
     */
    public LocalConfigMetadataCacheManager() {
    }

    /**
     * Constructor injection of the clients and parsers; the SysConfigExtParser parameter is stored
     * as sysConfigExtParser despite its parameter name.
     */
    @Autowired
    public LocalConfigMetadataCacheManager(ConfigMetaDataClient configMetaDataClient
            , CustomDefinitionClient customDefinitionClient
            , InvoiceInfoRlueParser invoiceInfoRlueParser
            , SysConfigExtParser sysInfoRuleParser
            , InvoiceSplitConfigClient invoiceSplitConfigClient
            , ConfigApiClient configApiClient
            , InvoiceSplitParser invoiceSplitParser
            , InvoiceMatchBillParser invoiceMatchBillParser) {

        this.configMetaDataClient = configMetaDataClient;
        this.customDefinitionClient = customDefinitionClient;
        this.invoiceInfoRlueParser = invoiceInfoRlueParser;
        this.sysConfigExtParser = sysInfoRuleParser;
        this.invoiceSplitConfigClient = invoiceSplitConfigClient;
        this.configApiClient = configApiClient;
        this.invoiceSplitParser = invoiceSplitParser;
        this.invoiceMatchBillParser = invoiceMatchBillParser;
    }


    /**
     * Key is method name plus both arguments, e.g. groupId 5 and objCode "bill" give
     * "queryGroupObjType5bill". The reply's result is returned as is, without checking its code.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]")
    public List<MsGroupTypeBean> queryGroupObjType(Long groupId, String objCode) {
        MsMataDataQueryRequest request = new MsMataDataQueryRequest();
        request.setGroupId(groupId);
        request.setObjCode(objCode);
        logger.debug("================queryGroupObjType-{}==============================================", request);
        MsGroupTypeResponse response = configMetaDataClient.queryGroupObjType(request);
        logger.debug("=================metadataItemResult-{}===========================================", JsonUtils.writeObjectToFastJson(response.getResult()));
        return response.getResult();
    }

    /**
     * No key expression, so Spring's default key built from all three arguments is used.
     */
    @Cacheable(cacheNames = CACHE_NAME)
    public Map<String, MsBusinessObjMetadataBean> queryEffctiveMetaData(Long groupId, String objCode, String objType) {
        Stopwatch stopwatch = Stopwatch.createStarted();

        MsMataDataQueryRequest request = new MsMataDataQueryRequest();
        request.setGroupId(groupId);
        request.setObjCode(objCode);
        request.setObjType(objType);

        logger.debug("================queryEffctiveMetaData-{}==============================================", request);

        MsMetadataItemResponse response = configMetaDataClient.queryEffctiveMetaData(request);
        List<MsBusinessObjMetadataBean> result = response.getResult();
        // A Fail code or an empty result gives null, not an empty map.
        if (Response.Fail.equals(response.getCode()) || CommonTools.isEmpty(result)) {
            return null;
        }
        Map<String, MsBusinessObjMetadataBean> map = Maps.newHashMap();

        // Each entry is keyed by field name and group index joined with '#', e.g. field "amount"
        // in group 1 becomes "amount#1"; a later item with the same pair replaces the earlier one.
        result.forEach(m -> {
            MsBusinessObjMetadataBean bean = map.put(m.getFieldName() + "#" + m.getFieldGroupIndex(), m);
        });

        logger.debug("=================metadataItemResult-{}===========================================", JsonUtils.writeObjectToFastJson(result));
        stopwatch.stop();
        logger.info("queryEffctiveMetaData cost time {}", stopwatch.toString());
        return map;
    }


    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion()+'_'+#root.args[0].toString()+#root.args[1]+#root.args[2]")
    public InvoiceInfoRuleDTO queryInvoiceInfoRuleDTO(ConfigRequestModel configRequestModel, ConfigTypeEnum configTypeEnum, String businessBillType) {
        // Writes the third argument into the caller's model, so the caller sees the changed
        // businessBillType afterwards.
        configRequestModel.setBusinessBillType(businessBillType);
        MsConfigQueryRequest msConfigQueryRequest = getMsConfigQueryRequest(configRequestModel, configTypeEnum);

        // An apiVersion of 0 on the model means unset, so the configured version replaces whatever
        // the property copy put on the request.
        if (configRequestModel.getApiVersion() == 0) {
            msConfigQueryRequest.setApiVersion(cfgApiVersion);
        }

        MsResponse msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        // A rule is only parsed when there is a reply, its code is not Fail and it carries a
        // result; anything else falls through to null.
        if (null != msResponse && msResponse.getCode().intValue() != Response.Fail.intValue() && null != msResponse.getResult()) {
            String itemListString = (String) msResponse.getResult();
            logger.debug("LocalConfigMetadataCacheManager---queryInvoiceInfoRuleDTO---itemListString:{}", itemListString);
            List<MsConfigItemBean> msConfigItemBeanList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);
            // The parser returns a general rule bean that is cast to InvoiceInfoRuleDTO; a parser
            // yielding another subtype would throw ClassCastException here.
            BaseRuleBean dto = (BaseRuleBean) invoiceInfoRlueParser.parse(msConfigItemBeanList);

            logger.debug("LocalConfigMetadataCacheManager-getInvoiceSplitRule-baseRuleBean:{}", JsonUtils.writeObjectToFastJson(dto));
            InvoiceInfoRuleDTO invoiceInfoRuleDTO = (InvoiceInfoRuleDTO) dto;
            logger.debug("=======================InvoiceInfoObj-{}============================", invoiceInfoRuleDTO);
            return invoiceInfoRuleDTO;
        }
        logger.info("获取最优票面人员规则配置项为空.");
        return null;
    }

    /**
     * Derives a config request from the first bill in a detail response and asks for its upload
     * row limit, falling back to 10000.
     */
    public int getUploadMaxBillItemCount(BillDetailResponse billDetailResponse) {
        int uploadMaxBillItemCount = 10000;
        ConfigRequestModel configRequestModel = new ConfigRequestModel();
        // Both a non-null list and a positive total are required; only the first row's bill is
        // consulted, e.g. total 3 still uses index 0.
        if (Objects.nonNull(billDetailResponse.getResult().getList()) && billDetailResponse.getResult().getTotal() > 0) {
            OrdSalesbillVO ordSalesbillVO = billDetailResponse.getResult().getList().get(0).getOrdSalesbillVO();
            if (Objects.nonNull(ordSalesbillVO)) {
                // Copies the bill's same-named properties (seller, purchaser, types and so on)
                // into the request model.
                BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
                uploadMaxBillItemCount = getUploadMaxBillItemCount(configRequestModel);
            }
        }
        return uploadMaxBillItemCount;
    }


    /**
     * Returns 10000 when the model is null or no system config is found; otherwise the value from
     * the parsed system config.
     */
    public int getUploadMaxBillItemCount(ConfigRequestModel configRequestModel) {
        int uploadMaxBillItemCount = 10000;
        if (Objects.nonNull(configRequestModel)) {
            SysConfigExtBean sysConfigExtBean = querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            if (Objects.nonNull(sysConfigExtBean)) {
                uploadMaxBillItemCount = sysConfigExtBean.getUploadMaxBillItemCount();
            }
        }
        return uploadMaxBillItemCount;
    }

    /**
     * Cached per version, model string and config type, e.g. "3_" + model + type.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion()+'_'+#root.args[0].toString()+#root.args[1]")
    public SysConfigExtBean querySysInfoConfig(ConfigRequestModel configRequestModel, ConfigTypeEnum configTypeEnum) {
        MsConfigQueryRequest msConfigQueryRequest = getMsConfigQueryRequest(configRequestModel, configTypeEnum);

        if (configRequestModel.getApiVersion() == 0) {
            msConfigQueryRequest.setApiVersion(cfgApiVersion);
        }

        logger.info("======================getSysInfoConfig-request-{}============================", JsonUtils.writeObjectToFastJson(msConfigQueryRequest));
        MsResponse msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        if (null != msResponse && msResponse.getCode().intValue() != Response.Fail.intValue() && null != msResponse.getResult()) {
            // Passes the request's final version, so the parse step sees the configured version
            // when the model had 0.
            return wrapConfigQueryResponse(msConfigQueryRequest.getApiVersion(), msResponse);
        }
        logger.info("获取系统规则配置项为空.");
        return null;
    }

    /**
     * Key starts with the literal '2_' instead of the configured version, matching the version 2
     * fixed on the request below.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "'2_'+ #root.args[0].toString() + #root.args[1]")
    public List<MsConfigBean> queryAllSysConfig(ConfigRequestModel configRequestModel, ConfigTypeEnum configTypeEnum) {
        MsConfigQueryRequest msConfigQueryRequest = getMsConfigQueryRequest(configRequestModel, configTypeEnum);
        // This query always asks for version 2, whatever cfgApiVersion says.
        msConfigQueryRequest.setApiVersion(2);

        logger.info("======================getSysInfoConfig-request-{}============================", JsonUtils.writeObjectToFastJson(msConfigQueryRequest));
        MsResponse msResponse = invoiceSplitConfigClient.queryAllSysConfig(msConfigQueryRequest);
        if (null != msResponse && msResponse.getCode().intValue() != Response.Fail.intValue() && null != msResponse.getResult()) {
            logger.info("msResponse : " + JSON.toJSONString(msResponse));

            List<MsConfigBean> configs = null;
            try {
                String json = (String) msResponse.getResult();

                // The anonymous TypeReference keeps the generic element type, so Jackson builds
                // MsConfigBean objects rather than plain maps.
                configs = mapper.readValue(json, new TypeReference<List<MsConfigBean>>() {
                });
                return configs;
            } catch (Exception e) {
                logger.error("@queryAllSysConfig 微服务转换异常, e: ", e);
                // A parse failure surfaces as an unchecked exception, and Spring caches nothing
                // for a call that throws.
                throw new RuntimeException(e);
            }
        }
        logger.info("获取系统规则配置项为空.");
        return null;
    }


    /**
     * Only versions 1 and 3 are parsed into a SysConfigExtBean; any other version yields null.
     */
    private SysConfigExtBean wrapConfigQueryResponse(Integer apiVersion, MsResponse msResponse) {
        SysConfigExtBean result = null;
        if (1 == apiVersion || 3 == apiVersion) {
            String itemListString = (String) msResponse.getResult();
            List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);
            BaseRuleBean baseRuleBean = sysConfigExtParser.parse(itemList);
            result = (SysConfigExtBean) baseRuleBean;
        }
        return result;
    }

    /**
     * Default key from all four arguments. Builds a map from field code to field name of the
     * user's custom import fields.
     */
    @Cacheable(cacheNames = CACHE_NAME)
    public HashMap<String, String> queryCustomDefinition(Long userId, Long groupId, String pageCode, String functionPoint) {

        logger.info("======================queryCustomDefinition-request----userId:{},groupId:{},pageCode:{},functionPoint:{}============================", userId, groupId, pageCode, functionPoint);

        MsImportFieldResponse response = customDefinitionClient.getCustomImportFields(userId, groupId, pageCode, functionPoint);
        HashMap<String, String> map = Maps.newHashMap();
        // A code other than 1 or a null result gives an empty map, never null; duplicate field
        // codes keep the last name.
        if (response.getCode() != 1 || response.getResult() == null) {
            return map;
        }

        response.getResult().forEach(m -> {
            String s = map.put(m.getFieldCode(), m.getFieldName());
        });

        return map;
    }

    /**
     * Key is version, '_', the bill's toMD5GroupString() and the method name, so
     * getBillItemMergeRuleBean stores a separate entry for the same bill.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion() + '_' + #root.args[0].toMD5GroupString() + #root.methodName")
    public BaseRuleBean getBillGroupRuleBean(OrdSalesbillVO ordSalesbillVO, ConfigParser configParser) {

        // A null bill returns null before any request is built.
        if (Objects.isNull(ordSalesbillVO)) {
            logger.warn("getBillGroupRuleBean ordSalesbillVO is null");
            return null;
        }

        BaseRuleBean result = null;

        // Group rules are requested with the bill-merge config type and all ext fields of the
        // bill.
        MsConfigQueryRequest msConfigQueryRequest = getSplitAndMergeConfigRuleRequest(ordSalesbillVO, ConfigTypeEnum.BILL_MERGE_TYPE);

        MsResponse msResponse = null;

        try {
            logger.info("获取组合合并规则请求,=========:{}", msConfigQueryRequest.toString());
            // The request builder leaves apiVersion null, so the configured version is filled in
            // here.
            if (null == msConfigQueryRequest.getApiVersion()) {
                msConfigQueryRequest.setApiVersion(cfgApiVersion);
            }

            msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);

            logger.info("获取组合合并规则返回,=========:{}", msResponse.toString());
        } catch (Exception e) {
            logger.warn(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            throw new RuntimeException(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
        }
        // Null reply, null result or Fail code counts as no rule and returns null.
        if (Objects.isNull(msResponse) || Objects.isNull(msResponse.getResult()) || msResponse.getCode().intValue() == Response.Fail.intValue()) {
            logger.warn(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            return null;
        }
        String itemListString = (String) msResponse.getResult();
        List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);

        // The caller's parser decides which concrete rule bean is built from the item list.
        result = configParser.parse(itemList);
        return result;
    }


    /**
     * Returns the whole list of bill-merge configs for the bill instead of one optimal match,
     * leaving the choice to callers such as matchCfgFromAll.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion() + '_' + #root.args[0].toMD5GroupString() + #root.methodName")
    public List<MsConfigBean> getBillGroupRuleBeanList(OrdSalesbillVO ordSalesbillVO) {

        if (Objects.isNull(ordSalesbillVO)) {
            logger.warn("getBillGroupRuleBean ordSalesbillVO is null");
            return null;
        }

        List<MsConfigBean> result = null;

        // This variant omits the ext fields, so configs are looked up by seller, purchaser, bill
        // and invoice types only.
        MsConfigQueryRequest msConfigQueryRequest = getSplitAndMergeConfigRuleRequestNoExt(ordSalesbillVO, ConfigTypeEnum.BILL_MERGE_TYPE);

        try {
            logger.info("获取组合合并规则请求,=========:{}", msConfigQueryRequest.toString());
            if (null == msConfigQueryRequest.getApiVersion()) {
                msConfigQueryRequest.setApiVersion(cfgApiVersion);
            }
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            // Reuses queryAllSysConfig, which takes a ConfigRequestModel, by copying the request's
            // same-named properties into one; that method then sends version 2.
            BeanUtils.copyProperties(msConfigQueryRequest, configRequestModel);
            result = queryAllSysConfig(configRequestModel, ConfigTypeEnum.BILL_MERGE_TYPE);

            logger.info("获取组合合并规则返回,=========:{}", JsonUtils.writeObjectToFastJson(result));
        } catch (Exception e) {
            logger.warn(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            throw new RuntimeException(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
        }

        // An empty list is turned into null, so callers only ever see null or a non-empty list.
        if (Objects.isNull(result) || CollectionUtils.isEmpty(result)) {
            logger.warn(String.format("单据【%s】获取组合规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            return null;
        }
        return result;
    }

    /**
     * Same bill-merge config type as getBillGroupRuleBean but a separate cache entry because the
     * method name is part of the key.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion() + '_' + #root.args[0].toMD5GroupString() + #root.methodName")
    public BaseRuleBean getBillItemMergeRuleBean(OrdSalesbillVO ordSalesbillVO, ConfigParser configParser) {

        if (Objects.isNull(ordSalesbillVO)) {
            logger.warn("getBillItemMergeRuleBean ordSalesbillVO is null");
            return null;
        }

        BaseRuleBean result = null;

        MsConfigQueryRequest msConfigQueryRequest = getSplitAndMergeConfigRuleRequest(ordSalesbillVO, ConfigTypeEnum.BILL_MERGE_TYPE);

        MsResponse msResponse = null;

        try {

            // The request builder leaves apiVersion null, so the configured version is used.
            if (null == msConfigQueryRequest.getApiVersion()) {
                msConfigQueryRequest.setApiVersion(cfgApiVersion);
            }

            msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        } catch (Exception e) {
            logger.warn(String.format("单据【%s】获取明细合并规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            throw new RuntimeException(String.format("单据【%s】获取明细合并规则配置项为空.", ordSalesbillVO.getSalesbillId()));
        }
        // No usable reply means no item-merge rule, returned as null.
        if (Objects.isNull(msResponse) || Objects.isNull(msResponse.getResult()) || msResponse.getCode().intValue() == Response.Fail.intValue()) {
            logger.warn(String.format("单据【%s】获取明细合并规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            return null;
        }
        String itemListString = (String) msResponse.getResult();
        List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);

        result = configParser.parse(itemList);
        return result;
    }

    /**
     * Stored in its own cache; the key has no version prefix because this lookup always uses
     * version 3.
     */
    @Cacheable(cacheNames = BILL_CONFIG_GET_INVOICE_SPLIT_RULE, key = "#root.args[0].toMD5GroupString() + #root.methodName")
    public BaseRuleBean getInvoiceSplitRule(OrdSalesbillVO ordSalesbillVO, ConfigParser configParser) {

        if (Objects.isNull(ordSalesbillVO)) {
            logger.warn("getInvoiceSplitRule ordSalesbillVO is null");
            return null;
        }

        BaseRuleBean result = null;

        // Split rules use the split config type plus every ext field of the bill.
        MsConfigQueryRequest msConfigQueryRequest = getSplitAndMergeConfigRuleRequest(ordSalesbillVO, ConfigTypeEnum.SPLIT_CONFIG_TYPE);

        MsResponse msResponse = null;
        try {
            // Fixed at 3, overriding the configured version for split rules.
            msConfigQueryRequest.setApiVersion(3);
            msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        } catch (Exception e) {
            // The original error is only logged; the thrown exception carries the bill id instead.
            logger.warn("getInvoiceSplitRule--exception msg:{}", e.getMessage());
            throw new RuntimeException(String.format("单据【%s】获取最优规则配置项为空.", ordSalesbillVO.getSalesbillId()));
        }
        if (Objects.isNull(msResponse) || Objects.isNull(msResponse.getResult()) || msResponse.getCode().intValue() == Response.Fail.intValue()) {
            logger.warn("获取最优拆分规则配置项为空.");
            return null;
        }
        String itemListString = (String) msResponse.getResult();
        List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);

        // The caller's parser builds the split rule bean from the item list.
        BaseRuleBean baseRuleBean = configParser.parse(itemList);
        return baseRuleBean;
    }


    /**
     * Cached per configured version, the bill's toMD5GroupString() and method name.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion() + '_' + #root.args[0].toMD5GroupString() + #root.methodName")
    public BaseRuleBean getInvoiceMatchRuleConfig(OrdSalesbillVO ordSalesbillVO, ConfigParser configParser) {
        if (Objects.isNull(ordSalesbillVO)) {
            logger.warn("getInvoiceMatchRuleConfig ordSalesbillVO is null");
            return null;
        }

        BaseRuleBean result = null;

        // Invoice-to-bill match rules use the invoice-match config type with all ext fields.
        MsConfigQueryRequest msConfigQueryRequest = getSplitAndMergeConfigRuleRequest(ordSalesbillVO, ConfigTypeEnum.BILL_INVOICE_MATCH_TYPE);

        // Null here means the builder set none, so the configured version applies.
        if (null == msConfigQueryRequest.getApiVersion()) {
            msConfigQueryRequest.setApiVersion(cfgApiVersion);
        }

        MsResponse msResponse = null;
        try {
            msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        } catch (Exception e) {
            logger.warn("getInvoiceMatchRuleConfig--exception msg:{}", e.getMessage());
            throw new RuntimeException(String.format("单据【%s】获取最优发票匹配业务单规则配置项为空.", ordSalesbillVO.getSalesbillId()));
        }
        // No usable reply is logged and returned as null.
        if (Objects.isNull(msResponse) || Objects.isNull(msResponse.getResult()) || msResponse.getCode().intValue() == Response.Fail.intValue()) {
            logger.warn("获取最优发票匹配业务单规则配置项为空.");
            return null;
        }
        String itemListString = (String) msResponse.getResult();
        List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);

        BaseRuleBean baseRuleBean = configParser.parse(itemList);
        return baseRuleBean;
    }

    /**
     * Builds a config query from a request model: first a bulk property copy, then explicit sets
     * that win over whatever the copy wrote for these fields.
     */
    private MsConfigQueryRequest getMsConfigQueryRequest(ConfigRequestModel configRequestModel, ConfigTypeEnum configTypeEnum) {

        Integer configType = configTypeEnum.getConfigType();

        MsConfigQueryRequest request = new MsConfigQueryRequest();
        BeanUtils.copyProperties(configRequestModel, request);
        request.setSalesbillType(configRequestModel.getSalesbillType());
        // The config type code comes from the enum and selects which kind of rule the service
        // returns.
        request.setConfigType(configType);

        request.setSellerTaxNo(configRequestModel.getSellerTaxNo());
        request.setPurchaserTaxNo(configRequestModel.getPurchaserTaxNo());

        return request;
    }

    /**
     * Copies seller, purchaser, bill type, invoice type and ext1 to ext25 from the bill into a
     * query; apiVersion is left unset, so each caller fills it in.
     */
    private MsConfigQueryRequest getSplitAndMergeConfigRuleRequest(OrdSalesbillVO source, ConfigTypeEnum configTypeEnum) {
        MsConfigQueryRequest target = new MsConfigQueryRequest();
        target.setBusinessBillType(source.getBusinessBillType());
        target.setSalesbillType(source.getSalesbillType());
        //销方
        target.setSellerGroupId(source.getSellerGroupId());
        target.setSellerName(source.getSellerName());
        target.setSellerTaxNo(source.getSellerTaxNo());
        target.setSellerNo(source.getSellerNo());
        //购方
        target.setPurchaserGroupId(source.getPurchaserGroupId());
        target.setPurchaserName(source.getPurchaserName());
        target.setPurchaserTaxNo(source.getPurchaserTaxNo());
        target.setPurchaserNo(source.getPurchaserNo());

        // A single invoice type is wrapped into a one-element list; a null type stays null rather
        // than becoming an empty list.
        target.setInvoiceType(source.getInvoiceType() == null ? null : Lists.newArrayList(source.getInvoiceType()));
        //配置类型
        target.setConfigType(configTypeEnum.getConfigType());
        //填入所有扩展参数
        target.setExt1(source.getExt1());
        target.setExt2(source.getExt2());
        target.setExt3(source.getExt3());
        target.setExt4(source.getExt4());
        target.setExt5(source.getExt5());
        target.setExt6(source.getExt6());
        target.setExt7(source.getExt7());
        target.setExt8(source.getExt8());
        target.setExt9(source.getExt9());

        target.setExt10(source.getExt10());
        target.setExt11(source.getExt11());
        target.setExt12(source.getExt12());
        target.setExt13(source.getExt13());
        target.setExt14(source.getExt14());
        target.setExt15(source.getExt15());
        target.setExt16(source.getExt16());
        target.setExt17(source.getExt17());
        target.setExt18(source.getExt18());
        target.setExt19(source.getExt19());

        target.setExt20(source.getExt20());
        target.setExt21(source.getExt21());
        target.setExt22(source.getExt22());
        target.setExt23(source.getExt23());
        target.setExt24(source.getExt24());
        target.setExt25(source.getExt25());

        return target;
    }

    /**
     * Same fields as getSplitAndMergeConfigRuleRequest but without ext1 to ext25 and likewise
     * without an API version.
     */
    private MsConfigQueryRequest getSplitAndMergeConfigRuleRequestNoExt(OrdSalesbillVO source, ConfigTypeEnum configTypeEnum) {
        MsConfigQueryRequest target = new MsConfigQueryRequest();
        target.setBusinessBillType(source.getBusinessBillType());
        target.setSalesbillType(source.getSalesbillType());
        //销方
        target.setSellerGroupId(source.getSellerGroupId());
        target.setSellerName(source.getSellerName());
        target.setSellerTaxNo(source.getSellerTaxNo());
        target.setSellerNo(source.getSellerNo());
        //购方
        target.setPurchaserGroupId(source.getPurchaserGroupId());
        target.setPurchaserName(source.getPurchaserName());
        target.setPurchaserTaxNo(source.getPurchaserTaxNo());
        target.setPurchaserNo(source.getPurchaserNo());

        target.setInvoiceType(source.getInvoiceType() == null ? null : Lists.newArrayList(source.getInvoiceType()));
        //配置类型
        target.setConfigType(configTypeEnum.getConfigType());

        return target;
    }

    /**
     * Linear scan for the first group type whose objType equals salesBillType, returning its
     * objId; an empty list or no match gives "".
     */
    public String getSalesBillTypeId(List<MsGroupTypeBean> groupTypeBeans,String salesBillType) {
        if (CommonTools.isEmpty(groupTypeBeans)) {
            return "";
        }
        for (int i = 0; i < groupTypeBeans.size(); i++) {
            MsGroupTypeBean msGroupTypeBean = groupTypeBeans.get(i);
            // equals is called on salesBillType, so the list entries' objType may be null without
            // failing.
            if (salesBillType.equals(msGroupTypeBean.getObjType())) {
                return msGroupTypeBean.getObjId();
            }
        }
        return "";
    }

    /**
     * Batch-fetches metadata for the named fields under an object code and type without a group
     * id; returns null unless the reply code is OK.
     */
    public List<MsBusinessObjMetadataBean> getMsMetadataItem(List<String> invoiceRemarkFieldList,String objCode, String salesbillType) {
        MsMataDataBatchQueryRequest request = new MsMataDataBatchQueryRequest();
        request.setFiledNameList(invoiceRemarkFieldList);
        request.setObjCode(objCode);
        request.setObjType(salesbillType);
        logger.info("getMsMetadataItem：{}", JSON.toJSONString(request));
        MsMetadataItemResponse response = configMetaDataClient.batchQueryWithObjCodeFiledName(request);
        if (Objects.nonNull(response) && BaseResponse.OK.equals(response.getCode())) {
            return response.getResult();
        }
        return null;
    }

    /**
     * Uses the object code "bill" and delegates to the group-scoped overload.
     */
    public List<MsBusinessObjMetadataBean> getMsMetadataItem(List<String> invoiceRemarkFieldList, Long sellerGroupId, String salesbillType) {
        return getMsMetadataItem(invoiceRemarkFieldList, "bill", sellerGroupId, salesbillType);
    }

    /**
     * Group-scoped batch metadata lookup; on a missing or non-OK reply it returns an empty list
     * rather than null, unlike the overload without a group id.
     */
    public List<MsBusinessObjMetadataBean> getMsMetadataItem(List<String> invoiceRemarkFieldList,String objCode, Long sellerGroupId, String salesbillType) {
        MsMataDataBatchQueryRequest request = new MsMataDataBatchQueryRequest();
        request.setFiledNameList(invoiceRemarkFieldList);
        request.setObjCode(objCode);
        request.setObjType(salesbillType);
        request.setGroupId(sellerGroupId);
        logger.info("getMsMetadataItem getMsMetadataItem：{}", JSON.toJSONString(request));
        MsMetadataItemResponse response = configMetaDataClient.batchQueryWithObjCodeFiledName(request);
        logger.info("getMsMetadataItem getMsMetadataItem response：{}", JSON.toJSONString(response));
        if (Objects.nonNull(response) && BaseResponse.OK.equals(response.getCode())) {
            return response.getResult();
        }
        return new ArrayList<>();
    }


    /**
     * Keyed only by rule id, e.g. ruleId 42 gives "getInvoiceSplitrRuleDTO_42", so the API version
     * does not split these entries.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "'getInvoiceSplitrRuleDTO_' + #ruleId")
    public InvoiceSplitrRuleDTO getInvoiceSplitrRuleDTO(long ruleId) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        MsConfigItemQueryRequest itemRequest = new MsConfigItemQueryRequest();
        // The service takes the config id as a string.
        itemRequest.setConfigId(String.valueOf(ruleId));
        MsConfigItemResponse itemResponse = configApiClient.queryConfigDetailRule(itemRequest);

        logger.info("ruleId:{},itemResponse:{}", ruleId, JsonUtils.writeObjectToFastJson(itemResponse));
        // The reply's result goes to the split parser as is, with no JSON string step as in the
        // other lookups.
        InvoiceSplitrRuleDTO invoiceSplitrRuleDTO = invoiceSplitParser.parse(itemResponse.getResult());
        stopwatch.stop();
        logger.info("getInvoiceSplitrRuleDTO cost time {}", stopwatch.toString());
        return invoiceSplitrRuleDTO;
    }

    /**
     * Public so the cache key expressions can read it through #root.target.
     */
    public Integer getCfgApiVersion() {
        return cfgApiVersion;
    }

    /**
     * Returns the first non-default config whose attributes all equal the values in propMap, else
     * the default rule seen before the scan stopped, else null.
     */
    public static MsConfigBean matchCfgFromAll(Map<String, String> propMap, List<MsConfigBean> configs) {

        MsConfigBean defaultConfig = null;

        MsConfigBean matchCfg = null;

        for (MsConfigBean config : configs) {

            // Starts as true, so a non-default config with no attributes matches every bill at
            // once.
            boolean matched = true;
            if (config.isDefaultRule()) {
                defaultConfig = config;

                continue;
            } else {

                if (!CollectionUtils.isEmpty(config.getAttributes())) {
                    List<MsConfigBizBillAttribute> list = config.getAttributes();

                    for (MsConfigBizBillAttribute item : list) {
                        // A property missing from propMap gives null and fails the attribute; e.g.
                        // attribute sellerTaxNo=A matches only when propMap holds "A" under
                        // sellerTaxNo.
                        String actual = propMap.get(item.getFieldName());
                        if (actual != null && actual.equals(item.getValue())) {
                            continue;
                        }
                        matched = false;
                        break;
                    }
                }

                if (matched) {
                    matchCfg = config;
                    // The first match stops the scan; for configs [B-only, default, A-only] and
                    // sellerTaxNo A, the default is remembered and the A-only config is returned.
                    break;
                }
            }
        }
        if (null != matchCfg) {
            return matchCfg;
        }

        return defaultConfig;
    }

    /**
     * Resolves the invoice-match rule of each bill with version 4 and groups the bills by rule id,
     * keyed by the first bean parsed for that id.
     */
    public Map<BaseRuleBean, List<OrdSalesbillEntity>> getCfgs(List<OrdSalesbillEntity> ordSalesbillEntities, ConfigParser configParser) {

        Map<BaseRuleBean, List<OrdSalesbillEntity>> cfgMap = new HashMap<>();
        // Maps rule id to the first bean parsed for it, so later bills with that id join the same
        // key of cfgMap even when their parsed beans are distinct objects.
        Map<Long, BaseRuleBean> tempMap = new HashMap<>();


        for (OrdSalesbillEntity ordSalesbillVO : ordSalesbillEntities) {
            OrdSalesbillVO vo = new OrdSalesbillVO();
            // The request builder takes an OrdSalesbillVO, so each entity is copied into one by
            // matching property names.
            BeanUtils.copyProperties(ordSalesbillVO, vo);
            MsConfigQueryRequest msConfigQueryRequest = getSplitAndMergeConfigRuleRequest(vo, ConfigTypeEnum.BILL_INVOICE_MATCH_TYPE);
            // Fixed at version 4 for this grouping, independent of cfgApiVersion.
            msConfigQueryRequest.setApiVersion(4);
            MsResponse msResponse = null;
            try {
                msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
            } catch (Exception e) {
                // Any call failure stops the whole batch with an exception naming the current bill
                // id, and no partial map is returned.
                logger.warn("getInvoiceMatchRuleConfig--exception msg:{}", e.getMessage());
                throw new RuntimeException(String.format("单据【%s】获取最优发票匹配业务单规则配置项为空.", ordSalesbillVO.getSalesbillId()));
            }
            // A bill without a rule is logged and skipped, and the remaining bills are still
            // processed.
            if(null == msResponse.getResult()){
                logger.warn("没有找到对应规则, "+ToStringBuilder.reflectionToString(ordSalesbillVO));
                continue;
            }

            String itemListString = (String) msResponse.getResult();
            List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString, MsConfigItemBean.class);
            // The caller's parser builds the rule bean whose rule id decides the group.
            BaseRuleBean baseRuleBean = configParser.parse(itemList);

            // bills sharing a rule id are grouped under the first parsed rule bean
            if (tempMap.get(baseRuleBean.getRuldId()) != null) {
                // E.g. bills A, B, C with rule ids 7, 9, 7 end as {bean7: [A, C], bean9: [B]}.
                cfgMap.get(tempMap.get(baseRuleBean.getRuldId())).add(ordSalesbillVO);
            } else {
                List<OrdSalesbillEntity> list = new ArrayList<>();
                list.add(ordSalesbillVO);
                tempMap.put(baseRuleBean.getRuldId(), baseRuleBean);
                cfgMap.put(baseRuleBean, list);
            }
        }


        return cfgMap;
    }

    /**
     * Changing the version changes the prefix of version-keyed cache entries, so lookups
     * afterwards do not hit entries stored under the old version.
     */
    public void setCfgApiVersion(Integer cfgApiVersion) {
        this.cfgApiVersion = cfgApiVersion;
    }
}
