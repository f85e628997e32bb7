/*
 * Looks up company, group and coordination records from external services, and each public lookup
 * here except ifConfigureReconRule caches its result in the Spring cache named by cacheName.
 * getCompanyMainInfoByNo first resolves a company id through the ucenter org cache and then asks
 * the BSS company client. getBssExternalCoordiantion chooses one of three back ends by
 * newCooperateFlag, and in mode 2 it builds its result from getCoordinationAndRuleList plus flags
 * read from the returned rule tree. Wherever a bill type is resolved, the config metadata cache
 * uses the seller's group for AR and the purchaser's group otherwise. ifConfigureReconRule reads a
 * response of the kind getCoordinationAndRuleList returns.
 */
package com.calnelor.phoenix.bill.cache.bssexternal;

import com.alibaba.fastjson.JSON;
import com.calnelor.ant.coop.center.client.model.BsCoordinationAndRuleModel;
import com.calnelor.ant.coop.center.client.model.BsCoordinationRuleModel;
import com.calnelor.ant.coop.center.client.model.BsRuleConfigTypeModel;
import com.calnelor.ant.coop.center.client.model.BsRuleTypeModel;
import com.calnelor.ant.coop.center.client.model.GetBsRuleTypeListRequest;
import com.calnelor.ant.coop.center.client.model.MsBssCompanyCoordinationRuleDTO;
import com.calnelor.ant.coop.center.client.model.MsGetCooListRequest;
import com.calnelor.ant.coop.center.client.model.MsGetCooListResponse;
import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListRequest;
import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListResponse;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.CoordinationModel;
import com.calnelor.bss.external.client.model.GetCompanyInfoRequest;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.bss.external.client.model.GetCoordinationInfoRequest;
import com.calnelor.bss.external.client.model.GetCoordinationInfoResponse;
import com.calnelor.bss.external.client.model.GetGroupInfoRequest;
import com.calnelor.bss.external.client.model.GetGroupInfoResponse;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.cache.ucenter.LocalUcenterExternalCacheManager;
import com.calnelor.phoenix.bill.client.bssexternal.BssExternalCompanyClient;
import com.calnelor.phoenix.bill.client.bssexternal.BssExternalCoordinationClient;
import com.calnelor.phoenix.bill.client.bssexternal.BssExternalGroupClient;
import com.calnelor.phoenix.pim.client.BsCoordinationClient;
import com.calnelor.phoenix.bill.infrastructure.client.cooperation.MsCompanyCoordinationRuleClient;
import com.calnelor.phoenix.bill.constant.enums.AutoPassFlag;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.OrgType;
import com.calnelor.phoenix.bill.core.enums.coordination.CoopRuleEnum;
import com.calnelor.phoenix.bill.exception.InvokerThirdPartySystemException;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsGroupTypeBean;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@RefreshScope
public class LocalBssExternalCacheManager {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Rule config type code that ifConfigureReconRule searches for; it is compared
     * case-sensitively.
     */
    private static final String RECON_RULE_CONFIG_CODE = "TYPE005";

    /**
     * Config code inside that rule config type whose value "1" marks the recon rule as configured.
     */
    private static final String RECON_CONFIG_CODE = "CODE005001";

    /* cache manger name*/
    private static final String cacheName = "BSS_EXTERNAL_LOCAL_CACHE";

    /**
     * Sent as the appid on each outgoing BSS request built here.
     */
    private static final String applicationName = "phoenix-bill-service";

    private BssExternalCompanyClient bssExternalCompanyClient;

    private BssExternalGroupClient bssExternalGroupClient;

    private BssExternalCoordinationClient bssExternalCoordinationClient;

    private LocalConfigMetadataCacheManager configMetadataCacheManager;

    private LocalUcenterExternalCacheManager localUcenterExternalCacheManager;

    private MsCompanyCoordinationRuleClient msCompanyCoordinationRuleClient;

    //从bs协同管理中心拿取协同信息
    private BsCoordinationClient bsCoordinationClient;

