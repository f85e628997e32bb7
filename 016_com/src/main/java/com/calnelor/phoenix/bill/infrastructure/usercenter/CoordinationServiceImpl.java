/*
 * Looks up the purchase–sales coordination relationship between a seller and a purchaser, and
 * reads the rules attached to it, from a remote coordination service. The lookup path depends on
 * the newCooperateFlag setting. When the flag is 2, the rule list is fetched over REST and the
 * first result is copied into a CoordinationData, with auto-confirm flags taken from its first
 * rule type. When the flag is 1, the coordination client is used, and any other value goes through
 * the Coordination component. The same rule list drives the reconciliation-difference and
 * reverse-coordination checks, and reverse coordination is also gated by tenant-level bill types
 * from RevertCoordinationProperties. Results of the two cached lookups are kept in one Spring
 * cache, and self-calls go through an injected proxy so that caching applies.
 */
package com.calnelor.phoenix.bill.infrastructure.usercenter;

import com.google.common.collect.Lists;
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
import com.calnelor.phoenix.bill.client.api.adapter.model.CoordinationConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.BillRevertResponse;
import com.calnelor.phoenix.bill.configuration.RevertCoordinationProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.coordination.CoopRuleEnum;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateRetryHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.cooperation.MsCompanyCoordinationRuleClient;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.infrastructure.usercenter.model.CoordinationData;
import com.calnelor.phoenix.infrastructure.usercenter.model.CoordinationResponse;
import com.calnelor.phoenix.infrastructure.usercenter.model.GetCoordinationInfoRequest;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsGroupTypeBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 协同信息.
 */
@Service
public class CoordinationServiceImpl implements CoordinationService {

    private static final Logger logger = LoggerFactory.getLogger(CoordinationServiceImpl.class);

    /**
     * Both cached methods share this one cache name. Their keys begin with the method name, so
     * entries from the two methods cannot collide.
     */
    private static final String cacheName = "BSS_EXTERNAL_LOCAL_CACHE";

    //对账规则配置代码
    private static final String RECON_RULE_CONFIG_CODE = "TYPE005";
    //对账单是否补差规则配置代码
    private static final String RECON_CONFIG_CODE = "CODE005001";

    //冲红规则配置代码
    private static final String REVERT_BILL_RULE_CONFIG_CODE = "TYPE006";
    //反向协同单据创建配置代码
    private static final String REVERT_BILL_CONFIG_CODE = "CODE006001";

    /**
     * Rule config value that means "automatically confirm". The comparison ignores case, and any
     * other value, including null, counts as not automatic.
     */
    public static final String AUTOCONFIRM = "1";

    @Autowired
    private Coordination coordination;

    /**
     * Chooses the lookup path in getBssExternalCoordiantion: 2 (the default when the property is
     * unset) uses the rule list with auto-confirm flags, 1 uses the coordination list client, and
     * any other number uses the Coordination component.
     */
    @Value("${new.cooperate.flag:2}")
    private int newCooperateFlag;

    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    private MsCompanyCoordinationRuleClient msCompanyCoordinationRuleClient;

    @Autowired
    RevertCoordinationProperties revertCoordinationProperties;

    /**
     * Being lazy lets the bean receive a proxy to itself without a circular creation failure.
     * Calls made directly on this skip the cache; only calls made through this field are cached.
     */
    @Autowired
    @Lazy //通过代理调用自身，使缓存生效
    CoordinationServiceImpl coordinationServiceImpl;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    RestTemplateRetryHelper restTemplateRetryHelper;

    /**
     * Endpoint that the rule-list request is posted to. It defaults to an empty string when the
     * property is missing.
     */
    @Value("${ant-coop-center-server:}")
    String coopRuleUrl;

    @Autowired
    OrdAutoSalesbillDao ordAutoSalesbillDao;

    @Autowired
    BillMapper billMapper;

