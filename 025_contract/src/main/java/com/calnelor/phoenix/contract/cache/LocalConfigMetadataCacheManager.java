/*
 * Wraps two config clients: one for group object types, one for system rule configuration.
 * querySysInfoConfig drives the main path. It builds a query through getMsConfigQueryRequest and
 * asks the split-config client for the best-matching config. It then parses the JSON item list
 * from the response and hands it to SysConfigExtParser. The parsed rule bean is cast to
 * SysConfigExtBean. Every call goes to the remote clients.
 */
package com.calnelor.phoenix.contract.cache;

import com.calnelor.phoenix.contract.client.configmetadata.ConfigMetaDataClient;
import com.calnelor.phoenix.contract.client.configmetadata.InvoiceSplitConfigClient;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.contract.entity.SysConfigExtBean;
import com.calnelor.phoenix.contract.parser.SysConfigExtParser;
import com.calnelor.phoenix.contract.util.JsonUtils;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsGroupTypeBean;
import com.calnelor.seller.config.client.model.MsGroupTypeResponse;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalConfigMetadataCacheManager {
    private Logger logger = LoggerFactory.getLogger(getClass());

    private ConfigMetaDataClient configMetaDataClient;
    private InvoiceSplitConfigClient invoiceSplitConfigClient;
    private SysConfigExtParser sysConfigExtParser;

    @Autowired
    public LocalConfigMetadataCacheManager(ConfigMetaDataClient configMetaDataClient,
                                           InvoiceSplitConfigClient invoiceSplitConfigClient,
                                           SysConfigExtParser sysConfigExtParser) {
        this.configMetaDataClient = configMetaDataClient;
        this.invoiceSplitConfigClient = invoiceSplitConfigClient;
        this.sysConfigExtParser = sysConfigExtParser;
    }

    /**
     * Sends the three filters as a metadata request and returns the response's result list as is.
     */
    public List<MsGroupTypeBean> queryGroupObjType(Long groupId, String objCode, String objType) {

        MsMataDataQueryRequest request = new MsMataDataQueryRequest();
        request.setGroupId(groupId);
        request.setObjCode(objCode);
        request.setObjType(objType);

        MsGroupTypeResponse response = configMetaDataClient.queryGroupObjType(request);
        return response.getResult();
    }

    public SysConfigExtBean querySysInfoConfig(ConfigRequestModel configRequestModel, ConfigTypeEnum configTypeEnum) {
        //获取系统配置
        MsConfigQueryRequest msConfigQueryRequest = getMsConfigQueryRequest(configRequestModel, configTypeEnum);

        logger.info("======================getSysInfoConfig-request-{}============================",
                JsonUtils.writeObjectToFastJson(msConfigQueryRequest));

        MsResponse msResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        // A null response, a Fail code or a null result skips parsing, and the method returns
        // null.
        if (null != msResponse &&
                msResponse.getCode().intValue() != Response.Fail.intValue() &&
                null != msResponse.getResult()) {
            //解析返回结果
            String itemListString = (String) msResponse.getResult();
            logger.info("LocalConfigMetadataCacheManager-querySysInfoConfig-itemListString:{}", itemListString);
            List<MsConfigItemBean> itemList = JsonUtils.writeFastJsonToListObject(itemListString,
                    MsConfigItemBean.class);

            //相关配置规则Bean
            BaseRuleBean baseRuleBean = sysConfigExtParser.parse(itemList);
            logger.info("LocalConfigMetadataCacheManager-querySysInfoConfig-baseRuleBean:{}",
                    JsonUtils.writeObjectToFastJson(baseRuleBean));
            // The cast succeeds only if the parser returns a SysConfigExtBean.
            return (SysConfigExtBean) baseRuleBean;
        } else {
            logger.info("获取系统规则配置项为空.");
        }

        return null;
    }

    /**
     * 构造入参
     * @param configRequestModel
     * @param configTypeEnum
     * @return
     */
    private MsConfigQueryRequest getMsConfigQueryRequest(ConfigRequestModel configRequestModel,
                                                         ConfigTypeEnum configTypeEnum) {
        // configTypeEnum must not be null.
        Integer configType = configTypeEnum.getConfigType();
        MsConfigQueryRequest request = new MsConfigQueryRequest();
        // The explicit setters run after the bulk copy. So sales bill type, config type and both
        // tax numbers end up taken straight from the model, whatever the copy did.
        BeanUtils.copyProperties(configRequestModel, request);
        request.setSalesbillType(configRequestModel.getSalesbillType());
        request.setConfigType(configType);
        request.setSellerTaxNo(configRequestModel.getSellerTaxNo());
        request.setPurchaserTaxNo(configRequestModel.getPurchaserTaxNo());

        // The business bill type is always "AR". It is set last, so no copied value can replace
        // it.
        request.setBusinessBillType("AR");

        return request;
    }
}