    /**
     * Config value meaning "yes" for the auto-confirm rules, compared ignoring case in
     * getAutoConfirmFlags.
     */
    public static final String AUTOCONFIRM = "1";

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    /**
     * Chooses the coordination back end: 2 (the default) uses coordination-and-rule lists, 1 uses
     * the unified list client, and any other value uses the BSS coordination client.
     */
    @Value("${new.cooperate.flag:2}")
    private int newCooperateFlag;
    @Autowired
    public LocalBssExternalCacheManager(BssExternalCompanyClient bssExternalCompanyClient
                                    ,BssExternalGroupClient bssExternalGroupClient
                                    ,BssExternalCoordinationClient bssExternalCoordinationClient
                                    ,LocalConfigMetadataCacheManager configMetadataCacheManager
                                    ,LocalUcenterExternalCacheManager localUcenterExternalCacheManager
                                    ,MsCompanyCoordinationRuleClient msCompanyCoordinationRuleClient
                                    ,BsCoordinationClient bsCoordinationClient) {
        this.bssExternalCompanyClient = bssExternalCompanyClient;
        this.bssExternalGroupClient = bssExternalGroupClient;
        this.bssExternalCoordinationClient = bssExternalCoordinationClient;
        this.configMetadataCacheManager = configMetadataCacheManager;
        this.localUcenterExternalCacheManager = localUcenterExternalCacheManager;
        this.msCompanyCoordinationRuleClient = msCompanyCoordinationRuleClient;
        this.bsCoordinationClient = bsCoordinationClient;
    }

    /**
     * Finds the company's main record from a company number within a group, returning null when
     * ucenter knows no org for that number.
     */
    @Cacheable(cacheNames = cacheName)
    public CompanyModel getCompanyMainInfoByNo(String companyNo, long groupId){
        // Org lookup is filtered to company-type orgs with this company number, through the
        // ucenter cache manager.
        List<OrgModel> orgList = localUcenterExternalCacheManager.getOrgListByCompanyNo(groupId,null, OrgType.Company.value(),companyNo);
        logger.debug("getCompanyMainInfoByNo: {}", JsonUtils.writeObjectToFastJson(orgList));
        if(CollectionUtils.isEmpty(orgList)){
            return null;
        }else {
            // Stays 0 when no org lists the number, and in that case the BSS query below is still
            // sent with "0" as the company id.
            Long companyId = 0L;
                for (OrgModel orgModel : orgList) {
                String companyNoStr = orgModel.getCompanyNo();
                // Orgs with no company numbers are skipped instead of being parsed.
                if(StringUtils.isEmpty(companyNoStr)){
                    continue;
                }
                // The org's companyNo holds a JSON array of numbers, so ["A1","B2"] matches
                // companyNo "B2" and the first such org supplies the id.
                List<String> list = JsonUtils.writeFastJsonToListObject(companyNoStr, String.class);
                if (list.contains(companyNo)) {
                    companyId = orgModel.getCompanyId();
                    break;
                }
            }
            GetCompanyInfoRequest request = new GetCompanyInfoRequest();
            request.setDataType(GetCompanyInfoRequest.DataTypeEnum.COMPANYID);
            request.setDataValue(String.valueOf(companyId));
            request.setAppid(applicationName);
            // A fresh request id is made per call, but because of caching, only calls that miss
            // the cache reach this line.
            request.setRid(UUID.randomUUID().toString());

            // The user context is read only so that it can be logged.
            UserInfo userInfo = userInfoHolder.get();
            logger.info("上下文信息为{}:",JsonUtils.writeObjectToFastJson(userInfo));

            logger.info("======================getCompanyMainInfoByNo-request-{}============================",request);
            GetCompanyInfoResponse companyInfo = bssExternalCompanyClient.getCompanyInfo(request);
            logger.info("=================CompanyModeByNO-{}============================", companyInfo.getResult());
            // The BSS result is returned unchecked and may be null.
            return companyInfo.getResult();
        }
    }

