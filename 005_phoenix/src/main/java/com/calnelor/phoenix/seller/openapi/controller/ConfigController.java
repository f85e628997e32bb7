/*
 * Serves seller configuration open-API calls by delegating to several clients. Rule delete, query
 * and save go to ConfigClient, the system-config lookup goes to InvoiceSplitConfigClient,
 * inventory to ConfigDeviceClient, failure-reason export to ConfigImportReasonClient and
 * object-type lookup to ConfigMetaDataClient. deleteConfig, queryConfigRule and saveConfigRule
 * first stamp the request with user information that getUserInfo builds from the security context.
 * saveConfigRule also runs completeRequest, which fills default rule items into the first
 * submitted config bean and can stop the request before it reaches the client.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.seller.openapi.annotation.ConfigOpenApi;
import com.calnelor.phoenix.seller.openapi.api.ConfigApi;
import com.calnelor.phoenix.seller.openapi.client.ConfigClient;
import com.calnelor.phoenix.seller.openapi.client.ConfigDeviceClient;
import com.calnelor.phoenix.seller.openapi.client.ConfigImportReasonClient;
import com.calnelor.phoenix.seller.openapi.client.ConfigMetaDataClient;
import com.calnelor.phoenix.seller.openapi.client.InvoiceSplitConfigClient;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsConfigAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigDeleteRequstWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.model.MsGroupTypeResponse;
import com.calnelor.seller.config.client.model.MsMataDataQueryRequest;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.QueryInventoryRequest;
import com.calnelor.seller.config.client.model.QueryInventoryResult;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.annotation.SkipAuth;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ConfigOpenApi
public class ConfigController implements ConfigApi {
    protected Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired private ConfigClient configClient;
    @Autowired private InvoiceSplitConfigClient invoiceSplitConfigClient;

    /**
     * Raw-typed holder; getUserInfo reads the current UserContext from it.
     */
    @Autowired
    ContextHolder contextHolder;

    @Autowired private ConfigDeviceClient configDeviceClient;

    @Autowired private ConfigImportReasonClient configImportReasonClient;
    @Autowired ConfigMetaDataClient configMetaDataClient;
    /**
     * 删除规则信息
     *
     * @param msConfigDeleteRequstWithUserInfo
     * @return
     */
    @Override
    public MsResponse deleteConfig(@RequestBody MsConfigDeleteRequstWithUserInfo msConfigDeleteRequstWithUserInfo) {
        // User info from the current session replaces whatever userInfo the caller put in the
        // body.
        msConfigDeleteRequstWithUserInfo.setUserInfo(getUserInfo());
        return configClient.deleteConfig(msConfigDeleteRequstWithUserInfo);
    }

    /**
     * 获取当前用户组下所有对应类型的规则详情列表
     *
     * @param msConfigItemQueryRequest
     * @return
     */
    @Override
    public MsConfigItemResponse queryConfigDetailRule(@RequestBody MsConfigItemQueryRequest msConfigItemQueryRequest) {
        // Forwarded as received; this request type gets no user info from the session.
        return configClient.queryConfigDetailRule(msConfigItemQueryRequest);
    }

    /**
     * 获取当前用户组下对应类型规则
     *
     * @param msConfigQueryRequestWithUserInfo
     * @return
     */
    @Override
    public MsConfigResponse queryConfigRule(@RequestBody MsConfigQueryRequestWithUserInfo msConfigQueryRequestWithUserInfo) {
        // As with delete, the session's user info overwrites any userInfo sent in the body.
        msConfigQueryRequestWithUserInfo.setUserInfo(getUserInfo());
        return configClient.queryConfigRule(msConfigQueryRequestWithUserInfo);
    }

    /**
     * 用户根据配置名称查询配置信息
     *
     * @param msConfigQueryRequest
     * @return
     */
    @Override
    public MsResponse queryAllSysConfig(@RequestBody MsConfigQueryRequest msConfigQueryRequest) {
        // Handled by invoiceSplitConfigClient rather than configClient, with the request
        // unchanged.
        return invoiceSplitConfigClient.queryAllSysConfig(msConfigQueryRequest);
    }

    /**
     * 保存规则信息
     *
     * @param msConfigAddRequestWithUserInfo
     * @return
     */
    @Override
    public MsResponse saveConfigRule(@RequestBody MsConfigAddRequestWithUserInfo msConfigAddRequestWithUserInfo) {
        // User info is set first, then defaults are filled in; completeRequest signals success
        // with code 1.
        msConfigAddRequestWithUserInfo.setUserInfo(getUserInfo());
        MsResponse msResponse = completeRequest(msConfigAddRequestWithUserInfo);
        // Any code other than 1 is returned to the caller and the rule is not saved.
        // completeRequest only produces -1, when mergeRule is missing.
        if(msResponse.getCode() != 1){
            return msResponse;
        }

        return configClient.saveConfigRule(msConfigAddRequestWithUserInfo);
    }

    /**
     * Mutates the request in place. Only the first MsConfigBean of itemDTOList receives defaults,
     * and they are appended to that bean's own itemList; item names the caller already sent are
     * left as they are. Returns code 1 when the list is null or empty or all checks pass, and code
     * -1 when mergeRule is absent.
     */
    private MsResponse completeRequest(MsConfigAddRequestWithUserInfo msConfigAddRequestWithUserInfo) {
        MsResponse msResponse = new MsResponse();
        // 初始化提交过来的参数
        if (!CollectionUtils.isEmpty(msConfigAddRequestWithUserInfo.getItemDTOList())) {
            // 取配置项规则
            MsConfigBean msConfigBean = msConfigAddRequestWithUserInfo.getItemDTOList().get(0);
            // Both null and "" get the default source "sk".
            if(StringUtils.isEmpty(msConfigBean.getTaxInvoiceSource())){
                //配置来源类型默认 sk-税控
                msConfigBean.setTaxInvoiceSource("sk");
            }
            // 取配置项列表
            List<MsConfigItemBean> itemList = msConfigBean.getItemList();
            // Names are captured once, before any default is appended, so every check below tests
            // only what the caller sent. A name that appears more than once still just counts as
            // present.
            List<String> configFiledNames = itemList.stream().map(o -> o.getConfigItemName()).collect(Collectors.toList());
            // 修改/新增都设置默认值判断
            // 关联条件新增补全
            if (!configFiledNames.contains("associationCondition")) {
                MsConfigItemBean msConfigItemBean = new MsConfigItemBean();
                msConfigItemBean.setConfigItemName("associationCondition");
                msConfigItemBean.setConfigItemValue(Lists.newArrayList()); // 给空list
                itemList.add(msConfigItemBean);
            }
            // 关联自动处理
            if (!configFiledNames.contains("autoAssociationFlag")) {
                // Flags are stored as one-element string lists, here "false".
                MsConfigItemBean msConfigItemBean = new MsConfigItemBean();
                msConfigItemBean.setConfigItemName("autoAssociationFlag");
                msConfigItemBean.setConfigItemValue(Lists.newArrayList("false"));
                itemList.add(msConfigItemBean);
            }
            // 默认关联条件新增
            if (!configFiledNames.contains("defaultAssociationCondition")) {
                MsConfigItemBean msConfigItemBean = new MsConfigItemBean();
                msConfigItemBean.setConfigItemName("defaultAssociationCondition");
                // Nineteen JSON entries, each naming a field with fieldGroupIndex "0": six seller
                // fields, six purchaser fields, then invoiceType, priceMethod, the three person
                // names, receiver email and receiver tel.
                String[] defaultAssociationCondition = {
                        "{\"field\":\"sellerName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"sellerTaxNo\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"sellerTel\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"sellerAddress\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"sellerBankName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"sellerBankAccount\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"purchaserName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"purchaserTaxNo\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"purchaserTel\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"purchaserAddress\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"purchaserBankName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"purchaserBankAccount\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"invoiceType\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"priceMethod\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"checkerName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"cashierName\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"invoicerName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"receiveUserEmail\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"receiveUserTel\",\"fieldGroupIndex\":\"0\"}"
                };
                List<String> tempList = Lists.newArrayList();
                // Arrays.asList returns a fixed-size list, so its contents are copied into a
                // growable list before being stored as the item value.
                tempList.addAll(Arrays.asList(defaultAssociationCondition));
                msConfigItemBean.setConfigItemValue(tempList);
                itemList.add(msConfigItemBean);
            }
            // 合并自动处理默认
            if (!configFiledNames.contains("autoMergeFlag")) {
                // Same one-element "false" form as autoAssociationFlag.
                MsConfigItemBean msConfigItemBean = new MsConfigItemBean();
                msConfigItemBean.setConfigItemName("autoMergeFlag");
                msConfigItemBean.setConfigItemValue(Lists.newArrayList("false"));
                itemList.add(msConfigItemBean);
            }
            // 默认合并条件新增
            if (!configFiledNames.contains("defaultMergerCondition")) {
                MsConfigItemBean msConfigItemBean = new MsConfigItemBean();
                msConfigItemBean.setConfigItemName("defaultMergerCondition");
                // Twenty-eight entries. The same nineteen fields as the association default
                // appear, but invoiceType is in group "1". Then come originInvoiceNo,
                // originInvoiceCode and redNotification in group "0", and the six fields from
                // itemName to goodsTaxNo in group "1". This gives 21 entries in group 0 and 7 in
                // group 1.
                String[] defaultMergerCondition = {
                        "{\"field\":\"sellerName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"sellerTaxNo\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"sellerTel\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"sellerAddress\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"sellerBankName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"sellerBankAccount\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"purchaserName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"purchaserTaxNo\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"purchaserTel\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"purchaserAddress\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"purchaserBankName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"purchaserBankAccount\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"invoiceType\",\"fieldGroupIndex\":\"1\"}",
                        "{\"field\":\"priceMethod\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"checkerName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"cashierName\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"invoicerName\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"receiveUserEmail\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"receiveUserTel\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"originInvoiceNo\",\"fieldGroupIndex\":\"0\"}", "{\"field\":\"originInvoiceCode\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"redNotification\",\"fieldGroupIndex\":\"0\"}",
                        "{\"field\":\"itemName\",\"fieldGroupIndex\":\"1\"}", "{\"field\":\"taxRate\",\"fieldGroupIndex\":\"1\"}",
                        "{\"field\":\"taxPre\",\"fieldGroupIndex\":\"1\"}", "{\"field\":\"taxPreCon\",\"fieldGroupIndex\":\"1\"}",
                        "{\"field\":\"zeroTax\",\"fieldGroupIndex\":\"1\"}", "{\"field\":\"goodsTaxNo\",\"fieldGroupIndex\":\"1\"}"
                };
                List<String> tempList = Lists.newArrayList();
                // Copied into a growable list for the same reason as the association default.
                tempList.addAll(Arrays.asList(defaultMergerCondition));
                msConfigItemBean.setConfigItemValue(tempList);
                itemList.add(msConfigItemBean);
            }
            // 合并条件新增补全
            if (!configFiledNames.contains("mergerCondition")) {
                MsConfigItemBean msConfigItemBean = new MsConfigItemBean();
                msConfigItemBean.setConfigItemName("mergerCondition");
                msConfigItemBean.setConfigItemValue(Lists.newArrayList()); // 给空list
                itemList.add(msConfigItemBean);
            }
            // 合并规则必须传递
            if (!configFiledNames.contains("mergeRule")) {
                // mergeRule is the only required item. When it is checked, the defaults from
                // associationCondition through mergerCondition may already have been appended to
                // itemList, but the request is not forwarded because saveConfigRule stops on -1.
                msResponse.setCode(-1);
                msResponse.setMessage("合并规则需要传递,1:数量相加,2:数量合并为1,3:保留单价,4:无数量无单价,5：数量取整");
                return msResponse;
            }
            // 负数规则默认
            if (!configFiledNames.contains("nagertiveRule")) {
                // Checked after mergeRule, so this default is only added to requests that pass.
                // The name is matched exactly as spelled, and the default value is "1".
                MsConfigItemBean msConfigItemBean = new MsConfigItemBean();
                msConfigItemBean.setConfigItemName("nagertiveRule");
                msConfigItemBean.setConfigItemValue(Lists.newArrayList("1"));
                itemList.add(msConfigItemBean);
            }
        }
        // Also reached when itemDTOList is null or empty, so such requests are forwarded with only
        // the user info added.
        msResponse.setCode(1);
        return msResponse;
    }

    /**
     * Never returns null. Without a user context or session info, an empty MsCommonUserInfo is
     * returned and the request goes on with blank user fields. User name and id come from the
     * session's sys-user fields.
     */
    private MsCommonUserInfo getUserInfo(){
        UserContext userContext = contextHolder.get();
        MsCommonUserInfo userInfo = new MsCommonUserInfo();
        if(userContext != null) {
            UserSessionInfo sessionInfo = userContext.getUserSessionInfo();
            if (sessionInfo != null) {
                userInfo.setGroupId(sessionInfo.getGroupId());
                userInfo.setGroupName(sessionInfo.getGroupName());
                userInfo.setGroupCode(sessionInfo.getGroupCode());
                userInfo.setMobile(sessionInfo.getMobile());
                userInfo.setUserName(sessionInfo.getSysUserName());
                userInfo.setUserId(sessionInfo.getSysUserId());
            }
        }
        return userInfo;
    }


    @Override
    public Response<List<QueryInventoryResult>> queryInventory(@RequestBody QueryInventoryRequest request) {
        // Forwarded as received, without user info.
        return configDeviceClient.queryInventory(request);
    }

    /**
     * 导入时 导出失败原因
     *
     * @param request
     * @return
     */
    @Override
    public Response exportConfig(@RequestBody MsConfigQueryRequestWithUserInfo request) {
        // The request type can carry user info, but none is filled in here before forwarding.
        return configImportReasonClient.exportConfig(request);
    }

    @Override
    public MsGroupTypeResponse queryObjTypeList(@PathVariable("tenantId") Long tenantId) {
                // The path tenantId is used as the group id, and the object code is fixed to
                // "bill".
                MsMataDataQueryRequest request = new MsMataDataQueryRequest();
                request.setGroupId(tenantId);
                request.setObjCode("bill");
                MsGroupTypeResponse response = configMetaDataClient.queryGroupObjType(request);
                // The guard keeps the result's JSON serialization from running unless debug
                // logging is enabled.
                if(logger.isDebugEnabled()){
                    logger.debug("metadataItemResult-{}", JsonUtils.writeObjectToFastJson(response.getResult()));
                }
        return response;
    }


    /**
     * 根据配置名称获取针对该组id 的完整的 对应的 规则配置项
     *
     * @param msConfigQueryRequestWithUserInfo
     * @return
     */
    @SkipAuth
    @Override
    public Response<List<MsConfigBean>> queryConfigRuleItemListByItemName(@RequestBody MsConfigQueryRequestWithUserInfo msConfigQueryRequestWithUserInfo) {
        // Marked @SkipAuth and passed through unchanged. Unlike queryConfigRule, no session user
        // info is filled in, so whatever user info the body carries is sent as is.
        return configClient.queryConfigRuleItemListByItemName(msConfigQueryRequestWithUserInfo);
    }

}