    @Autowired
    UserCenterService userCenterService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * The cache key is built from the first six arguments only (ids, bill type and business type).
     * Calls that differ only in the tax numbers or the bill number therefore get the same cached
     * result, including a cached null when no relationship was found. The method returns null when
     * the chosen service reports no coordination. Otherwise it takes only the first result in the
     * list.
     */
    @Override
    @Cacheable(cacheNames = cacheName, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1] + ':' + #root.args[2] + ':' + #root.args[3] + ':' + #root.args[4] + ':' + #root.args[5]")
    public CoordinationData getBssExternalCoordiantion(Long sellerGroupId, Long sellerId, Long purchaserGroupId, Long purchaserId, String salesBillType,
                                                       String businessType, String sellerTaxNo, String purchaseTaxNo, String salesbillNo) {
        if(2 == newCooperateFlag){
            // This calls the method on this rather than through the proxy, so the rule-list cache
            // is bypassed here. The outer method's own cache still applies. Rules are always
            // requested so that the auto-confirm flags can be read.
            MsGetCoordinationAndRuleListResponse cooList =  getCoordinationAndRuleList(sellerGroupId,
                    sellerId, purchaserGroupId, purchaserId,  salesBillType, businessType, true,
                    sellerTaxNo, purchaseTaxNo, salesbillNo);
            CoordinationData returnModel = null;
            //有协同关系，就认为在同一个公司里
            if(null != cooList && null != cooList.getResult() && cooList.getResult().size() > 0){
                returnModel = new CoordinationData();
                BsCoordinationAndRuleModel msBssCompanyCoordinationRuleDTO = cooList.getResult().get(0);
                BeanUtils.copyProperties(msBssCompanyCoordinationRuleDTO,returnModel);
                // The remote model keys parties by tenant id, while CoordinationData uses group
                // ids, so the tenant ids are copied across after the bean copy.
                returnModel.setSellerGroupId(Optional.ofNullable(msBssCompanyCoordinationRuleDTO.getSellerTenantId()).orElse(null));
                returnModel.setPurchaserGroupId(Optional.ofNullable(msBssCompanyCoordinationRuleDTO.getPurchaserTenantId()).orElse(null));

                // 返回上传的业务类型，默认AP
                returnModel.setBusinessUploadPartType(BusinessBillType.AP.getValue());
                // Only the first rule type is consulted. A non-blank upload part type replaces the
                // AP default and also sets businessType ('' when it is null). A blank one leaves
                // businessType as the bean copy set it. With no rule types at all, businessType is
                // cleared to null.
                if(!CollectionUtils.isEmpty(msBssCompanyCoordinationRuleDTO.getBsRuleTypeModelList())){
                    BsRuleTypeModel bsRuleTypeModel = msBssCompanyCoordinationRuleDTO.getBsRuleTypeModelList().get(0);
                    if (!StringUtils.isEmpty(bsRuleTypeModel.getBusinessUploadPartType())) {
                        returnModel.setBusinessUploadPartType(bsRuleTypeModel.getBusinessUploadPartType());
                        // 返回之前单据的业务类型
                        returnModel.setBusinessType(null == bsRuleTypeModel.getBusinessType()?"":bsRuleTypeModel.getBusinessType());
                    }
                }else {
                    returnModel.setBusinessType(null);
                }

                logger.info("getBssExternalCoordiantion MsBssCompanyCoordinationRuleDTO {}",JsonUtils.writeObjectToFastJson(msBssCompanyCoordinationRuleDTO));

                //获取自动确认相关的标记
                getAutoConfirmFlags( returnModel,  msBssCompanyCoordinationRuleDTO);
            }
            logger.info("getBssExternalCoordiantion CoordinationModel {}",JsonUtils.writeObjectToFastJson(returnModel));
            return returnModel;
        }else if(1 == newCooperateFlag){
            // The client request takes ids as strings. A null id is sent as "0" instead of being
            // omitted, for example sellerId null gives sellerCompanyId "0".
            MsGetCooListRequest newRequest = new MsGetCooListRequest();
            if(null != sellerId){
                newRequest.setSellerCompanyId(String.valueOf(sellerId));
            }else {
                newRequest.setSellerCompanyId("0");
            }
            if(null != sellerGroupId){
                newRequest.setSellerGroupId(String.valueOf(sellerGroupId));
            }else {
                newRequest.setSellerGroupId("0");
            }

            if(null != purchaserId){
                newRequest.setPurchaserCompanyId(String.valueOf(purchaserId));
            }else {
                newRequest.setPurchaserCompanyId("0");
            }
            if(null != purchaserGroupId){
                newRequest.setPurchaserGroupId(String.valueOf(purchaserGroupId));
            }else {
                newRequest.setPurchaserGroupId("0");
            }
            newRequest.setCoordinationType("CG");
            //根据businessType区分租户
            Long groupId = BusinessBillType.AR.getValue().equals(businessType)?sellerGroupId:purchaserGroupId;
            List<MsGroupTypeBean> groupTypeBeans = localConfigMetadataCacheManager.queryGroupObjType(groupId, ObjCodeEnum.BILL.getObjCode());
            String salesBillTypeId = localConfigMetadataCacheManager.getSalesBillTypeId(groupTypeBeans, salesBillType);
            newRequest.setBusinessType(salesBillTypeId);
            logger.debug("======================getCoordiantion-request-{}============================",newRequest);
            MsGetCooListResponse cooList = msCompanyCoordinationRuleClient.getCooList(newRequest);
            CoordinationData returnModel = null;
            logger.debug("==================cooList-{}================================",JsonUtils.writeObjectToFastJson(cooList));
            //有协同关系，就认为在同一个公司里
            if(null != cooList && null != cooList.getResult() && cooList.getResult().size() > 0){
                returnModel = new CoordinationData();
                MsBssCompanyCoordinationRuleDTO msBssCompanyCoordinationRuleDTO = cooList.getResult().get(0);
                BeanUtils.copyProperties(msBssCompanyCoordinationRuleDTO,returnModel);
                returnModel.setSellerGroupId(Optional.ofNullable(msBssCompanyCoordinationRuleDTO.getSellerTenantId()).orElse(null));
                returnModel.setPurchaserGroupId(Optional.ofNullable(msBssCompanyCoordinationRuleDTO.getPurchaserTenantId()).orElse(null));
                logger.debug("==================MsBssCompanyCoordinationRuleDTO-{}================================",JsonUtils.writeObjectToFastJson(msBssCompanyCoordinationRuleDTO));
            }
            logger.debug("==================CoordinationModel-{}================================",JsonUtils.writeObjectToFastJson(returnModel));
            return returnModel;
        }else {
            //根据businessType区分租户
            Long groupId = BusinessBillType.AR.getValue().equals(businessType)?sellerGroupId:purchaserGroupId;
            List<MsGroupTypeBean> groupTypeBeans = localConfigMetadataCacheManager.queryGroupObjType(groupId, ObjCodeEnum.BILL.getObjCode());
            String salesBillTypeId = localConfigMetadataCacheManager.getSalesBillTypeId(groupTypeBeans, salesBillType);

            CoordinationData coordinationData = getCoordinationInfo(sellerId,sellerGroupId,purchaserId,purchaserGroupId,salesBillTypeId);
            logger.debug("==================CoordinationModel-{}================================",coordinationData);
            return coordinationData;
        }
    }