    /**
     * Looks up the company directly by tax number and returns the BSS result as it comes back.
     */
    @Cacheable(cacheNames = cacheName)
    public CompanyModel getCompanyMainInfoByTaxNo(String companyTaxNo){
        GetCompanyInfoRequest request = new GetCompanyInfoRequest();
        request.setDataType(GetCompanyInfoRequest.DataTypeEnum.TAXNUM);
        request.setDataValue(companyTaxNo);
        request.setAppid(applicationName);
        request.setRid(UUID.randomUUID().toString());

        UserInfo userInfo = userInfoHolder.get();
        logger.info("上下文信息为{}:",JsonUtils.writeObjectToFastJson(userInfo));

        logger.debug("======================getCompanyMainInfoByTaxNo-request-{}============================",request);
        GetCompanyInfoResponse companyInfo = bssExternalCompanyClient.getCompanyInfo(request);
        logger.debug("=================CompanyModeByTaxNo-{}============================", companyInfo.getResult());
        return companyInfo.getResult();
    }

    /**
     * Returns the GroupModel that BSS finds for a company id, cached per companyId.
     */
    @Cacheable(cacheNames = cacheName)
    public GroupModel getTenantCodeByCompanyId(long companyId){
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.setDataType(GetGroupInfoRequest.DataTypeEnum.COMPANYID);
        request.setDataValue(String.valueOf(companyId));
        request.setAppid(applicationName);
        request.setRid(UUID.randomUUID().toString());

        UserInfo userInfo = userInfoHolder.get();
        logger.info("上下文信息为{}:",JsonUtils.writeObjectToFastJson(userInfo));

        logger.debug("======================getTenantCodeByCompanyId-request-{}============================", request);
        GetGroupInfoResponse groupInfo = bssExternalGroupClient.getGroupInfo(request);
        logger.debug("=================GroupModel-{}===========================", groupInfo.getResult());
        return groupInfo.getResult();
    }

