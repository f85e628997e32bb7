/*
 * Wraps calls to the seller config service (invoicing terminals, invoice split rules and
 * business-object metadata), and most of the results are kept in one Spring cache. Each cached
 * method builds a service request from its arguments, calls the matching client, and reduces the
 * response to a single value, returning null when the service gives nothing usable. Terminal
 * selection scans the online terminals of a tenant and tax number. For electronic invoices it
 * prefers a terminal of type 4, and otherwise it takes the one with the largest total stock.
 * Split-rule lookups copy the caller's model into a config query, fill in a default API version
 * when needed, and hand the JSON result to a rule parser. Metadata is returned as a map keyed by
 * field name and field group index.
 */
package com.calnelor.phoenix.seller.openapi.cahe;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.seller.openapi.client.ConfigMetaDataClient;
import com.calnelor.phoenix.seller.openapi.client.ConfigTerminalClient;
import com.calnelor.phoenix.seller.openapi.client.InvoiceSplitConfigClient;
import com.calnelor.phoenix.seller.openapi.enums.InvoiceType;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.Inventory;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsMetadataItemResponse;
import com.calnelor.seller.config.client.model.MsQueryTerminalRequest;
import com.calnelor.seller.config.client.model.MsQueryTerminalResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.MsTerminalQueryResponseInfo;
import com.calnelor.seller.config.client.model.MsTerminalQueryResult;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.ConfigParser;
import com.calnelor.seller.config.client.parse.bean.InvoiceInfoRuleDTO;
import com.calnelor.seller.config.client.parse.impl.InvoiceInfoRlueParser;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalConfigMetadataCacheManager {

    private static final Logger log = LoggerFactory.getLogger(LocalConfigMetadataCacheManager.class);

    //缓存名称
    private static final String CACHE_NAME = "PHOENIX_SELLER_CONFIG_CACHE";

    private final ConfigTerminalClient configTerminalApiClient;

    private final InvoiceInfoRlueParser invoiceInfoRlueParser;

    private final InvoiceSplitConfigClient invoiceSplitConfigClient;

    private final ConfigMetaDataClient configMetaDataClient;

    /**
     * Fallback config API version, 3 unless the property is set, used when a caller's model
     * carries version 0.
     */
    @Value("${bill.cfg.api.version:3}")
    private Integer cfgApiVersion;

    public LocalConfigMetadataCacheManager(ConfigTerminalClient configTerminalApiClient,
                                           InvoiceInfoRlueParser invoiceInfoRlueParser,
                                           InvoiceSplitConfigClient invoiceSplitConfigClient, ConfigMetaDataClient configMetaDataClient) {
        this.configTerminalApiClient = configTerminalApiClient;
        this.invoiceInfoRlueParser = invoiceInfoRlueParser;
        this.invoiceSplitConfigClient = invoiceSplitConfigClient;
        this.configMetaDataClient = configMetaDataClient;
    }

    /**
     * 查询开票终端类型
     *
     * @param terminalUn 终端号
     * @param deviceUn   设备号
     * @return 终端类型
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]")
    public Integer getTerminalType(String terminalUn, String deviceUn) {
        MsQueryTerminalRequest request = new MsQueryTerminalRequest();
        request.setTerminalUns(Lists.newArrayList(terminalUn));
        request.setQueryOnline(true);
        // The request asks for online data about this one terminal number only.
        MsQueryTerminalResponse response = configTerminalApiClient.getTerminalList(request);
        // A terminal matches if its own device number equals deviceUn or if its online device has
        // that device number. The first match supplies the type, and null is returned when the
        // result, the list or a match is missing. deviceUn must be non-null because equals is
        // called on it.
        return Optional.ofNullable(response.getResult())
                .filter(r -> !CollectionUtils.isEmpty(r.getTerminals()))
                .flatMap(r -> r.getTerminals().stream()
                        .filter(t -> deviceUn.equals(t.getDeviceUn()) || Optional.ofNullable(t.getOnlineDevice())
                                .filter(s -> deviceUn.equals(s.getDeviceUn()))
                                .isPresent())
                        .findFirst())
                .map(MsTerminalQueryResponseInfo::getTerminalType)
                .orElse(null);
    }


    /**
     * Not cached, and it logs the request and the response in full. A missing result becomes an
     * empty list.
     */
    public List<MsTerminalQueryResponseInfo> getTerminalInfoList(MsQueryTerminalRequest request) {
        log.info("getTerminalInfoList request:{}", JsonUtils.writeObjectToJson(request));
        MsQueryTerminalResponse response = configTerminalApiClient.getTerminalList(request);
        log.info("getTerminalInfoList response:{}", JsonUtils.writeObjectToJson(response));
        return Optional.ofNullable(response.getResult())
                .map(MsTerminalQueryResult::getTerminals)
                .orElse(Lists.newArrayList());
    }

    /**
     * 自动开票查询最佳在线终端
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1] + #root.args[2]")
    public MsTerminalQueryResponseInfo getOnlineTerminalCode(Long sellerGroupId, String sellerTaxNo, String invoiceType) {
        MsQueryTerminalRequest msRequest = new MsQueryTerminalRequest();
        msRequest.setQueryOnline(true);
        msRequest.setQueryInventory(true);
        // Includes inventory so that stock can be compared, and does not limit the query to the
        // current user.
        msRequest.setLimitByUser(false);
        msRequest.setTaxNo(sellerTaxNo);
        msRequest.setInvoiceType(Lists.newArrayList(invoiceType));
        msRequest.setTenantId(sellerGroupId);

        return getOnlineTerminalCode(msRequest, invoiceType);
    }

    /**
     * 自动开票查询最佳在线终端, 查询失败时返回null
     */
    private MsTerminalQueryResponseInfo getOnlineTerminalCode(MsQueryTerminalRequest msRequest, String invoiceType) {
        log.info("invoker configTerminalApi.getMakeOutTerminalList, params = {}", JsonUtils.writeObjectToJson(msRequest));
        MsTerminalQueryResponseInfo bestTerminal = null;
        // Any exception, including one from a null result or a null flag or type on a terminal, is
        // logged and not rethrown. bestTerminal is then returned as it stood when the failure
        // happened.
        try {
            MsQueryTerminalResponse response = configTerminalApiClient.getTerminalList(msRequest);
            log.info("invoker configTerminalApi.getMakeOutTerminalList,response{}", JsonUtils.writeObjectToJson(response));

            List<MsTerminalQueryResponseInfo> terminals = response.getResult().getTerminals();
            MsTerminalQueryResponseInfo inventoryMaxTerminal = null;
            int maxInventoryNum = 0;
            // Only terminals whose direct-online flag is 1 are considered.
            for (MsTerminalQueryResponseInfo terminal : terminals) {
                //在线的设备
                if (terminal.getDirectOnlineFlag().intValue() == 1) {
                    //纸质票一律以库存大为准
                    if (InvoiceType.ELECTRONIC.value().equals(invoiceType)) {
                        //电子票优先找电子票设备，如果不存在则走纸频票
                        if (terminal.getTerminalType().intValue() == 4) {
                            bestTerminal = terminal;
                        } else {
                            //获取库存最大的值
                            if (inventoryMaxTerminal == null) {
                                inventoryMaxTerminal = terminal;
                                // Stock is the sum of the non-null stock numbers, and a missing
                                // inventory list counts as 0. For example, [3, null, 4] gives 7.
                                maxInventoryNum = Optional.ofNullable(inventoryMaxTerminal.getInventorys()).map(list -> list.stream().filter(e -> Objects.nonNull(e.getStockNum())).mapToInt(Inventory::getStockNum).sum()).orElse(0);
                            } else {
                                int sum = Optional.ofNullable(terminal.getInventorys()).map(list -> list.stream().filter(e -> Objects.nonNull(e.getStockNum())).mapToInt(Inventory::getStockNum).sum()).orElse(0);
                                // Because the comparison is strict, a tie keeps the earlier
                                // terminal.
                                if (sum > maxInventoryNum) {
                                    inventoryMaxTerminal = terminal;
                                    maxInventoryNum = sum;
                                }
                            }
                        }
                    } else {
                        //获取库存最大的值
                        if (inventoryMaxTerminal == null) {
                            inventoryMaxTerminal = terminal;
                            maxInventoryNum = Optional.ofNullable(inventoryMaxTerminal.getInventorys()).map(list -> list.stream().filter(e -> Objects.nonNull(e.getStockNum())).mapToInt(Inventory::getStockNum).sum()).orElse(0);
                        } else {
                            int sum = Optional.ofNullable(terminal.getInventorys()).map(list -> list.stream().filter(e -> Objects.nonNull(e.getStockNum())).mapToInt(Inventory::getStockNum).sum()).orElse(0);
                            if (sum > maxInventoryNum) {
                                inventoryMaxTerminal = terminal;
                                maxInventoryNum = sum;
                            }
                        }
                    }
                }
            }
            //有电子票模式，则以电子票为准
            if (bestTerminal == null) {
                bestTerminal = inventoryMaxTerminal;
            }
            log.info("自动开具最佳终端名称:{}", Optional.ofNullable(bestTerminal).map(MsTerminalQueryResponseInfo::getTerminalName).orElse(""));
        } catch (Exception e) {
            log.error("查询终端信息失败", e);
        }
        return bestTerminal;
    }


    /**
     * 查询拆票配置
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.target.getCfgApiVersion()+'_'+#root.args[0].toString()+#root.args[1]+#root.args[2]")
    public InvoiceInfoRuleDTO queryInvoiceInfoRuleDTO(ConfigRequestModel configRequestModel, ConfigTypeEnum configTypeEnum, String businessBillType) {
        // The caller's model is changed in place, so it keeps this bill type after the call.
        configRequestModel.setBusinessBillType(businessBillType);
        MsConfigQueryRequest msConfigQueryRequest = this.getMsConfigQueryRequest(configRequestModel, configTypeEnum);
        // Version 0 means not set, so the configured default replaces it. Any other value stays as
        // the copied request holds it.
        if (configRequestModel.getApiVersion() == 0) {
            msConfigQueryRequest.setApiVersion(cfgApiVersion);
        }
        // The cast holds only if the parser returns an InvoiceInfoRuleDTO.
        return (InvoiceInfoRuleDTO) getOptimalMatchConfig(msConfigQueryRequest, this.invoiceInfoRlueParser);
    }


    private MsConfigQueryRequest getMsConfigQueryRequest(ConfigRequestModel configRequestModel, ConfigTypeEnum configTypeEnum) {
        Integer configType = configTypeEnum.getConfigType();
        MsConfigQueryRequest request = new MsConfigQueryRequest();
        // The bulk copy runs first, and the explicit sets after it make sure these four fields
        // hold the model's values and the enum's config type.
        BeanUtils.copyProperties(configRequestModel, request);
        request.setSalesbillType(configRequestModel.getSalesbillType());
        request.setConfigType(configType);
        request.setSellerTaxNo(configRequestModel.getSellerTaxNo());
        request.setPurchaserTaxNo(configRequestModel.getPurchaserTaxNo());
        return request;
    }

    /**
     * 调用配置中心平台查询配置内容
     */
    public BaseRuleBean getOptimalMatchConfig(MsConfigQueryRequest msConfigQueryRequest, ConfigParser configParser) {
        // Not cached itself, so every direct call reaches the config service.
        MsResponse msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        // A null response or a Fail code gives null. Otherwise the result must be a JSON string,
        // which is read as a list of config items and passed to the given parser.
        return Optional.ofNullable(msResponse)
                .filter(r -> !Response.Fail.equals(r.getCode()))
                .map(MsResponse::getResult)
                .map(r -> {
                    List<MsConfigItemBean> itemList = io.geewit.web.utils.JsonUtils.toList((String) r, MsConfigItemBean.class);
                    return configParser.parse(itemList);
                }).orElse(null);
    }

    /**
     * 查询生效的元数据, 以"字段名#字段组序号"为键
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.args[0].toString() + #root.args[1] + #root.args[2]")
    public Map<String, MsBusinessObjMetadataBean> queryEffectiveMetaData(Long groupId, String objCode, String objType) {
        MsMataDataQueryRequest request = new MsMataDataQueryRequest();
        request.setGroupId(groupId);
        request.setObjCode(objCode);
        request.setObjType(objType);
        MsMetadataItemResponse response = configMetaDataClient.queryEffctiveMetaData(request);
        // A Fail code or an empty result returns null, not an empty map.
        if (!Response.Fail.equals(response.getCode()) && !org.springframework.util.CollectionUtils.isEmpty(response.getResult())) {
            List<MsBusinessObjMetadataBean> result = response.getResult();
            Map<String, MsBusinessObjMetadataBean> map = Maps.newHashMap();
            result.forEach(m -> {
                // Items that share a field name and group index overwrite each other, and the last
                // one is kept. Field "amount" in group 1 becomes the key "amount#1".
                MsBusinessObjMetadataBean bean =
                        map.put(m.getFieldName() + "#" + m.getFieldGroupIndex(), m);
            });
            return map;
        }
        return null;
    }

}