    /**
     * Builds a request with coordination type CG and the already resolved bill-type id, then asks
     * the Coordination component for the result. It returns null when the response or its result
     * is null, and also when any exception is thrown; the exception is logged and never rethrown.
     */
    public CoordinationData getCoordinationInfo(Long sellerId,Long sellerGroupId,Long purchaserId,Long purchaserGroupId,String salesBillTypeId){
        try {
            //请求入参
            GetCoordinationInfoRequest getCoordinationInfoRequest = new GetCoordinationInfoRequest();
            getCoordinationInfoRequest.setSellerCompanyId(sellerId);
            getCoordinationInfoRequest.setSellerGroupId(sellerGroupId);
            getCoordinationInfoRequest.setPurchaserCompanyId(purchaserId);
            getCoordinationInfoRequest.setPurchaserGroupId(purchaserGroupId);
            getCoordinationInfoRequest.setCoordinationType("CG");
            getCoordinationInfoRequest.setBusinessType(salesBillTypeId);
            logger.info("获取协同信息请求入参:{}", JsonUtils.writeObjectToFastJson(getCoordinationInfoRequest));
            CoordinationResponse<CoordinationData> response = coordination.getCoordinationInfo(getCoordinationInfoRequest);
            logger.info("获取协同信息结果:{}", JsonUtils.writeObjectToFastJson(response));
            if(null == response || null == response.getResult()){
                return null;
            }
            return response.getResult();
        }catch (Exception e){
            logger.error("查询用户信息V2接口异常：",e);
            return  null;
        }
    }