    /**
     * Returns the coordination record between seller and purchaser, or null when the chosen back
     * end finds none; salesBillType is turned into a bill type id for the group picked by
     * businessType.
     */
    @Cacheable(cacheNames = cacheName)
    public CoordinationModel getBssExternalCoordiantion(Long sellerGroupId, Long sellerId, Long purchaserGroupId,
                                                        Long purchaserId, String salesBillType, String businessType) {
        logger.info("==================getBssExternalCoordiantion-newCooperateFlag-{}=================",newCooperateFlag);
        if(2==newCooperateFlag) {//使用原有的bss协同平台协同管理中心，并使用外部的协同规则
            // returnRule is true so that the response carries the rule tree, which the upload part
            // type and the auto-confirm flags are read from.
            MsGetCoordinationAndRuleListResponse cooList = getCoordinationAndRuleList(sellerGroupId, sellerId, purchaserGroupId, purchaserId, salesBillType, businessType, true);
            CoordinationModel returnModel = null;
            // Only the first returned record is used; an empty or missing result leaves
            // returnModel null.
            if (null != cooList && null != cooList.getResult() && cooList.getResult().size() > 0) {
                returnModel = new CoordinationModel();
                BsCoordinationAndRuleModel msBssCompanyCoordinationRuleDTO = cooList.getResult().get(0);
                // Copies the properties whose names match; the tenant ids are named differently,
                // so the next two lines map them onto the group ids.
                BeanUtils.copyProperties(msBssCompanyCoordinationRuleDTO, returnModel);
                returnModel.setSellerGroupId(Optional.ofNullable(msBssCompanyCoordinationRuleDTO.getSellerTenantId()).orElse(null));
                returnModel.setPurchaserGroupId(Optional.ofNullable(msBssCompanyCoordinationRuleDTO.getPurchaserTenantId()).orElse(null));
                // The upload part defaults to AP, and the first rule type overrides it only when
                // it holds a non-empty value.
                returnModel.setBusinessUploadPartType(BusinessBillType.AP.value());
                if(!CollectionUtils.isEmpty(msBssCompanyCoordinationRuleDTO.getBsRuleTypeModelList())){
                    BsRuleTypeModel bsRuleTypeModel=msBssCompanyCoordinationRuleDTO.getBsRuleTypeModelList().get(0);
                    if(!StringUtils.isEmpty(bsRuleTypeModel.getBusinessUploadPartType())){
                        returnModel.setBusinessUploadPartType(bsRuleTypeModel.getBusinessUploadPartType());
                    }
                }
                logger.info("==================MsBssCompanyCoordinationRuleDTO-{}================================", JsonUtils.writeObjectToFastJson(msBssCompanyCoordinationRuleDTO));
                // Fills the four sender and receiver flags from the rule codes; flags whose code
                // is absent keep whatever the bean copy set.
                getAutoConfirmFlags(returnModel, msBssCompanyCoordinationRuleDTO);
            }
            logger.info("==================CoordinationModel-{}================================", JsonUtils.writeObjectToFastJson(returnModel));
            return returnModel;
        }else if(1==newCooperateFlag) {//使用新增统一协同平台接口获取协同规则
            MsGetCooListRequest newRequest = new MsGetCooListRequest();
            if (null != sellerId) {
                newRequest.setSellerCompanyId(String.valueOf(sellerId));
            } else {
                newRequest.setSellerCompanyId("0");
            }


            if (null != sellerGroupId) {
                newRequest.setSellerGroupId(String.valueOf(sellerGroupId));
            } else {
                newRequest.setSellerGroupId("0");
            }

            if (null != purchaserId) {
                newRequest.setPurchaserCompanyId(String.valueOf(purchaserId));
            } else {
                newRequest.setPurchaserCompanyId("0");
            }


            if (null != purchaserGroupId) {
                newRequest.setPurchaserGroupId(String.valueOf(purchaserGroupId));
            } else {
                newRequest.setPurchaserGroupId("0");
            }

            // Coordination type "CG" is fixed for both the mode 1 and the fallback queries.
            newRequest.setCoordinationType("CG");
            //判断是销项还是进项，来决定使用的租户id
            Long groupId = BusinessBillType.AR.value().equals(businessType) ? sellerGroupId : purchaserGroupId;
            List<MsGroupTypeBean> groupTypeBeans = configMetadataCacheManager.queryGroupObjType(groupId, ObjCodeEnum.BILL.getObjCode());
            String salesBillTypeId = configMetadataCacheManager.getSalesBillTypeId(groupTypeBeans, salesBillType);
            newRequest.setBusinessType(salesBillTypeId);
            logger.debug("======================getCoordiantion-request-{}============================", newRequest);
            MsGetCooListResponse cooList = msCompanyCoordinationRuleClient.getCooList(newRequest);
            CoordinationModel returnModel = null;
            logger.debug("==================cooList-{}================================", JsonUtils.writeObjectToFastJson(cooList));
            // As in mode 2, only the first record is copied, but here no upload part type or
            // auto-confirm flags are set.
            if (null != cooList && null != cooList.getResult() && cooList.getResult().size() > 0) {
                returnModel = new CoordinationModel();
                MsBssCompanyCoordinationRuleDTO msBssCompanyCoordinationRuleDTO = cooList.getResult().get(0);
                BeanUtils.copyProperties(msBssCompanyCoordinationRuleDTO, returnModel);
                returnModel.setSellerGroupId(Optional.ofNullable(msBssCompanyCoordinationRuleDTO.getSellerTenantId()).orElse(null));
                returnModel.setPurchaserGroupId(Optional.ofNullable(msBssCompanyCoordinationRuleDTO.getPurchaserTenantId()).orElse(null));
                logger.debug("==================MsBssCompanyCoordinationRuleDTO-{}================================", JsonUtils.writeObjectToFastJson(msBssCompanyCoordinationRuleDTO));
            }
            logger.debug("==================CoordinationModel-{}================================", JsonUtils.writeObjectToFastJson(returnModel));
            return returnModel;
        }else{//使用原有的bss协同平台协同管理中心，并使用内部的协同规则
            GetCoordinationInfoRequest request = new GetCoordinationInfoRequest();
            request.setAppid(applicationName);
            request.setRid(UUID.randomUUID().toString());

            request.setSellerCompanyId(sellerId);
            request.setSellerGroupId(sellerGroupId);
            request.setPurchaserCompanyId(purchaserId);
            request.setPurchaserGroupId(purchaserGroupId);

            request.setCoordinationType("CG");

            //判断是销项还是进项，来决定使用的租户id
            Long groupId = BusinessBillType.AR.value().equals(businessType) ? sellerGroupId : purchaserGroupId;
            List<MsGroupTypeBean> groupTypeBeans = configMetadataCacheManager.queryGroupObjType(groupId, ObjCodeEnum.BILL.getObjCode());
            String salesBillTypeId = configMetadataCacheManager.getSalesBillTypeId(groupTypeBeans, salesBillType);
            // The same bill type id resolution as in mode 1, so AR uses the seller's group for the
            // lookup.
            request.setBusinessType(salesBillTypeId);

            UserInfo userInfo = userInfoHolder.get();
            logger.debug("======================getCoordiantion-request-{}============================", request);
            GetCoordinationInfoResponse coordinationInfo = bssExternalCoordinationClient.getCoordinationInfo(request);
            logger.debug("==================CoordinationModel-{}================================", coordinationInfo.getResult());
            // The BSS coordination result is returned directly, without copying or extra flags.
            return coordinationInfo.getResult();
        }
    }