    /**
     * All conditions must pass for the result to be true. The amount with tax must be negative; a
     * null amount is allowed through. The business type must not be AP, and the invoice type must
     * be one of four listed types, so a null invoice type fails. The seller group must have a
     * configured bill type equal to the bill's sales bill type. Finally the remote rule
     * TYPE006/CODE006001 must have the value "1". Example: amount -100, type AR, special invoice,
     * and a matching configured type lead to a remote lookup; amount 0 returns false at once.
     */
    public Boolean ifConfigureRevertBill(CoordinationConfigRequestModel configModel){
        logger.info("判断示例集团反向协同条件:{}", JsonUtils.writeObjectToFastJson(configModel));
        //不是负的
        if(configModel.getAmountWithTax()!=null&&configModel.getAmountWithTax().compareTo(BigDecimal.ZERO)>=0){
            return false;
        }
        //业务类型AP不支持
        if(configModel.getBusinessType()!=null&&BusinessBillType.AP.getValue().equals(configModel.getBusinessType())){
            return false;
        }
        //判断发票类型是否支持
        if(configModel.getInvoiceType()!=null && ( InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(configModel.getInvoiceType())
                ||InvoiceType.SPECIAL.value().equals(configModel.getInvoiceType())||InvoiceType.ELECTRONIC.value().equals(configModel.getInvoiceType())
                ||InvoiceType.NORMAL.value().equals(configModel.getInvoiceType()))
        ) {
            // The outer map is keyed by seller group id. A group with no entry, or with an empty
            // inner map, falls through to false.
            Map<Long, Map<String, String>> revertCoordinationMap = this.revertCoordinationProperties.getRevertCoordinationMap();
            Map<String, String> map = revertCoordinationMap.get(configModel.getSellerGroupId());
            if(!CollectionUtils.isEmpty(map)){
                String billType  = map.get(RevertCoordinationProperties.billType);
                // Objects.equals treats two nulls as equal, so a bill with no sales bill type
                // matches a config entry that has no bill type.
                if(Objects.equals(configModel.getSalesBillType(),billType)){
                    // This call goes through the self proxy so that the rule-list cache is used.
                    // The bill number is passed as null, and it is used only in log lines.
                    MsGetCoordinationAndRuleListResponse coordinationAndRuleList = coordinationServiceImpl.getCoordinationAndRuleList(configModel.getSellerGroupId(),
                            configModel.getSellerId(), configModel.getPurchaserGroupId(), configModel.getPurchaserId(),
                            configModel.getSalesBillType(), configModel.getBusinessType(), true,
                            configModel.getSellerTaxNo(), configModel.getPurchaserTaxNo(), null);
                    logger.info("查询示例集团反向协同规则返回:{}", JsonUtils.writeObjectToFastJson(coordinationAndRuleList));
                    // Delegates to the private overload, which reads the reverse-coordination rule
                    // out of the response.
                    return ifConfigureRevertBill(coordinationAndRuleList);
                }
            }
        }else {
            logger.warn("示例集团反向协同判断发票类型不符合:{}",configModel.getInvoiceType());
        }
        return false;
    }