    /**
     * Sets the four auto-confirm flags on returnModel from the first rule type's config entries. A
     * value of "1" in any case gives yes, and any other value, null included, gives no. Every
     * config type and rule is scanned, so if a code appears twice, the later entry wins.
     */
    private void getAutoConfirmFlags(CoordinationModel returnModel, BsCoordinationAndRuleModel msBssCompanyCoordinationRuleDTO) {
        if(null!=msBssCompanyCoordinationRuleDTO&&!CollectionUtils.isEmpty(msBssCompanyCoordinationRuleDTO.getBsRuleTypeModelList())) {
            List<BsRuleTypeModel> bsRuleTypeModelList=msBssCompanyCoordinationRuleDTO.getBsRuleTypeModelList();
            // Only the first rule type is read, the same one whose upload part type was used by
            // the caller.
            BsRuleTypeModel bsRuleTypeModel = bsRuleTypeModelList.get(0);
            List<BsRuleConfigTypeModel> bsRuleConfigTypeModelList=bsRuleTypeModel.getBsRuleConfigTypeModelList();
            if(!CollectionUtils.isEmpty(bsRuleConfigTypeModelList)) {
                for (BsRuleConfigTypeModel bsRuleConfigTypeModel : bsRuleConfigTypeModelList) {
                    List<BsCoordinationRuleModel> bsCoordinationRuleModelList = bsRuleConfigTypeModel.getBsCoordinationRuleModelList();
                    if (!CollectionUtils.isEmpty(bsCoordinationRuleModelList)) {
                        for (BsCoordinationRuleModel bsCoordinationRuleModel : bsCoordinationRuleModelList) {
                            //是否上传配置值
                            if (null != bsCoordinationRuleModel && CoopRuleEnum.CODE001001.configCode().equalsIgnoreCase(bsCoordinationRuleModel.getConfigCode())) {
                                String configValue = bsCoordinationRuleModel.getConfigValue();
                                if (AUTOCONFIRM.equalsIgnoreCase(configValue)) {
                                    returnModel.setBusinessUploadedSenderFlag(AutoPassFlag.yes.value());
                                } else {
                                    returnModel.setBusinessUploadedSenderFlag(AutoPassFlag.no.value());
                                }
                            }
                            //审核通过配置值
                            if (null != bsCoordinationRuleModel && CoopRuleEnum.CODE001002.configCode().equalsIgnoreCase(bsCoordinationRuleModel.getConfigCode())) {
                                String configValue = bsCoordinationRuleModel.getConfigValue();
                                if (AUTOCONFIRM.equalsIgnoreCase(configValue)) {
                                    returnModel.setBusinessUploadedReceiverFlag(AutoPassFlag.yes.value());
                                } else {
                                    returnModel.setBusinessUploadedReceiverFlag(AutoPassFlag.no.value());
                                }
                            }
                            //修改上传配置值
                            if (null != bsCoordinationRuleModel && CoopRuleEnum.CODE001003.configCode().equalsIgnoreCase(bsCoordinationRuleModel.getConfigCode())) {
                                String configValue = bsCoordinationRuleModel.getConfigValue();
                                if (AUTOCONFIRM.equalsIgnoreCase(configValue)) {
                                    returnModel.setBusinessChangedSenderFlag(AutoPassFlag.yes.value());
                                } else {
                                    returnModel.setBusinessChangedSenderFlag(AutoPassFlag.no.value());
                                }
                            }
                            //修改审核配置值
                            if (null != bsCoordinationRuleModel && CoopRuleEnum.CODE001004.configCode().equalsIgnoreCase(bsCoordinationRuleModel.getConfigCode())) {
                                String configValue = bsCoordinationRuleModel.getConfigValue();
                                if (AUTOCONFIRM.equalsIgnoreCase(configValue)) {
                                    returnModel.setBusinessChangedReceiverFlag(AutoPassFlag.yes.value());
                                } else {
                                    returnModel.setBusinessChangedReceiverFlag(AutoPassFlag.no.value());
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up company info by company id and fails with InvokerThirdPartySystemException unless
     * the response code is 1. Its cache key is built from the method name and the id, so its
     * entries stay separate from other methods' entries for the same argument.
     */
    @Cacheable(cacheNames = cacheName, key = "{#root.methodName, #p0}")
    public GetCompanyInfoResponse queryCompanyInfoBy(Long sellerId) {
        GetCompanyInfoRequest params = new GetCompanyInfoRequest();
        params.setAppid(applicationName);
        // The request id here is a UUID with its hyphens removed.
        params.setRid(UUID.randomUUID().toString().replace("-", ""));
        params.setDataType(GetCompanyInfoRequest.DataTypeEnum.COMPANYID);
        // String concatenation turns a null sellerId into the text "null".
        params.setDataValue(sellerId + "");
        logger.info("invoker userCenterClient.getCompanyInfo param = {}", JSON.toJSONString(params));
        try {
            GetCompanyInfoResponse response = bssExternalCompanyClient.getCompanyInfo(params);
            logger.info("invoker userCenterClient.getCompanyInfo response = {}", JSON.toJSONString(response));
            // A missing response or any code other than 1 counts as failure, and since failures
            // throw, nothing is cached for them.
            if (response == null || response.getCode() != 1) {
                throw new InvokerThirdPartySystemException("查询公司信息失败");
            }
            return response;
        } catch (Exception e) {
            throw new InvokerThirdPartySystemException("查询公司信息失败", e);
        }

    }

    /**
     * Queries the coordination centre for seller and purchaser coordinations, with their rules
     * when returnRule is true. Null ids are sent as 0. The response is returned unchecked, and
     * callers such as ifConfigureReconRule check its code.
     */
    @Cacheable(cacheNames = cacheName)
    public MsGetCoordinationAndRuleListResponse getCoordinationAndRuleList(Long sellerGroupId, Long sellerId, Long purchaserGroupId,
                                                                           Long purchaserId, String salesBillType, String businessType, boolean returnRule) {
        logger.info("获取购销协同配置");
        MsGetCoordinationAndRuleListRequest newRequest = new MsGetCoordinationAndRuleListRequest();
        newRequest.setSellerTenantId(Objects.nonNull(sellerGroupId) ? sellerGroupId.longValue() : 0);
        newRequest.setSellerCompanyId(Objects.nonNull(sellerId) ? sellerId.longValue() : 0);
        newRequest.setPurchaserTenantId(Objects.nonNull(purchaserGroupId) ? purchaserGroupId.longValue() : 0);
        newRequest.setPurchaserCompanyId(Objects.nonNull(purchaserId) ? purchaserId.longValue() : 0);
        newRequest.setReturnRule(returnRule);
        // The rule type filter is attached only when businessType is non-blank, so a blank type
        // asks for rules of every upload part.
        if (StringUtils.isNotBlank(businessType)) {
            GetBsRuleTypeListRequest ruleTypeListRequest = new GetBsRuleTypeListRequest();
            // The filter object is attached before it is filled, and because it is the same
            // object, the fields set below are still sent.
            newRequest.setGetBsRuleTypeListRequest(ruleTypeListRequest);
            // "AR" stays AR and any other non-blank value becomes AP, so "XX" sends AP.
            ruleTypeListRequest.setBusinessUploadPartType(BusinessBillType.AR.value().equals(businessType) ? BusinessBillType.AR.value() : BusinessBillType.AP.value());
            // The bill type id is resolved only when both businessType and salesBillType are
            // non-blank.
            if (StringUtils.isNotBlank(salesBillType)) {
                //判断是销项还是进项，来决定使用的租户id
                Long groupId = BusinessBillType.AR.value().equals(businessType) ? sellerGroupId : purchaserGroupId;
                List<MsGroupTypeBean> groupTypeBeans = configMetadataCacheManager.queryGroupObjType(groupId, ObjCodeEnum.BILL.getObjCode());
                String salesBillTypeId = configMetadataCacheManager.getSalesBillTypeId(groupTypeBeans, salesBillType);
                ruleTypeListRequest.setBusinessType(salesBillTypeId);
            }
        }
        logger.info("======================getCoordinationAndRuleList-request-{}============================", newRequest);
        MsGetCoordinationAndRuleListResponse cooList = bsCoordinationClient.getCoordinationAndRuleList(newRequest);
        logger.info("==================getCoordinationAndRuleList response-{}================================", JsonUtils.writeObjectToFastJson(cooList));
        return cooList;
    }

    /**
     * Reports whether the coordination has the recon rule turned on, reading only the first record
     * and its first rule type. The response must have code OK and a non-empty result, or the
     * answer is false.
     */
    public boolean ifConfigureReconRule(MsGetCoordinationAndRuleListResponse response) {
        if (Objects.nonNull(response) && Response.OK.equals(response.getCode()) && !CollectionUtils.isEmpty(response.getResult())) {
            BsCoordinationAndRuleModel bsCoordinationAndRuleModel = response.getResult().get(0);
            if (!CollectionUtils.isEmpty(bsCoordinationAndRuleModel.getBsRuleTypeModelList())) {
                BsRuleTypeModel bsRuleTypeModel = bsCoordinationAndRuleModel.getBsRuleTypeModelList().get(0);
                List<BsRuleConfigTypeModel> bsRuleConfigTypeModelList = bsRuleTypeModel.getBsRuleConfigTypeModelList();
                if (!CollectionUtils.isEmpty(bsRuleConfigTypeModelList)) {
                    for (BsRuleConfigTypeModel bsRuleConfigTypeModel : bsRuleConfigTypeModelList) {
                        // Several config types may be scanned, but only one with code TYPE005 is
                        // searched for the recon rule.
                        if (RECON_RULE_CONFIG_CODE.equals(bsRuleConfigTypeModel.getRuleConfigCode())) {
                            List<BsCoordinationRuleModel> bsCoordinationRuleModelList = bsRuleConfigTypeModel.getBsCoordinationRuleModelList();
                            if (!CollectionUtils.isEmpty(bsCoordinationRuleModelList)) {
                                for (BsCoordinationRuleModel bsCoordinationRuleModel : bsCoordinationRuleModelList) {
                                    // The first CODE005001 entry decides: "1", matched exactly,
                                    // returns true, and any other value returns false at once
                                    // without looking at later entries or config types.
                                    if (RECON_CONFIG_CODE.equals(bsCoordinationRuleModel.getConfigCode())) {
                                        if ("1".equals(bsCoordinationRuleModel.getConfigValue())) {
                                            return true;
                                        } else return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when the response fails the checks above or when no CODE005001 entry exists
        // under a TYPE005 config type.
        return false;
    }

}