    /**
     * The cache key covers the first seven arguments, up to and including returnRule. The tax
     * numbers and bill number are left out, so calls that differ only in those share one cached
     * response. The response is returned as received, with no check of its code. Callers such as
     * ifConfigureReconRule check Response.OK themselves.
     */
    @Override
    @Cacheable(cacheNames = cacheName, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1] " +
            "+ ':' + #root.args[2] + ':' + #root.args[3] + ':' + #root.args[4] + ':' + #root.args[5] + ':' + #root.args[6]")
    public MsGetCoordinationAndRuleListResponse getCoordinationAndRuleList(Long sellerGroupId, Long sellerId, Long purchaserGroupId, Long purchaserId,
                                                               String salesBillType, String businessType, boolean returnRule, String sellerTaxNo,
                                                               String purchaserTaxNo, String salesbillNo) {

        logger.info("获取购销协同配置参数 sellerGroupId {} sellerId {} purchaserGroupId {} purchaserId {} salesBillType {} businessType {} returnRule {}",
                sellerGroupId, sellerId, purchaserGroupId, purchaserId, salesBillType, businessType, returnRule);

        // Tenant codes are looked up before the request is built. Each lookup is a user-center
        // call per group unless the group id is null or 0.
        String sellerGroupCode = getTenantCode(sellerGroupId);
        String purchaseGroupCode = getTenantCode(purchaserGroupId);

        MsGetCoordinationAndRuleListRequest newRequest = new MsGetCoordinationAndRuleListRequest();
        // A null id is sent as 0, which matches the group ids that getTenantCode treats as "no
        // tenant".
        newRequest.setSellerTenantId(Objects.nonNull(sellerGroupId)?sellerGroupId:0);
        newRequest.setSellerCompanyId(Objects.nonNull(sellerId)?sellerId:0);
        newRequest.setPurchaserTenantId(Objects.nonNull(purchaserGroupId)?purchaserGroupId:0);
        newRequest.setPurchaserCompanyId(Objects.nonNull(purchaserId)?purchaserId:0);
        newRequest.setReturnRule(returnRule);
        newRequest.setSellerTenantCode(sellerGroupCode);
        newRequest.setSellerTaxNo(sellerTaxNo);
        newRequest.setPurchaserTenantCode(purchaseGroupCode);
        newRequest.setPurchaserTaxNo(purchaserTaxNo);
        // The rule-type filter is attached only when businessType is non-blank. Without it the
        // request carries no bill-type restriction, and the tenant lookup below is skipped.
        if (StringUtils.isNotBlank(businessType)){
            GetBsRuleTypeListRequest ruleTypeListRequest = new GetBsRuleTypeListRequest();
            newRequest.setGetBsRuleTypeListRequest(ruleTypeListRequest);
            //根据businessType区分租户
            Long groupId = BusinessBillType.AR.getValue().equals(businessType)?sellerGroupId:purchaserGroupId;
            List<MsGroupTypeBean> groupTypeBeans = localConfigMetadataCacheManager.queryGroupObjType(groupId, ObjCodeEnum.BILL.getObjCode());
            String salesBillTypeId = localConfigMetadataCacheManager.getSalesBillTypeId(groupTypeBeans, salesBillType);
            ruleTypeListRequest.setBusinessType(salesBillTypeId);
        }

        logger.info("getCoordinationAndRuleList,salesBillNos:{} request {}", salesbillNo, JsonUtils.writeObjectToFastJson(newRequest));
        // The request is posted through the retry helper to the configured coopRuleUrl. Whatever
        // it returns, which may be null, is handed back unchanged.
        MsGetCoordinationAndRuleListResponse cooList = restTemplateRetryHelper.postEntityWithOutCommon(newRequest, coopRuleUrl, MsGetCoordinationAndRuleListResponse.class);
        logger.info("getCoordinationAndRuleList,salesBillNos:{} response {}", salesbillNo, JsonUtils.writeObjectToFastJson(cooList));

        return cooList;
    }

    /**
     * Returns the tenant code for a group id. It returns the empty string for a null or zero id,
     * or when the user center returns no tenant data.
     */
    private String getTenantCode(Long groupId) {
        String groupCode = "";
        if (groupId != null && groupId != 0) {
            TenantData tenantData = userCenterService.getTenantDataByTenantId(groupId);
            if (tenantData != null) {
                groupCode = tenantData.getTenantCode();
            }
        }
        return groupCode;
    }

    /**
     * Sets the four auto-confirm flags on returnModel from the rules of the first rule type only.
     * Every config type and every rule is scanned. If a code appears more than once, the last
     * occurrence wins. A flag becomes yes only when its value equals "1", ignoring case. A
     * matching rule with any other value, or null, sets no. Codes that never appear leave their
     * flag untouched.
     */
    private void getAutoConfirmFlags(CoordinationData returnModel, BsCoordinationAndRuleModel msBssCompanyCoordinationRuleDTO){
        if(null == msBssCompanyCoordinationRuleDTO || CollectionUtils.isEmpty(msBssCompanyCoordinationRuleDTO.getBsRuleTypeModelList())){
            return;
        }
        List<BsRuleTypeModel> bsRuleTypeModelList =  msBssCompanyCoordinationRuleDTO.getBsRuleTypeModelList();
        BsRuleTypeModel bsRuleTypeModel = bsRuleTypeModelList.get(0);
        List<BsRuleConfigTypeModel> bsRuleConfigTypeModelList = bsRuleTypeModel.getBsRuleConfigTypeModelList();
        if(!CollectionUtils.isEmpty(bsRuleConfigTypeModelList)){
            for(BsRuleConfigTypeModel bsRuleConfigTypeModel : bsRuleConfigTypeModelList){
                // Null entries in a rule list are skipped by the null checks in each branch below,
                // not by this emptiness test.
                List< com.calnelor.ant.coop.center.client.model.BsCoordinationRuleModel> bsCoordinationRuleModelList = bsRuleConfigTypeModel.getBsCoordinationRuleModelList();
                if(!CollectionUtils.isEmpty(bsCoordinationRuleModelList)){
                    for (BsCoordinationRuleModel bsCoordinationRuleModel : bsCoordinationRuleModelList){
                        //上传方是否自动确认
                        if(null != bsCoordinationRuleModel && CoopRuleEnum.CODE001001.configCode().equalsIgnoreCase(bsCoordinationRuleModel.getConfigCode())){
                            String configValue = bsCoordinationRuleModel.getConfigValue();
                            if(AUTOCONFIRM.equalsIgnoreCase(configValue)){
                                returnModel.setBusinessUploadedSenderFlag(com.calnelor.phoenix.bill.core.enums.AutoPassFlag.yes.value());
                            }else{
                                returnModel.setBusinessUploadedSenderFlag(com.calnelor.phoenix.bill.core.enums.AutoPassFlag.no.value());
                            }
                        }
                        //被上传方是否自动确认
                        if(null != bsCoordinationRuleModel && CoopRuleEnum.CODE001002.configCode().equalsIgnoreCase(bsCoordinationRuleModel.getConfigCode())){
                            String configValue = bsCoordinationRuleModel.getConfigValue();
                            if(AUTOCONFIRM.equalsIgnoreCase(configValue)){
                                returnModel.setBusinessUploadedReceiverFlag(com.calnelor.phoenix.bill.core.enums.AutoPassFlag.yes.value());
                            }else{
                                returnModel.setBusinessUploadedReceiverFlag(com.calnelor.phoenix.bill.core.enums.AutoPassFlag.no.value());
                            }
                        }
                        //上传方变更是否自动确认
                        if(null != bsCoordinationRuleModel && CoopRuleEnum.CODE001003.configCode().equalsIgnoreCase(bsCoordinationRuleModel.getConfigCode())){
                            String configValue = bsCoordinationRuleModel.getConfigValue();
                            if(AUTOCONFIRM.equalsIgnoreCase(configValue)){
                                returnModel.setBusinessChangedSenderFlag(com.calnelor.phoenix.bill.core.enums.AutoPassFlag.yes.value());
                            }else{
                                returnModel.setBusinessChangedSenderFlag(com.calnelor.phoenix.bill.core.enums.AutoPassFlag.no.value());
                            }
                        }
                        //被上传方变更是否自动确认
                        if(null != bsCoordinationRuleModel && CoopRuleEnum.CODE001004.configCode().equalsIgnoreCase(bsCoordinationRuleModel.getConfigCode())){
                            String configValue = bsCoordinationRuleModel.getConfigValue();
                            if(AUTOCONFIRM.equalsIgnoreCase(configValue)){
                                returnModel.setBusinessChangedReceiverFlag(com.calnelor.phoenix.bill.core.enums.AutoPassFlag.yes.value());
                            }else{
                                returnModel.setBusinessChangedReceiverFlag(com.calnelor.phoenix.bill.core.enums.AutoPassFlag.no.value());
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 对账单是否补差规则
     */
    @Override
    public boolean ifConfigureReconRule(MsGetCoordinationAndRuleListResponse response) {
        // A response whose code is not Response.OK counts the same as having no rule and yields
        // false. Only the first coordination result and its first rule type are checked.
        if(Objects.nonNull(response) && Response.OK.equals(response.getCode()) && !CollectionUtils.isEmpty(response.getResult())){
            BsCoordinationAndRuleModel bsCoordinationAndRuleModel = response.getResult().get(0);
            if(!CollectionUtils.isEmpty(bsCoordinationAndRuleModel.getBsRuleTypeModelList())){
                BsRuleTypeModel bsRuleTypeModel = bsCoordinationAndRuleModel.getBsRuleTypeModelList().get(0);
                List<BsRuleConfigTypeModel> bsRuleConfigTypeModelList = bsRuleTypeModel.getBsRuleConfigTypeModelList();
                if(!CollectionUtils.isEmpty(bsRuleConfigTypeModelList)){
                    for (BsRuleConfigTypeModel bsRuleConfigTypeModel : bsRuleConfigTypeModelList) {
                        // Among the config types, those with rule code TYPE005 are searched for
                        // the CODE005001 entry. The first such entry decides the answer: true for
                        // the value "1", false for anything else.
                        if (RECON_RULE_CONFIG_CODE.equals(bsRuleConfigTypeModel.getRuleConfigCode())) {
                            List<BsCoordinationRuleModel> bsCoordinationRuleModelList = bsRuleConfigTypeModel.getBsCoordinationRuleModelList();
                            if(!CollectionUtils.isEmpty(bsCoordinationRuleModelList)){
                                for (BsCoordinationRuleModel bsCoordinationRuleModel : bsCoordinationRuleModelList) {
                                    if (RECON_CONFIG_CODE.equals(bsCoordinationRuleModel.getConfigCode())) {
                                        if("1".equals(bsCoordinationRuleModel.getConfigValue())){
                                            return true;
                                        }else{
                                            return false;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 反向协同创建蓝单规则
     */
    private boolean ifConfigureRevertBill(MsGetCoordinationAndRuleListResponse response) {
        // Mirrors ifConfigureReconRule with the reverse-coordination codes: TYPE006 must hold a
        // CODE006001 rule whose value is "1". A non-OK response, an empty result, or a missing
        // rule yields false.
        if (Objects.nonNull(response) && Response.OK.equals(response.getCode()) && !CollectionUtils.isEmpty(response.getResult())) {
            BsCoordinationAndRuleModel bsCoordinationAndRuleModel = response.getResult().get(0);
            if (!CollectionUtils.isEmpty(bsCoordinationAndRuleModel.getBsRuleTypeModelList())) {
                BsRuleTypeModel bsRuleTypeModel = bsCoordinationAndRuleModel.getBsRuleTypeModelList().get(0);
                List<BsRuleConfigTypeModel> bsRuleConfigTypeModelList = bsRuleTypeModel.getBsRuleConfigTypeModelList();
                if (!CollectionUtils.isEmpty(bsRuleConfigTypeModelList)) {
                    for (BsRuleConfigTypeModel bsRuleConfigTypeModel : bsRuleConfigTypeModelList) {
                        if (REVERT_BILL_RULE_CONFIG_CODE.equals(bsRuleConfigTypeModel.getRuleConfigCode())) {
                            List<BsCoordinationRuleModel> bsCoordinationRuleModelList = bsRuleConfigTypeModel.getBsCoordinationRuleModelList();
                            if (!CollectionUtils.isEmpty(bsCoordinationRuleModelList)) {
                                for (BsCoordinationRuleModel bsCoordinationRuleModel : bsCoordinationRuleModelList) {
                                    if (REVERT_BILL_CONFIG_CODE.equals(bsCoordinationRuleModel.getConfigCode())) {
                                        if ("1".equals(bsCoordinationRuleModel.getConfigValue())) {
                                            return true;
                                        }else{
                                            return false;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns a reverse-coordination flag for every sales bill found for the given ids. The
     * response code is always 1. An empty or null id list returns an empty bill list without a
     * query. Bills are looked up in the main sales bill store, scoped to the current user's group
     * when that id is positive, and otherwise across all groups.
     */
    @Override
    public BillRevertResponse ifConfigureRevertBill(List<Long> billIdList, List<String> billNos) {
        BillRevertResponse response = new BillRevertResponse();
        response.setCode(1);
        if (CollectionUtils.isEmpty(billIdList)) {
            response.setBillList(Lists.newArrayList());
            return response;
        }
        List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectByCondition(
                criteria1 -> {
                    if (!CollectionUtils.isEmpty(billIdList)) {
                        criteria1.andSalesbillIdIn(billIdList);
                    } else {
                        criteria1.andSalesbillNoIn(billNos);
                    }
                }, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null)
        );
        // When the main store has none of the bills, the auto sales bill table is queried instead
        // and its rows are mapped to the same entity type. The two sources are never merged.
        if(CollectionUtils.isEmpty(salesbillEntities)){
            OrdAutoSalesbillExample ordAutoSalesbillExample = new OrdAutoSalesbillExample();
            if (!CollectionUtils.isEmpty(billIdList)) {
                ordAutoSalesbillExample.createCriteria().andSalesbillIdIn(billIdList);
            } else {
                ordAutoSalesbillExample.createCriteria().andSalesbillNoIn(billNos);
            }
            List<OrdAutoSalesbillEntity> ordAutoSalesbillEntities = ordAutoSalesbillDao.selectByExample(ordAutoSalesbillExample);
            salesbillEntities = billMapper.convertAutoBillEntityList2BillEntityList(ordAutoSalesbillEntities);
        }
        ArrayList<BillRevertResponse.RedModel> resultList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(salesbillEntities)) {
            // Bills sharing the same seller group, seller, purchaser group, purchaser, sales bill
            // type and business type are evaluated once. The first bill's amount, invoice type and
            // tax numbers stand for the whole group. Example: three bills where two share the key
            // lead to two evaluations and three flags. Null fields appear as the text "null" in
            // the key.
            Map<String, List<OrdSalesbillEntity>> map = salesbillEntities.stream()
                    .collect(Collectors.groupingBy(item -> item.getSellerGroupId() + "_" + item.getSellerId() + "_" + item.getPurchaserGroupId() + "_" + item.getPurchaserId() + "_" + item.getSalesbillType() + "_" + item.getBusinessBillType()));
            for (Map.Entry<String, List<OrdSalesbillEntity>> entry : map.entrySet()) {
                OrdSalesbillEntity ordSalesbillEntity = entry.getValue().get(0);
                CoordinationConfigRequestModel configRequestModel=new CoordinationConfigRequestModel();
                configRequestModel.setSellerGroupId(ordSalesbillEntity.getSellerGroupId());
                configRequestModel.setSellerId(ordSalesbillEntity.getSellerId());
                configRequestModel.setPurchaserGroupId(ordSalesbillEntity.getPurchaserGroupId());
                configRequestModel.setPurchaserId(ordSalesbillEntity.getPurchaserId());
                configRequestModel.setSalesBillType(ordSalesbillEntity.getSalesbillType());
                configRequestModel.setBusinessType(ordSalesbillEntity.getBusinessBillType());
                // The per-bill check reads neither this flag nor the bill number, since it always
                // asks for rules itself.
                configRequestModel.setReturnRule(true);
                configRequestModel.setInvoiceType(ordSalesbillEntity.getInvoiceType());
                configRequestModel.setAmountWithTax(ordSalesbillEntity.getAmountWithTax());
                configRequestModel.setPurchaserTaxNo(ordSalesbillEntity.getPurchaserTaxNo());
                configRequestModel.setSellerTaxNo(ordSalesbillEntity.getSellerTaxNo());
                // This calls the public overload on this, but the rule-list lookup inside it goes
                // through the proxy, so bills with the same key across calls can reuse the cached
                // response.
                Boolean revertBill = ifConfigureRevertBill(configRequestModel);
                logger.info("查询是否反向协同单据:{},{}",ordSalesbillEntity.getSalesbillNo(),revertBill);
                // Every bill in the group gets the group's single result, keyed by its own bill
                // id.
                for (OrdSalesbillEntity entity : entry.getValue()) {
                    BillRevertResponse.RedModel redModel = new BillRevertResponse.RedModel();
                    redModel.setBillId(entity.getSalesbillId());
                    redModel.setFlag(revertBill);
                    resultList.add(redModel);
                }
            }
            response.setBillList(resultList);
        }
        // The list is set again here so that the response always carries a list, which is empty
        // when the fallback query also found nothing.
        response.setBillList(resultList);

        return response;
    }

    /**
     * Returns the original bill type for which red bills are created in the given tenant, taken
     * from the reverse-coordination properties. It returns Either.left with a message when the
     * tenant has no map, an empty map, or a blank bill type, and Either.right with the bill type
     * otherwise.
     */
    @Override
    public Either<String, String> getRevertBillTypeList(Long tenantId) {
        //获取所有租户和 红蓝单据类型的对应关系
        Map<Long, Map<String, String>> revertCoordinationMap = revertCoordinationProperties.getRevertCoordinationMap();
        Map<String, String> map = revertCoordinationMap.get(tenantId);
        //判断当前租户是否处理反向
        if(MapUtils.isEmpty(map)){
            return Either.left("租户下未配置反向协同单据");
        }
        //获取当前租户需要生成红单的原始单据类型
        String billType = map.getOrDefault(RevertCoordinationProperties.billType,"");
        if (StringUtils.isBlank(billType)){
            return Either.left("租户下未配置反向协同单据");
        }
        return Either.right(billType);
    }
}
